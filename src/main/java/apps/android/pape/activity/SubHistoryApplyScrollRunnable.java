/*
 * Posted by SubHistoryApplyTask before applyTemplate starts, so scrollHistoryTo runs on the
 * handler.
 */
package apps.android.pape.activity;

class SubHistoryApplyScrollRunnable
  implements Runnable
{
  final SubHistoryApplyTask parent;

  SubHistoryApplyScrollRunnable(SubHistoryApplyTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.outer.activity.scrollHistoryTo();
  }
}
