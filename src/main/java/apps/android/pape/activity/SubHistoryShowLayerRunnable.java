/*
 * Built with a SubHistoryApplyTask, it reaches the activity through parent.outer, shows its
 * activeLayer, starts fadeOutLayer and then hides progressLayout when that view can be found.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubHistoryShowLayerRunnable
  implements Runnable
{
  final SubHistoryApplyTask parent;

  SubHistoryShowLayerRunnable(SubHistoryApplyTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    SubActivity.showLayerAt(this.parent.outer.activity, this.parent.outer.activity.activeLayer);
    this.parent.outer.activity.fadeOutLayer();
    if (this.parent.outer.activity.findViewById(R.id.progressLayout) != null)
      this.parent.outer.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
  }
}
