/*
 * Reports the parent task's item resource through trackHistoryTemplateAt, then passes the same
 * resource to addRecentTemplateAt, both for the activity reached through parent.outer.
 */
package apps.android.pape.activity;

class SubHistoryTrackRunnable
  implements Runnable
{
  final SubHistoryApplyTask parent;

  SubHistoryTrackRunnable(SubHistoryApplyTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    SubActivity.trackHistoryTemplateAt(this.parent.outer.activity, this.parent.item.resource);
    SubActivity.addRecentTemplateAt(this.parent.outer.activity, this.parent.item.resource);
  }
}
