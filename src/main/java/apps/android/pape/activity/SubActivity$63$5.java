package apps.android.pape.activity;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SubActivity$63$5
  implements Runnable
{
  final SubActivity$63 parent;
  final String dirPath;
  final String fileName;

  SubActivity$63$5(SubActivity$63 param63, String paramString1, String paramString2)
  {
    this.parent = param63;
    this.dirPath = paramString1;
    this.fileName = paramString2;
  }

  public void run()
  {
    // Without a source URI, FinishActivity opens with the PNG path and request code 1. Otherwise
    // the file URI goes back to the caller in EXTRA_STREAM with RESULT_OK (-1) and the activity
    // closes. dirPath must end with a separator, e.g. "/x/" + "img" gives "/x/img.png".
    if (this.parent.activity.sourceUri == null)
    {
      Intent localIntent = new Intent(this.parent.activity.getApplicationContext(), FinishActivity.class);
      localIntent.putExtra("PHOTO_PATH", this.dirPath + this.fileName + ".png");
      this.parent.activity.startActivityForResult(localIntent, 1);
      return;
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.dirPath + this.fileName + ".png")));
    this.parent.activity.setResult(-1, localIntent);
    this.parent.activity.finish();
  }
}
