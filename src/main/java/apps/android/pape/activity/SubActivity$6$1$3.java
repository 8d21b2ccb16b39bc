package apps.android.pape.activity;

class SubActivity$6$1$3
  implements Runnable
{
  final SubActivity$6$1 parent;

  SubActivity$6$1$3(SubActivity$6$1 param1)
  {
    this.parent = param1;
  }

  public void run()
  {
    // A non-default template is tracked and also added to recent templates.
    SubActivity.trackTemplateEventAt(this.parent.outer.activity, this.parent.item.resource);
    SubActivity.addRecentTemplateAt(this.parent.outer.activity, this.parent.item.resource);
  }
}
