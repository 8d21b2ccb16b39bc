/*
 * Runs a contact form in which the user picks an inquiry type, enters an email and a message, and
 * sends them through the SDK's contact API. The send button is enabled only while both text fields
 * are non-empty. onClickSend also checks the email against emailPattern before it shows a progress
 * dialog and sends. successHandler dismisses that dialog and, on success, clears the message. On
 * devices with telephony, a SIM operator lookup can reveal an extra panel for copying a text value
 * and opening a settings web page.
 */
package apps.android.pape.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.android.pape.R;
import apps.android.pape.prefs.ErrorReportStore;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.ContactApi;

import java.util.HashMap;

public class InquiryActivity extends CommonActivity {

	/**
	 * The whole input must match: a local part of letters, digits and _.+-, an @, then one or more
	 * dot-terminated labels and a final run of letters. A value with no dot after the @ therefore
	 * fails.
	 */
	private String emailPattern = "([a-zA-Z0-9_.+\\-]+)@(([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z]+)";

	EditText emailField;
	EditText messageField;
	Button sendButton;

	ProgressDialog progressDialog;

	/**
	 * These values equal the what codes that successHandler tells apart, 0 and 1.
	 */
	private final int successCode;
	private final int errorCode;

	/**
	 * Set in onCreate and used by onClickSend.
	 */
	private ContactApi sender;
	private Spinner typeSpinner;

	Handler errorHandler;
	Handler successHandler;

