/*
 * Shows open-source license text in a dialog: the constructor inflates the layout and reports any
 * inflation failure as OutOfMemoryError, and onCreate then sets up the WebView, loads the license
 * page and makes the OK button close the dialog.
 */
package apps.android.pape.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebView;

import apps.android.pape.R;

/**
 * オープンソースライセンス表記表示
 */
public class OssDialog extends Dialog {

    /**
     * contextの情報からosdialogを作成&インフレート
     * @param context 親アクティビティのcontext
     * @exception OutsOfMemoryError 「Out of Memory」状態の際、単に投げ上げる.
     */
    public OssDialog(Context context) {
        
        super(context, R.style.dialog_layout_full);
        /* ダイアログをインフレート */
        try {
            setContentView(R.layout.dialog_oss);
        } catch (InflateException e) {
            /* inflate時、InflaterException例外が発生したパターン */
            /* 全ての例外をOut of Memoryとして処理 */
            throw new OutOfMemoryError();
        } catch ( OutOfMemoryError e) {
            /* Out of Memoryの際は投げ上げる */
            throw new OutOfMemoryError();
        }
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ){        
        WebView oss_text = ( WebView ) findViewById( R.id.oss_html );

        /*
         * Android 3.0以上16以下は removeJavascriptInterface を適用する
         */
        if ( Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 16) {
            // On these API levels the platform adds a JavaScript object with this name to
            // WebViews; removing it keeps the loaded page from reaching that object.
            oss_text.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // The license page is loaded from a remote server each time the dialog is created, not
        // from bundled resources.
        oss_text.loadUrl("http://static.app-platform.example/static/apps/contents/oss/oss_cun.html");

        ((View)findViewById( R.id.osd_but_ok )).setOnClickListener( new View.OnClickListener() {
            /**
             * @fn
             * @brief {@inheritDoc}
             * @return void
             * @param  android.view.View v ビュー
             */
            @Override
            public void onClick(final View v) {
                // cancel notifies any cancel listener and then dismisses the dialog.
                cancel();
            }
        } );

    }

}
