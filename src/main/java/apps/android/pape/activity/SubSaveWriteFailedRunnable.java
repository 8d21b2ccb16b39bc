/*
 * Runnable that shows the activity's toast, reached through the owning SubSaveTask.
 */
package apps.android.pape.activity;

class SubSaveWriteFailedRunnable
  implements Runnable
{
  final SubSaveTask parent;

  SubSaveWriteFailedRunnable(SubSaveTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.activity.showToast();
  }
}
