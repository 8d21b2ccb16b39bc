package apps.android.pape.activity;

class SubActivity$63$1
  implements Runnable
{
  final SubActivity$63 parent;

  SubActivity$63$1(SubActivity$63 param63)
  {
    this.parent = param63;
  }

  public void run()
  {
    // Wraps showToast in a Runnable so it can be posted to a handler.
    this.parent.activity.showToast();
  }
}
