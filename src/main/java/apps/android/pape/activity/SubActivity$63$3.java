package apps.android.pape.activity;

class SubActivity$63$3
  implements Runnable
{
  final SubActivity$63 parent;

  SubActivity$63$3(SubActivity$63 param63)
  {
    this.parent = param63;
  }

  public void run()
  {
    // Posts the same toast as the other toast runnables.
    this.parent.activity.showToast();
  }
}
