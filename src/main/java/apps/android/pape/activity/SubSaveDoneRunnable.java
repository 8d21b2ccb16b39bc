/*
 * Finishes a successful save. Without a sourceUri, it opens FinishActivity with the PNG path in
 * PHOTO_PATH. With a sourceUri, it returns the file as a stream URI with RESULT_OK and closes the
 * activity.
 */
package apps.android.pape.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SubSaveDoneRunnable
  implements Runnable
{
  final SubSaveTask parent;
  final String dirPath;
  final String fileName;

  SubSaveDoneRunnable(SubSaveTask parent, String dirPath, String fileName)
  {
    this.parent = parent;
    this.dirPath = dirPath;
    this.fileName = fileName;
  }

  public void run()
  {
    if (this.parent.activity.sourceUri == null)
    {
      Intent intent = new Intent(this.parent.activity.getApplicationContext(), FinishActivity.class);
      // dirPath from SubSaveTask ends with a slash, so dirPath "/s/X/" and fileName "n_1" give
      // "/s/X/n_1.png".
      intent.putExtra("PHOTO_PATH", this.dirPath + this.fileName + ".png");
      this.parent.activity.startActivityForResult(intent, SubActivity.REQUEST_FINISH);
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.dirPath + this.fileName + ".png")));
    this.parent.activity.setResult(Activity.RESULT_OK, intent);
    this.parent.activity.finish();
  }
}
