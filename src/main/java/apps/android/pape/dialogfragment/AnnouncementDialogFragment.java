/*
 * Builds an untitled announcement dialog whose title, web page, button image and message come from
 * four abstract getters that a subclass supplies. onCreateView inflates the layout, fills its
 * views from those getters and wires two image buttons. The first button opens a fixed support
 * page in an external viewer; the second dismisses the dialog.
 */
package apps.android.pape.dialogfragment;

import android.content.Intent;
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

public abstract class AnnouncementDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStyle is called in onCreate because it only takes effect before the dialog is
		// created.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogNoTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.dialogstyle_common_announcewithview, container, false);

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(this.getTitleResId());

		WebView meg_1 = ((WebView) view.findViewById(R.id.annouce_meg_view));

		// The getUrl result is loaded into the WebView unchanged, so the subclass fully controls
		// the page.
		meg_1.loadUrl(this.getUrl());

		ImageView mImage = (ImageView) view.findViewById(R.id.annouce_image_btn_01);
		// This same view receives the positive click listener below, so its background doubles as
		// the button image.
		mImage.setBackgroundResource(this.getImageResId());
		TextView messageView = (TextView) view
				.findViewById(R.id.annouce_message);
		messageView.setText(this.getMessageResId());

		// ok
		setOnPositiveClickListener(view, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the page with ACTION_VIEW and does not dismiss the dialog.
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://support.example/support/suppo_06.html"));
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

	public static void setOnPositiveClickListener(View view,
			View.OnClickListener clickListener) {
		// The inflated view must contain this id, or findViewById returns null and setting the
		// listener throws.
		View ok_btn = view.findViewById(R.id.annouce_image_btn_01);
		ok_btn.setOnClickListener(clickListener);
	}

	public static void setOnNegativeClickListener(View view,
			View.OnClickListener clickListener) {
		View cancel_btn = view.findViewById(R.id.annouce_image_btn_02);
		cancel_btn.setOnClickListener(clickListener);
	}

	/**
	 * Each int getter returns a resource id that onCreateView passes straight to setText or
	 * setBackgroundResource.
	 */
	public abstract int getMessageResId();

	public abstract int getImageResId();

	public abstract String getUrl();

	public abstract int getTitleResId();
}
