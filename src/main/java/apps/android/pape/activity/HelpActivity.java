/*
 * Shows a help screen whose Q&A entries are built in code as collapsible views. onCreate records a
 * tracking event, inflates the help layout and asks the SDK's help API to fetch the help list,
 * with a HelpResultListener bound to this activity. A message reaching contentHandler or
 * errorHandler hides the loading indicator and calls loadInstallReferrer. That method builds a
 * title block with one question and answer and passes each finished view to addViewHandler, whose
 * what 1 case appends it to the HelpLayoutNew container. The answer text carries an
 * InquiryActivitySpan, so tapping its link text opens InquiryActivity.
 */
package apps.android.pape.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import apps.android.pape.R;
import apps.android.pape.settings.EntryGroup;

import com.cf.common.android.util.AdSdk;

import java.util.HashMap;
import java.util.List;

public class HelpActivity extends CommonActivity {

	/**
	 * Bound to the looper of the thread that constructs the activity, and the message content is
	 * ignored. It builds the help entries first, then hides the loading indicator if the layout
	 * has one.
	 */
	public Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadInstallReferrer();

			if(findViewById(R.id.LoadingHelp) != null)
				findViewById(R.id.LoadingHelp).setVisibility(View.GONE);
		}
	};

	/**
	 * Same steps as contentHandler, plus a short toast with the loading alert text, so the help
	 * entry is still built on this path.
	 */
	Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			loadInstallReferrer();

			if(findViewById(R.id.LoadingHelp) != null)
				findViewById(R.id.LoadingHelp).setVisibility(View.GONE);

			Toast.makeText(getApplicationContext(),
					getString(R.string.loading_alert), Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Funnels view additions through one handler. what 0 creates and runs a HelpLoadTask for this
	 * activity. what 1 appends msg.obj, which must be a View, to HelpLayoutNew, and drops it
	 * silently if that container is missing. Other what values are ignored.
	 */
	Handler addViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				HelpLoadTask loadTask = new HelpLoadTask(
						(HelpActivity) HelpActivity.this);
				loadTask.execute();
				break;
			case 1:
				// 受け取ったViewを追加する
				if(findViewById(R.id.HelpLayoutNew) != null) {
					LinearLayout parent = (LinearLayout) findViewById(R.id.HelpLayoutNew);
					parent.addView((View)msg.obj);
				}
				break;
			}

		}
	};

	List<EntryGroup> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Tags passed with the tracking event below.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("pagetype", "help");
		params.put("conttype", "qa");
		trackAdEvent(this, "2080376356", params);

		setContentView(R.layout.help);

		// Must be set before loadInstallReferrer runs; otherwise every scaled size is computed
		// from 0 and rounds to 0 px.
		density = getResources().getDisplayMetrics().density;

		HelpResultListener resultListener = new HelpResultListener(this);
		// The SDK singleton gets the application context and is initialised before the help API is
		// requested. fetchHelpList starts the load, and its outcome is reported to resultListener.
		AdSdk sdk = AdSdk.getInstance();
		sdk.setContext(getApplicationContext());
		sdk.init("YOUR_API_KEY", "YOUR_API_SECRET", getApplicationContext());
		sdk.getHelpApi(resultListener).fetchHelpList();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onClickBack(View view) {
		finish();
	}

	/**
	 * Releases the view tree under HelpRoot through the inherited releaseView before the
	 * superclass teardown.
	 */
	@Override
	public void onDestroy() {
		releaseView(findViewById(R.id.HelpRoot));
		super.onDestroy();
	}

	/**
	 * Pixels per dp, read in onCreate. Sizes are rounded as (int)(dp * density + 0.5f), so 3 dp at
	 * density 1.5 gives (int)5.0 = 5 px, and at density 2 gives (int)6.5 = 6 px.
	 */
	float density;

	/**
	 * Builds a vertical block with a gradation bar 3 dp tall above a black label on the setting
	 * background. The caller adds more rows into the returned layout. The margins here are raw
	 * pixels and are not scaled by density.
	 */
	final LinearLayout createTitleLayout(String titleText) {

		LinearLayout titleRoot = new LinearLayout(getApplicationContext());
		titleRoot.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams titleRootParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleRootParam.setMargins(5, 1, 5, 1);
		titleRoot.setLayoutParams(titleRootParam);

		// グラデーションバー
		ImageView gradationBar = new ImageView(getApplicationContext());
		gradationBar.setBackgroundResource(R.drawable.bgtitle_set);
		gradationBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (3 * density + 0.5f)));

		TextView titleLabel = new TextView(getApplicationContext());
		LinearLayout.LayoutParams titleLabelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLabelParam.setMargins(0, 0, 0, 0);
		titleLabel.setGravity(Gravity.TOP | Gravity.LEFT);
		titleLabel.setBackgroundResource(R.drawable.bgsetting);
		titleLabel.setLayoutParams(titleLabelParam);
		// A full-width space is put in front of the title to indent it.
		titleLabel.setText("　" + titleText);
		titleLabel.setTextColor(Color.BLACK);

		titleRoot.addView(gradationBar);
		titleRoot.addView(titleLabel);

		return titleRoot;
	}

	/**
	 * 開閉式のQ&A項目を追加する
	 */
	void addQaItem(LinearLayout Parent, Spanned question,
			Spanned answer, BufferType type) {

		// 縦に並べたエントリー部分の区切り線
		TextView splitLine = new TextView(getApplicationContext());
		// Each call appends two children to Parent: this 1 px separator and the QA block built
		// below.
		splitLine.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, 1)); // Linebar
		splitLine.setBackgroundColor(0xFF9A7D6F);
		Parent.addView(splitLine);

		// QAセットをまとめるレイアウト
		LinearLayout qaRoot = new LinearLayout(getApplicationContext());
		// Padding is in raw pixels, while the icon and answer margins below are scaled by density.
		qaRoot.setPadding(10, 10, 10, 10);
		qaRoot.setBackgroundResource(R.drawable.bgaccodion_normal);
		qaRoot.setOrientation(LinearLayout.VERTICAL);
		qaRoot.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 質問行レイアウト
		LinearLayout lineMan = new LinearLayout(getApplicationContext());
		lineMan.setOrientation(LinearLayout.HORIZONTAL);
		lineMan.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 質問文
		TextView questionPrint = new TextView(getApplicationContext());
		// Width 0 with weight 1 makes the question text take all the row space the icon leaves.
		LinearLayout.LayoutParams questionPrintParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		questionPrintParams.setMargins((int) (15 * density + 0.5f), 0, 0, 0);
		questionPrint.setLayoutParams(questionPrintParams);
		questionPrint.setText(question);
		questionPrint.setTextColor(Color.BLACK);

		// アイコン
		final ImageView hideIcon = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams hideIconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hideIconParams.setMargins((int) (5 * density + 0.5f), (int) (5 * density + 0.5f),
				(int) (5 * density + 0.5f), 0);
		hideIcon.setLayoutParams(hideIconParams);
		// hideIcon starts visible and showIcon starts gone, matching the collapsed answer. The
		// click listener below keeps these three views in step.
		hideIcon.setBackgroundResource(R.drawable.btnhelpclose);

		final ImageView showIcon = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams displayIconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		displayIconParams.setMargins((int) (5 * density + 0.5f), (int) (5 * density + 0.5f),
				(int) (5 * density + 0.5f), (int) (5 * density + 0.5f));
		showIcon.setLayoutParams(displayIconParams);
		showIcon.setBackgroundResource(R.drawable.btnhelpopen);
		showIcon.setVisibility(View.GONE);

		// 質問の回答部分を作成
		final RelativeLayout answerLayout = new RelativeLayout(
				getApplicationContext());
		answerLayout.setBackgroundResource(R.drawable.bgaccodion_open);
		RelativeLayout.LayoutParams answerLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		answerLayoutParams.setMargins((int) (5 * density + 0.5f), (int) (5 * density + 0.5f),
				(int) (5 * density + 0.5f), (int) (5 * density + 0.5f));
		answerLayout.setLayoutParams(answerLayoutParams);
		answerLayout.setGravity(Gravity.LEFT);
		// The answer starts collapsed.
		answerLayout.setVisibility(View.GONE);

		// 回答文
		// これだけ直接RelativeLayoutに追加
		TextView answerPrint = new TextView(getApplicationContext());
		RelativeLayout.LayoutParams answerPrintParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		answerPrintParams.addRule(RelativeLayout.CENTER_VERTICAL);
		answerPrintParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		answerPrintParams.setMargins((int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f), 0);
		answerPrint.setLayoutParams(answerPrintParams);
		answerPrint.setClickable(true);

		// A null type keeps the TextView's default buffer. loadInstallReferrer passes SPANNABLE so
		// that the clickable span stays on the text.
		if (type != null)
			answerPrint.setText(answer, type);
		else
			answerPrint.setText(answer);

		answerPrint.setTextColor(Color.BLACK);

		// これを入れないとURIが飛ばない
		answerPrint.setMovementMethod(LinkMovementMethod.getInstance());

		// A tap anywhere on the QA block toggles the answer. isShown is true only when the answer
		// and all its ancestors are visible, so while the block is on screen it reflects the
		// answer's own visibility.
		qaRoot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (answerLayout.isShown()) {
					answerLayout.setVisibility(View.GONE);
					showIcon.setVisibility(View.GONE);
					hideIcon.setVisibility(View.VISIBLE);
				} else {
					answerLayout.setVisibility(View.VISIBLE);
					showIcon.setVisibility(View.VISIBLE);
					hideIcon.setVisibility(View.GONE);
				}
			}
		});

		// The question is added first, so the icons sit at the right end of the row.
		lineMan.addView(questionPrint);
		lineMan.addView(hideIcon);
		lineMan.addView(showIcon);

		qaRoot.addView(lineMan);

		// 回答文を追加
		answerLayout.addView(answerPrint);

		qaRoot.addView(answerLayout);

		Parent.addView(qaRoot);

	}

	/**
	 * Intetnt経由遷移用Span
	 */
	class InquiryActivitySpan extends URLSpan {

		/**
		 * The span keeps this activity for as long as the span lives in the text.
		 */
		final HelpActivity activity;

		public InquiryActivitySpan(HelpActivity activity, String url) {
			super(url);
			this.activity = activity;
		}

		/**
		 * Replaces URLSpan's default link handling. The stored URL is ignored, and an explicit
		 * intent opens InquiryActivity instead.
		 */
		@Override
		public void onClick(View view) {
			Intent Intent = new Intent();
			Intent.setClass(activity.getApplicationContext(),
					InquiryActivity.class);
			activity.startActivity(Intent);
		}

	}

	/**
	 * ヘルプ項目を生成して画面に追加する
	 */
	final void loadInstallReferrer() {

		// 縦に並べたエントリーの間にsplitter追加
		TextView splitLine = new TextView(getApplicationContext());
		// A 10 px spacer. It is sent first, so it lands above the title block: messages to one
		// handler are handled in the order they are sent.
		splitLine.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, 10)); // Linebar
		// sendMessage only queues the view; it is appended later, when addViewHandler handles the
		// message.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = splitLine;
		addViewHandler.sendMessage(msg);

		// タイトル設定
		LinearLayout helpLayout = createTitleLayout(getString(R.string.inqueryTitle));
		// The answer text is a colored marker plus the menuQ1 string. Newlines become <br/>
		// because Html.fromHtml treats plain line breaks as spaces.
		String questionText1 = "<font color=\"Aqua\">Ａ1</font>　" + getString(R.string.menuQ1).replace("\n", "<br/>");
		String answerText1 = getString(R.string.mailSetAnswerLink);
		// Html.fromHtml returns a Spanned, so it is copied into a SpannableString to allow
		// setSpan.
		Spannable spannableText = new SpannableString(Html.fromHtml(questionText1));
		InquiryActivitySpan span = new InquiryActivitySpan(
				(HelpActivity) this, answerText1);
		// start and end both hold the first index of the link text in the rendered answer, so the
		// span covers answerText1.length() characters from there. For example, a 4-character link
		// found at index 10 covers 10 to 14. The link text must appear in that string, or start is
		// -1 and setSpan throws.
		int start = spannableText.toString().indexOf(answerText1);
		int end = spannableText.toString().indexOf(answerText1);
		spannableText.setSpan(span, start, end + answerText1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The question uses the menuQ2 string with its own colored marker. The answer is the
		// span-carrying text built above.
		addQaItem(helpLayout, Html.fromHtml("<font color=\"Aqua\">Ｑ1</font>　" + getString(R.string.menuQ2)),
				spannableText, BufferType.SPANNABLE);

		// 区切り線
		ImageView qlistSplitLine = new ImageView(getApplicationContext());
		// A 3 dp line bar closes the title block after its QA item.
		qlistSplitLine.setBackgroundResource(R.drawable.bgtitle_linbar);
		qlistSplitLine.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (3 * density + 0.5f)));
		helpLayout.addView(qlistSplitLine);
		// 項目生成
		msg = new Message();
		msg.what = 1;
		// タイトル追加
		msg.obj = helpLayout;
		addViewHandler.sendMessage(msg);

	}

}
