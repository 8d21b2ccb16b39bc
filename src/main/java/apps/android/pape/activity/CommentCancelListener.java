/*
 * Cancel button of the comment dialog: it keeps the typed text in the activity's comment field so
 * the next dialog opens pre-filled, but it posts nothing.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class CommentCancelListener implements DialogInterface.OnClickListener {

    final FinishActivity activity;
    final EditText text;

    CommentCancelListener(FinishActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.comment = this.text.getText().toString();
    }
}
