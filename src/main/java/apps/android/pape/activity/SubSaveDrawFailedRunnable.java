/*
 * Shows the activity's toast after SubSaveTask had no overlay bitmap to draw onto the output.
 */
package apps.android.pape.activity;

class SubSaveDrawFailedRunnable
  implements Runnable
{
  final SubSaveTask parent;

  SubSaveDrawFailedRunnable(SubSaveTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.activity.showToast();
  }
}