	/**
	 * The handlers are built here, on the thread that constructs the activity, so they deliver to
	 * that thread's looper and can touch the views.
	 */
	public InquiryActivity() {

		this.successCode = 0;
		this.errorCode = 1;

		// Only shows the loading alert toast.
		errorHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Toast
					.makeText(
						getApplicationContext(),
						getString(R.string.loading_alert),
						Toast.LENGTH_SHORT)
					.show();
			}
		};

		// what 0 dismisses the dialog if it is showing, clears the message field and shows a
		// success toast. Clearing the field fires its watcher, which disables the send button
		// again. what 1 only dismisses the dialog. progressDialog is created at the end of
		// onCreate, so messages must not arrive before then.
		successHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					messageField.setText("");
					Toast
						.makeText(
							getApplicationContext(),
							getString(R.string.succeed_inquiry_post_alert), Toast.LENGTH_SHORT)
						.show();
					break;
				case 1:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				}
			}
		};

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("pagetype", "form");
		params.put("conttype", "inquiry");
		params.put("acttype", "post");
		trackAdEvent(this, "2080376354", params);

		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.inquiry);

		InquiryResultListener resultListener =  new InquiryResultListener(this);

		AdSdk sdk = AdSdk.getInstance();
		sdk.setContext(getApplicationContext());
		sdk.init("YOUR_API_KEY", "YOUR_API_SECRET", getApplicationContext());

		// init runs before getContactApi is called.
		sender = sdk.getContactApi(resultListener);

		sendButton = (Button) findViewById(R.id.InquiryButtonSend);
		// Stays disabled until the watchers below see text in both fields.
		sendButton.setEnabled(false);

		// The three types are added in this order, and their positions become the type code built
		// in onClickSend.
		ArrayAdapter<String> items = new ArrayAdapter<String>(getApplicationContext(), R.layout.spn_spinnerstyle);

		items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		items.add(getString(R.string.labelInquiryTypeA));
		items.add(getString(R.string.labelInquiryTypeB));
		items.add(getString(R.string.inqueryTitle));

		typeSpinner = (Spinner) findViewById(R.id.InquirySpinner);
		typeSpinner.setAdapter(items);

		emailField = (EditText) findViewById(R.id.InquiryEditTextEmail);
		// Both watchers apply the same rule, so an edit to either field re-checks both. When email
		// and message are both non-empty, send is enabled and the required hint is hidden;
		// otherwise send is disabled and the hint is shown.
		emailField.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(emailField.getText().toString().length() > 0 && messageField.getText().toString().length() > 0){
					sendButton.setEnabled(true);
					findViewById(R.id.InquiryEditRequired).setVisibility(View.INVISIBLE);
				} else {
					sendButton.setEnabled(false);
					findViewById(R.id.InquiryEditRequired).setVisibility(View.VISIBLE);
				}
			}
		});

		messageField = (EditText) findViewById(R.id.InquiryEditTextMessage);
		messageField.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(emailField.getText().toString().length() > 0 && messageField.getText().toString().length() > 0){
					sendButton.setEnabled(true);
					findViewById(R.id.InquiryEditRequired).setVisibility(View.INVISIBLE);
				} else {
					sendButton.setEnabled(false);
					findViewById(R.id.InquiryEditRequired).setVisibility(View.VISIBLE);
				}
			}
		});

		// The SIM lookup runs only on devices that report telephony; elsewhere this code never
		// makes the extra panel visible.
		if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			String referrer = loadInstallReferrer();
			// Only one of the labels that loadInstallReferrer can return unlocks the panel: a
			// warning message, a tap-to-copy field and a settings button.
			if("NTTDocomo".equals(referrer)){
				TextView hostWarning = (TextView) findViewById(R.id.InquiryMsgTextView);
				hostWarning.setText("\u8ff7\u60d1\u30e1\u30fc\u30eb\u8a2d\u5b9a\u3092\u3057\u3066\u3044\u308b\u5834\u5408\u306f\n\u8fd4\u4fe1\u304c\u5c4a\u304b\u306a\u3044\u5834\u5408\u304c\u3042\u308a\u307e\u3059\u306e\u3067\n\u30c9\u30e1\u30a4\u30f3\u6307\u5b9a\u53d7\u4fe1\u306b\u4e0b\u8a18\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");

				final EditText hostAllow = (EditText) findViewById(R.id.InquiryEditTextHostAllow);
				hostAllow.setOnClickListener(new View.OnClickListener(){
					// Copies the field's current text. On SDK 11 and later the ClipData-based
					// method runs, and earlier releases use the text-package ClipboardManager.
					// Either way a toast confirms the copy.
					@Override
					public void onClick(View v) {

						// ClipData は API 11 以降でのみ使用できる
						if(11 <= Build.VERSION.SDK_INT) {
							copyToClipDataLegacy(((EditText)v).getText().toString());
						} else {
							copyToClipboard(((EditText)v).getText().toString());
						}

						Toast.makeText(getApplicationContext(), "クリップボードにコピーしました", Toast.LENGTH_SHORT).show();

					}
				});

				Button settingButton = (Button) findViewById(R.id.InquiryButtonHostAllowSetting);
				settingButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						// ドメイン指定画面表示
						Uri uri = Uri.parse("https://spmode.ne.jp/mail_setting/");
						// ACTION_VIEW on an https Uri lets the system choose a browser for the
						// settings page.
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent);
					}
				});

				// The panel is shown last, after its contents are set up.
				findViewById(R.id.inquiryHostAllowLayout).setVisibility(View.VISIBLE);
			}
		}

		// Created after the views, and dismissed by successHandler. Because it is cancelable, the
		// user can close it with back before a result arrives.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.msgSendInquiry));
		this.progressDialog.setCancelable(true);

	}

	/**
	 * Reads the SIM operator code (MCC plus MNC) and maps two known codes to labels. Any other
	 * value, null included, gives the empty string.
	 */
	private String loadInstallReferrer(){

		String carrierName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();

		if ("44010".equals(carrierName)) { // NTTドコモ -> docomo
			return "NTTDocomo";
		} else if("44054".equals(carrierName)) { // KDDI -> au
			return "KDDI";
		}

		return "";

	}

	/**
	 * Clipboard path for releases before API 11: sets plain text through the text-package
	 * ClipboardManager.
	 */
	final void copyToClipboard(String str){

		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(str);

	}

	/**
	 * Builds a ClipData with the label data, one plain-text MIME type and a single item holding
	 * str, and makes it the primary clip. It needs API 11, which is why the caller checks the SDK
	 * level.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void copyToClipDataLegacy(String str){

		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		android.content.ClipData.Item item = new android.content.ClipData.Item(str);
		String[] mimeType = {"text/plain"};
		android.content.ClipData cd = new android.content.ClipData("data", mimeType, item);
		clipboard.setPrimaryClip(cd);

	}

	public void onClickBack(View view) {

		finish();

	}

	/**
	 * Releases the view tree under InquiryRoot through the inherited releaseView before the
	 * superclass teardown.
	 */
	@Override
	protected void onDestroy(){ // Activityが終了する時の処理
		View mekuriView = findViewById(R.id.InquiryRoot);
		releaseView(mekuriView);
		super.onDestroy();
	}

	/**
	 * Collects the app version, a stored error detail and the form values, then sends them if the
	 * email is valid. Otherwise an alert shows the email error and nothing is sent.
	 */
	public void onClickSend(View view) {

		PackageInfo info = null;

		try {

			info = this.getPackageManager().getPackageInfo(
				this.getPackageName(),
				PackageManager.GET_META_DATA
			);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}

		// String.valueOf turns a null versionName into the text null.
		String version = String.valueOf(info.versionName);
		String feedContext = new ErrorReportStore(getApplicationContext()).getErrorDetail();
		// All spaces are removed before both validation and sending, so an address typed with
		// stray spaces is checked and sent in compact form.
		String email = emailField.getText().toString().replace(" ", "");

		if(email.matches(emailPattern)) {
			this.progressDialog.show();
			// The type code is the spinner position plus 2, so positions 0, 1 and 2 send 2, 3 and
			// 4. The second argument is always empty.
			this.sender.sendContact(
					version,
					"",
					(typeSpinner.getSelectedItemPosition() + 2) + "", email,
					messageField.getText().toString(),
					feedContext);
		} else {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setMessage(getString(R.string.errorInquiryEmail));
			alertBuilder.setPositiveButton(getString(R.string.positiveButtonAlertLabel), null);

			// BadTokenException is swallowed because show can fail once the activity window is no
			// longer valid.
			try {
				alertBuilder.show();
			} catch (WindowManager.BadTokenException e) {
			}

		}

	}

}
