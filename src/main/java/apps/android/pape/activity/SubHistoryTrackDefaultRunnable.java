/*
 * Reports the fixed name "Default" through SubActivity.trackHistoryTemplateAt, for the activity
 * reached through the parent SubHistoryApplyTask.
 */
package apps.android.pape.activity;

class SubHistoryTrackDefaultRunnable
  implements Runnable
{
  final SubHistoryApplyTask parent;

  SubHistoryTrackDefaultRunnable(SubHistoryApplyTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    SubActivity.trackHistoryTemplateAt(this.parent.outer.activity, "Default");
  }
}
