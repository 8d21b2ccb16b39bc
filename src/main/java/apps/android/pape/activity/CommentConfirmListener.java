/*
 * Post button of the comment dialog: it saves the typed text into the activity's comment field,
 * then passes that text and the photo path to the posting method picked by target. Any target
 * other than 0, 1 or 2 only saves the text.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class CommentConfirmListener implements DialogInterface.OnClickListener {

    final FinishActivity activity;
    final EditText text;
    final int target;
    final String photoPath;

    CommentConfirmListener(FinishActivity activity, EditText text, int target, String photoPath) {
        this.activity = activity;
        this.text = text;
        this.target = target;
        this.photoPath = photoPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is saved first so it pre-fills the next dialog whatever the post's outcome.
        this.activity.comment = this.text.getText().toString();
        // 0: mixi, 1: Twitter, 2: Facebook
        if (this.target == 0) {
            this.activity.postToMixi(this.activity.comment, this.photoPath);
        } else if (this.target == 1) {
            this.activity.postToTwitter(this.activity.comment, this.photoPath);
        } else if (this.target == 2) {
            this.activity.postToFacebook(this.activity.comment, this.photoPath);
        }
    }
}
