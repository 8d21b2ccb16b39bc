package apps.android.pape.activity;

class SubActivity$6$1$1
  implements Runnable
{
  final SubActivity$6$1 parent;

  SubActivity$6$1$1(SubActivity$6$1 param1)
  {
    this.parent = param1;
  }

  public void run()
  {
    // Runs through the handler, not on the executor thread.
    this.parent.outer.activity.scrollHistoryTo();
  }
}
