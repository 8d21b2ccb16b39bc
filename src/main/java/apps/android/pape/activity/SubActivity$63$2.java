package apps.android.pape.activity;

class SubActivity$63$2
  implements Runnable
{
  final SubActivity$63 parent;

  SubActivity$63$2(SubActivity$63 param63)
  {
    this.parent = param63;
  }

  public void run()
  {
    // Runnable form of showToast, for posting to a handler.
    this.parent.activity.showToast();
  }
}
