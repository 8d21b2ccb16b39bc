package apps.android.pape.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the full photo without sampling and posts it, on uiHandler, with the comment flattened and
 * " #CunPic" appended.
 */
class FacebookPostRunnable implements Runnable {

    final FacebookPostTask parent;

    FacebookPostRunnable(FacebookPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final String flatedText = this.parent.activity.flattenNewlines(this.parent.text) + " #CunPic";
        Bitmap photo = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            photo = BitmapFactory.decodeFile(this.parent.photoPath, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                photo = BitmapFactory.decodeFile(this.parent.photoPath, options);
            } catch (OutOfMemoryError e2) {
                System.gc();
            }
        }

        // A photo that is missing, cannot be decoded or fails twice for memory stays null. No post
        // is made, and only the failure runnable reports it.
        if (photo != null) {
            final Bitmap decoded = photo;
            this.parent.activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    FacebookPostRunnable.this.parent.activity.facebookShare.postPhoto(FacebookPostRunnable.this.parent.activity,
                            flatedText, decoded, new FacebookPostListener(FacebookPostRunnable.this));
                }
            });
        } else {
            this.parent.activity.handler.post(new FacebookPostFailedRunnable(this));
        }
    }
}
