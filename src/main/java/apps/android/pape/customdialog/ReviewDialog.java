package apps.android.pape.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.InflateException;

import apps.android.pape.R;

/**
 * レビュー促進画面のダイアログ.<br>
 * ここではまだレイアウトをインフレートさせるだけ
 */
public class ReviewDialog extends Dialog {

    /**
     * contextの情報からreviewダイアログを作成&インフレート
     * @param context 親アクティビティのcontext
     * @exception OutsOfMemoryError 「Out of Memory」状態の際、単に投げ上げる.
     */
    public ReviewDialog(Context context) {
        
        super(context, R.style.dialog_layout_full);
        /* ダイアログをインフレート */
        try {
            // Inflation failures and OutOfMemoryError both surface as a fresh OutOfMemoryError, so
            // callers catch only that type. The original exception is dropped.
            setContentView(R.layout.dialog_review);
        } catch (InflateException e) {
            /* inflate時、InflaterException例外が発生したパターン */
            /* 全ての例外をOut of Memoryとして処理 */
            throw new OutOfMemoryError();
        } catch ( OutOfMemoryError e) {
            /* Out of Memoryの際は投げ上げる */
            throw new OutOfMemoryError();
        }
    }

}
