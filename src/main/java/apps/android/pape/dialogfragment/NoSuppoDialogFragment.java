/*
 * Builds a notice dialog whose WebView page, button background and message come from three
 * abstract getters that subclasses supply. The first image button finishes the host activity and
 * then opens the URL in the no_suppo_market_url string; the second only dismisses the dialog.
 * onCreateDialog makes the window background transparent, so only the layout's own drawables show.
 */
package apps.android.pape.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import apps.android.pape.R;

public abstract class NoSuppoDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogNoTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialogstyle_common_nosuppo layout must contain every id looked up below, or the
		// calls on the results throw.
		View view = inflater.inflate(R.layout.dialogstyle_common_nosuppo,
				container, false);
		WebView meg_1 = ((WebView) view.findViewById(R.id.meg_view));

		// getUrl runs here during view creation, after the fragment is attached, so subclasses can
		// read getActivity() inside it.
		meg_1.loadUrl(this.getUrl());
		ImageView mImage = (ImageView) view.findViewById(R.id.suppo_image_btn_01);
		mImage.setBackgroundResource(this.getImageResId());
		TextView messageView = (TextView) view.findViewById(R.id.meg_01);
		messageView.setText(this.getMessageResId());

		// ok
		setOnPositiveClickListener(view, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Because the URL comes from a string resource, it can vary by locale.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
						getString(R.string.no_suppo_market_url)));
				// finish only asks the host activity to close, so startActivity on the next line
				// still runs through it.
				getActivity().finish();
			
				startActivity(intent);
				
			}
		});

		// cancel
		setOnNegativeClickListener(view, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Keeps the default dialog from the superclass and changes only its window background.
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// ダイアログの背景を設定する
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		
		return dialog;
	}

	/**
	 * ポジティブボタンに対するイベントリスナを設定する
	 * 
	 * @param clickListener
	 *            <code>View.OnClickListener</code>
	 */
	public static void setOnPositiveClickListener(View view,
			View.OnClickListener clickListener) {
		// These button ids belong to the nosuppo layout and differ from the ones the announcement
		// dialog uses.
		View ok_btn = view.findViewById(R.id.suppo_image_btn_01);
		ok_btn.setOnClickListener(clickListener);
	}

	/**
	 * ネガティブボタンに対するイベントリスナを設定する
	 * 
	 * @param clickListener
	 *            <code>View.OnClickListener</code>
	 */
	public static void setOnNegativeClickListener(View view,
			View.OnClickListener clickListener) {
		View cancel_btn = view.findViewById(R.id.suppo_image_btn_02);
		cancel_btn.setOnClickListener(clickListener);
	}
	

    /**
     * メッセージを表示するResIdを返す
     * @return メッセージResId
     */
	public abstract int getMessageResId();
    /**
     * 画像を指定するResを取得する
     * @return 画像を指定するResId
     */
	public abstract int getImageResId();
    /**
     * Webviewに渡すurlを取得する
     * @return urlを返す
     */
	public abstract String getUrl();
	
}
