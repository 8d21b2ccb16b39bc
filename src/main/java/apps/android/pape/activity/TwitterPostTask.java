/*
 * Tweets the flattened comment with the photo file and a " #CunPic" suffix on the executor, then
 * always posts TwitterPostDoneRunnable to the handler. It writes the activity's shared
 * postSucceeded and twitterErrorCode fields, which the done runnable reads.
 */
package apps.android.pape.activity;

import android.util.Log;

import java.io.File;

import twitter4j.TwitterException;

class TwitterPostTask implements Runnable {

    final FinishActivity activity;
    final String text;
    final String photoPath;

    TwitterPostTask(FinishActivity activity, String text, String photoPath) {
        this.activity = activity;
        this.text = text;
        this.photoPath = photoPath;
    }

    @Override
    public void run() {
        // The post is assumed successful until a failure path clears the flag.
        this.activity.postSucceeded = true;
        final String flatedText = this.activity.flattenNewlines(this.text);
        File imageFile = new File(photoPath);
        // No tweet is attempted unless the client reports being logged in.
        if (this.activity.twitterClient.isLoggedIn()) {
            try {
                if (imageFile.exists()) {
                    this.activity.twitterClient.tweetWithImage(imageFile, flatedText, " #CunPic");
                    Log.d("TwitterPost","Twitter tweet Success");
                } else {
                    this.activity.twitterClient.tweetWithImage(imageFile, flatedText, " #CunPic");
                }
            } catch(TwitterException te) {
                te.printStackTrace();
                activity.twitterErrorCode = te.getErrorCode();
                activity.postSucceeded = false;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (imageFile.exists()) {
                        this.activity.twitterClient.tweetWithImage(imageFile, flatedText, " #CunPic");
                        Log.d("TwitterPost","Twitter tweet Success");
                    }
                } catch (NullPointerException npe) {
                    activity.postSucceeded = false;
                } catch (TwitterException te) {
                    te.printStackTrace();
                    activity.twitterErrorCode = te.getErrorCode();
                    activity.postSucceeded = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    this.activity.postSucceeded = false;
                }
            }
        }
        activity.handler.post(new TwitterPostDoneRunnable(this));
    }
}
