/*
 * Loads notices through the SDK's news API on a background executor and shows each one as a plain
 * text row in the help layout. Both handlers hide the loading indicator and report the outcome
 * with a toast; successHandler first appends one row per entry in notices.
 */
package apps.android.pape.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.android.pape.R;
import apps.android.pape.settings.ImageSpec;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.NewsApi;

import java.util.HashMap;
import java.util.List;

public class NoticeActivity extends CommonActivity {

	/**
	 * Read by successHandler; a null list adds no rows.
	 */
	List<ImageSpec> notices;
	NewsApi loader;

	/**
	 * Runs the fetch off the main thread; the outcome goes to the NoticeResultListener given to
	 * the API.
	 */
	private Runnable loadTask = new Runnable(){
		public void run(){
			loader.fetchNewsList();
		}
	};

	/**
	 * Adds one TextView per notice into HelpLayoutNew, with the label and caption on separate
	 * lines. Unlike the loading view, that container is not null-checked.
	 */
	public Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(findViewById(R.id.LoadingHelp) != null)
				findViewById(R.id.LoadingHelp).setVisibility(View.GONE);
			LinearLayout list = (LinearLayout) findViewById(R.id.HelpLayoutNew);
			for (int i = 0; notices != null && i < notices.size(); i++) {
				TextView item = new TextView(NoticeActivity.this);
				item.setText(notices.get(i).getLabel() + "\n" + notices.get(i).getCaption());
				list.addView(item);
			}
			Toast.makeText(
				getApplicationContext(),
				getString(R.string.succeed_notice_alert),
				Toast.LENGTH_SHORT)
				.show();
		}
	};

	Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(findViewById(R.id.LoadingHelp) != null)
				findViewById(R.id.LoadingHelp).setVisibility(View.GONE);
			Toast.makeText(
				getApplicationContext(),
				getString(R.string.loading_alert),
				Toast.LENGTH_SHORT)
				.show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("pagetype", "information");
		trackAdEvent(this, "2080376355", params);

		// Reuses the help layout, so the loading view and list container ids match the ones the
		// handlers look up.
		setContentView(R.layout.help);

		NoticeResultListener resultListener =  new NoticeResultListener(this);
		AdSdk sdk = AdSdk.getInstance();

		sdk.setContext(getApplicationContext());
		sdk.init("YOUR_API_KEY", "YOUR_API_SECRET", getApplicationContext());

		loader = sdk.getNewsApi(resultListener);

		// loader is assigned just above, before loadTask can run on the inherited executor.
		executor.execute(loadTask);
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
	 * Releases the HelpRoot tree before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		final View view = findViewById(R.id.HelpRoot);
		releaseView(view);
		super.onDestroy();
	}

}
