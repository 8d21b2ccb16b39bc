package apps.android.pape.activity;

class SubActivity$6$1$4
  implements Runnable
{
  final SubActivity$6$1 parent;

  SubActivity$6$1$4(SubActivity$6$1 param1)
  {
    this.parent = param1;
  }

  public void run()
  {
    // Page 0 is logged as "Default" and never added to recents.
    SubActivity.trackTemplateEventAt(this.parent.outer.activity, "Default");
  }
}
