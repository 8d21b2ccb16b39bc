/*
 * Base activity for the app's screens: it ties analytics and crash reporting to the lifecycle and
 * offers helpers for sharing, store links, web redirects, file paths, toasts and view teardown.
 * onCreate loads the new-user cutoff that logEvent compares against, and it logs any stored
 * install referrer once. onStart opens a Flurry session and puts the device country into
 * eventParams, onStop closes the session, and onResume and onPause notify SmartBeat. The store
 * helpers fall back from the market: scheme to the web store address and then to a toast, retrying
 * the toast once after a garbage collection. releaseView walks a view tree, clearing drawables,
 * listeners and children.
 */
package apps.android.pape.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import apps.android.pape.R;
import apps.android.pape.common.PapeErrorDialog;
import apps.android.pape.common.model.NetworkChecker;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.ReferrerPrefs;
import apps.android.pape.settings.EventKeys;

import com.flurry.android.FlurryAgent;
import com.smrtbeat.SmartBeat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonActivity extends android.support.v4.app.FragmentActivity {
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Created in onCreate, so it is null until then.
	 */
	Handler handler = null;
	/**
	 * Parameter map shared with subclasses; each onStart puts the device's three-letter country
	 * code under EventKeys.languageKey and overwrites the previous value.
	 */
	protected Map<String, String> eventParams = new HashMap<String, String>();
	//現在時刻がこの時刻より前なら新規ユーザとみなす
    private long oldUserTime = 0;

	@Override
	public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(getApplicationContext(), getString(R.string.flurryKey));
	    String countryCode = "";
	    // If the default locale has no three-letter country code, the exception is swallowed and
	    // an empty string is stored instead.
	    try {
            countryCode = Locale.getDefault().getISO3Country();
        } catch (MissingResourceException e) {
        }
	    eventParams.put(EventKeys.languageKey, countryCode);	    
        FlurryAgent.onPageView();
        // Keeps the device location out of Flurry reports.
        FlurryAgent.setReportLocation(false);

	}

	@Override
	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// これから新規ユーザとみなす時刻
        oldUserTime = new CheckVersionPrefs(getApplicationContext()).getNewUserTime();
		// Runs after the new-user cutoff is read, so a pending referrer is logged once per stored
		// value.
		loadInstallReferrer();
	}
	@Override
	protected void onResume() {
		super.onResume();
		SmartBeat.notifyOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SmartBeat.notifyOnPause(this);
	}	
	
	protected void logEvent(String event, Map<String, String> params) {
		// While the current time is before the stored cutoff, EventKeys.newUserKey is appended.
		// With a cutoff in the future, "Save" is logged as "Save_new_user"; once the clock passes
		// it, plain "Save" is logged. oldUserTime is 0 until onCreate runs, so no suffix is added
		// before then.
		FlurryAgent.logEvent((oldUserTime > System.currentTimeMillis() ? event + EventKeys.newUserKey : event), params);
	}
	    
	private void loadInstallReferrer() {
		ReferrerPrefs prefs = new ReferrerPrefs(getApplicationContext());
    	String referrer = prefs.getData();
    	// A non-empty stored referrer is logged under INSTALL_REFFRER, with the whole string in
    	// FULL, and then reset to "" so later launches skip it.
    	if(!referrer.equals("")){
    		Map<String, String> eventMap = new HashMap<String, String>();
    		eventMap.put("FULL", referrer);
	        FlurryAgent.logEvent("INSTALL_REFFRER", eventMap);
	        prefs.setData("");
    	}
	}
	/**
	 * Builds two objects from the activity and conversionId, handing customParams to the first and
	 * null to the second.
	 */
	protected void trackAdEvent(FragmentActivity activity, String conversionId, HashMap<String,String> customParams) {
        jp.co.a.a.a.c	csv = new jp.co.a.a.a.c( activity, "", conversionId );
      	csv.a( "", customParams );
      	jp.co.a.a.a.h pc = new jp.co.a.a.a.h(activity);
      	pc.a(conversionId, null);
	}
	
	protected boolean isPackageInstalled(String packageName) {
		boolean installed = false;
		PackageManager pm = getPackageManager();
		try {
			// Everything up to and including the first '=' is dropped, so "id=org.sample.app" and
			// "org.sample.app" both check org.sample.app. The package counts as installed when
			// getApplicationInfo returns without NameNotFoundException.
			int i = packageName.indexOf("=");
			if (i > -1) {
				packageName = packageName.substring(i + 1, packageName.length());
			}
			pm.getApplicationInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	protected void shareImage(boolean newTask, Uri uri, String packageName, String className) {
		Intent shareIntent = new Intent();
		shareIntent.setType("image/*");
		if( newTask ){
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
		}
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
			shareIntent.setClassName(packageName, className);
		}
		startActivity(shareIntent);

	}
	/**
	 * Tries the market: scheme first, then the web store address for the same package id, and
	 * shows the dont_get_marketurl toast only when neither address resolves to an activity.
	 */
	protected void openMarket(boolean newTask, String packageName) {
		try {
			Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			if( newTask ){
				actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			startActivity(actionIntent);
		} catch (ActivityNotFoundException anfe) {
			try {
				Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
				if( newTask ){
					actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				startActivity(actionIntent);
			} catch (ActivityNotFoundException anfe2) {
				try {
					Toast.makeText(getApplicationContext(), getString(R.string.dont_get_marketurl), Toast.LENGTH_SHORT).show();
				} catch ( InflateException e) {
	    			// When the toast fails to inflate, a garbage collection is requested and the
	    			// toast is tried once more; a second failure propagates.
	    			System.gc();
	    			Toast.makeText(getApplicationContext(), getString(R.string.dont_get_marketurl), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * With no network connection, only PapeErrorDialog is shown. Otherwise a WebView that is never
	 * attached loads url and follows its redirects until a store link appears, which it hands to
	 * the market app.
	 */
	protected void openInWebView(final boolean isExternal, String url) {
		if (!NetworkChecker.isConnected(getApplicationContext())) {
	        new PapeErrorDialog(this, 1).show();
		} else {
	        WebView webView = new WebView(getApplicationContext());
			if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 16){
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
			webView.setWebViewClient(new WebViewClient() {
				private final boolean openExternally = isExternal;
				// Set on the first store URL, so later callbacks in the same redirect chain do
				// nothing.
				private boolean handled = false;

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Checked both here and in shouldOverrideUrlLoading, because the initial
					// loadUrl does not go through the override; the handled flag keeps the store
					// from opening twice.
					handleUrl(url);
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					handleUrl(url);
					// Once a store URL has been seen, returning true stops the WebView from
					// loading it; before that, false lets the redirect load normally.
					return handled;
				}

				private void handleUrl(String url) {
					if ("".equals(url) || handled){
						return;
					}
					if (url.startsWith("http://play.google.com/") || url.startsWith("https://play.google.com/") 
							|| url.startsWith("market://")) {
						handled = true;
						if ("".equals(url)){
							return;
						}
						String query = Uri.parse(url).getQuery();
						// A store link without a query still sets handled, so nothing opens for it
						// or for any later URL.
						if (TextUtils.isEmpty(query)){
							return;
						}

						try {
							Uri uri = Uri.parse("market://details?" + query);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							if (openExternally) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// When no app handles market:, the original store URL is opened as is,
							// and a toast follows if that fails too.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							if (openExternally) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException ne) {
								try {
									Toast.makeText(getApplicationContext(), getString(R.string.dont_get_marketurl), Toast.LENGTH_SHORT).show();
								} catch ( InflateException iex) {
					    			System.gc();
					    			Toast.makeText(getApplicationContext(), getString(R.string.dont_get_marketurl), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			});
			webView.loadUrl(url);			
		}
	}
	/**
	 * A file: URI gives its path directly. A content: URI is queried for the MediaStore DATA
	 * column and the first row is used. Any other scheme, a null cursor or an empty result returns
	 * null.
	 */
	protected String getPathFromUri(Uri uri) {
		String ret = null;
		String scheme = uri.getScheme();
	    if ("file".equals(scheme)) {
	    	ret = uri.getPath();
	    } else if ("content".equals(scheme)) {
	            String[] columns = { android.provider.MediaStore.Images.Media.DATA };

	            Cursor cur = this.getContentResolver().query(uri, columns, null, null, null);
	            if (cur != null) {
	                    if (cur.moveToFirst()) {
	                    	ret = cur.getString(0);
	                    }
	                    cur.close();
	            }
	    }
	    return ret;
	}
    /**
     * Shows the error_space message, with the same single retry after System.gc() when inflation
     * fails.
     */
    protected void showToast() {
    	try {
    		Toast.makeText(getApplicationContext(), getString(R.string.error_space), Toast.LENGTH_SHORT).show();
		} catch ( InflateException e) {
			System.gc();
			Toast.makeText(getApplicationContext(), getString(R.string.error_space), Toast.LENGTH_SHORT).show();
		}
    }
	// ビューの解放
	protected void releaseView(final View view) {
		releaseViewTree(view, false);

	}
	/**
	 * Clears one view, then each child in turn, then empties the group. The instanceof chain stops
	 * at its first match, so ScrollView, HorizontalScrollView and ViewFlipper are tested before
	 * their parent FrameLayout, and Button is tested before TextView. The generic block after the
	 * chain runs for every non-null view. A NullPointerException during clearing is printed and
	 * swallowed so the children are still released.
	 */
	private void releaseViewTree(final View view, final boolean recycle) {
		try {
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				if (imageView != null) {
					if (imageView.getBackground() != null) {
						imageView.getBackground().setCallback(null);
					}
					if (imageView.getDrawable() != null) {
						imageView.getDrawable().setCallback(null);
					}
					imageView.setImageDrawable(null);
					imageView.setBackgroundDrawable(null);
					imageView.setOnClickListener(null);
					imageView.setAnimation(null);
				}
			} else if (view instanceof ImageButton) {
				ImageButton imageButton = (ImageButton) view;
				if (imageButton != null) {
					if (imageButton.getBackground() != null) {
						imageButton.getBackground().setCallback(null);
					}
					if (imageButton.getDrawable() != null) {
						imageButton.getDrawable().setCallback(null);
					}
					imageButton.setImageDrawable(null);
					imageButton.setBackgroundDrawable(null);
					imageButton.setOnClickListener(null);
				}
			} else if (view instanceof Button) {
				Button button = (Button) view;
				if (button != null) {
					if (button.getBackground() != null) {
						button.setBackgroundDrawable(null);
					}
					button.setOnClickListener(null);
				}
			} else if (view instanceof RelativeLayout) {
				RelativeLayout relativeLayout = (RelativeLayout) view;
				if (relativeLayout != null) {
					if (relativeLayout.getBackground() != null) {
						relativeLayout.getBackground().setCallback(null);
					}
					relativeLayout.setBackgroundDrawable(null);
					relativeLayout.setOnClickListener(null);
				}
			} else if (view instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) view;
				if (linearLayout != null) {
					if (linearLayout.getBackground() != null) {
						linearLayout.getBackground().setCallback(null);
					}
					linearLayout.setBackgroundDrawable(null);
					linearLayout.setOnClickListener(null);
				}
			} else if (view instanceof ViewFlipper) {
				ViewFlipper v = (ViewFlipper) view;
				if (v != null) {
					if (v.getBackground() != null) {
						v.getBackground().setCallback(null);
					}
					v.setBackgroundDrawable(null);
					v.setOnClickListener(null);
				}
			} else if (view instanceof ScrollView) {
				ScrollView scrollView = (ScrollView) view;
				if (scrollView != null) {
					if (scrollView.getBackground() != null) {
						scrollView.getBackground().setCallback(null);
					}
					scrollView.setBackgroundDrawable(null);
				}
			} else if (view instanceof HorizontalScrollView) {
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view;
				if (horizontalScrollView != null && horizontalScrollView.getBackground() != null) {
					horizontalScrollView.getBackground().setCallback(null);
					horizontalScrollView.setBackgroundDrawable(null);
					horizontalScrollView.setOnTouchListener(null);
				}
			} else if (view instanceof TextView) {
				TextView textView = (TextView) view;
				if (textView != null) {
					if (textView.getBackground() != null) {
						textView.getBackground().setCallback(null);
					}
					textView.setBackgroundDrawable(null);
					textView.setText(null);
					textView.destroyDrawingCache();
					textView.setOnClickListener(null);
				}
			} else if (view instanceof ListView) {
				ListView listView = (ListView) view;
				if (listView != null) {
					if (listView.getBackground() != null) {
						listView.getBackground().setCallback(null);
					}
					listView.setBackgroundDrawable(null);
					listView.setAdapter(null);
				}
			} else if (view instanceof SeekBar) {
				SeekBar seekBar = (SeekBar) view;
				if (seekBar != null) {
					if (seekBar.getBackground() != null) {
						seekBar.getBackground().setCallback(null);
					}
					seekBar.setBackgroundDrawable(null);
					seekBar.setProgressDrawable(null);
					seekBar.setOnClickListener(null);
					seekBar.setOnSeekBarChangeListener(null);
				}
			} else if (view instanceof FrameLayout) {
				FrameLayout frameLayout = (FrameLayout) view;
				if (frameLayout != null) {
					if (frameLayout.getForeground() != null) {
						frameLayout.getForeground().setCallback(null);
					}
					frameLayout.setForeground(null);
					frameLayout.setBackgroundDrawable(null);
				}
			} else if (view instanceof SurfaceView) {
				SurfaceView surfaceView = (SurfaceView) view;
				if (surfaceView != null && surfaceView.getBackground() != null) {
					surfaceView.getBackground().setCallback(null);
					surfaceView.setBackgroundDrawable(null);
				}
			}
			if (view != null) {
				if (view.getBackground() != null) {
					view.getBackground().setCallback(null);
				}
				view.setBackgroundDrawable(null);
				view.removeCallbacks(null);
				view.setOnTouchListener(null);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			// The child count is read once, and children are detached only after the loop, so the
			// indexes stay valid while recursing.
			int numChild = viewGroup.getChildCount();
			for (int i = 0; i < numChild; i++) {
				if (!recycle) {
					releaseView(viewGroup.getChildAt(i));
				} else {
					releaseViewTree(viewGroup.getChildAt(i), true);
				}
			}
			try {
				// AdapterView subclasses such as ListView throw UnsupportedOperationException from
				// removeAllViews; it is ignored so that removeAllViewsInLayout below still runs.
				viewGroup.removeAllViews();
			} catch (UnsupportedOperationException usop) {
				// ignored.
			}
			viewGroup.removeAllViewsInLayout();
		}
	}
}
