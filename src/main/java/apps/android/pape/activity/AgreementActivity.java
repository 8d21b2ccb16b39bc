/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, in a full-screen
 * WebView, and can first report a policy page view. onCreate requests the window features, sets
 * the layout and configures the WebView before loading. A WebViewClient turns the window's
 * indeterminate progress indicator on and off around each page and carries a cookie string from
 * resource loads over to the finished page. onDestroy passes the WebView to the inherited
 * releaseView so its tree is detached before the activity is torn down.
 */
package apps.android.pape.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apps.android.pape.R;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AgreementActivity extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent receiveIntent = this.getIntent();
        // A conversion event is sent only when the caller set smartsensor to true, and it is
        // tagged as an information page with policy content.
        if (receiveIntent.getBooleanExtra("smartsensor", false) == true) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pagetype", "information");
            params.put("conttype", "policy");
            trackAdEvent(this, "YOUR_CONVERSION_ID", params);
        }

        // Window features must be requested before setContentView; requesting them after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement);

        WebView webView = (WebView) findViewById(R.id.agreement);
        // API levels 11 to 16 expose a platform bridge object named searchBoxJavaBridge_ to page
        // scripts, so it is removed before JavaScript is switched on.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 16)
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setJavaScriptEnabled(true);
        // Passing true also deletes cached files on disk, so the page is fetched again on each
        // visit.
        webView.clearCache(true);
        webView.setVerticalScrollbarOverlay(true);
        WebSettings s = webView.getSettings();
        // Zoom support stays on while the built-in controls flag is reset below; if the private
        // field cannot be set, the catch block falls back to the public setter.
        s.setBuiltInZoomControls(true);
        s.setSupportZoom(true);
        // リフレクションで内蔵ズームコントロールを無効化する
        try {
            Field f = s.getClass().getDeclaredField("mBuiltInZoomControls");
            f.setAccessible(true);
            f.set(s, false);
        } catch (Exception e) {
            e.printStackTrace();
            s.setBuiltInZoomControls(false);
        }

        webView.setWebViewClient(new WebViewClient() {

            // Holds the cookie string of the most recent resource load, which onPageFinished
            // writes back.
            private String cookies;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setProgressBarIndeterminateVisibility(true);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                cookies = android.webkit.CookieManager.getInstance().getCookie(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setProgressBarIndeterminateVisibility(false);

                // Stores the last captured cookie string under the URL of the page that just
                // finished.
                CookieManager.getInstance().setCookie(url, cookies);

            }
        });

        webView.loadUrl(receiveIntent.getStringExtra("url"));
        webView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // The WebView's views are released through the shared teardown routine before the activity
        // itself is destroyed.
        releaseView(findViewById(R.id.agreement));
        super.onDestroy();
    }

}
