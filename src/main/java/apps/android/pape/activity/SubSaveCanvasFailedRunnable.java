/*
 * Shows the activity's toast through the handler after SubSaveTask could not allocate its blank
 * output bitmap.
 */
package apps.android.pape.activity;

class SubSaveCanvasFailedRunnable
  implements Runnable
{
  final SubSaveTask parent;

  SubSaveCanvasFailedRunnable(SubSaveTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.activity.showToast();
  }
}
