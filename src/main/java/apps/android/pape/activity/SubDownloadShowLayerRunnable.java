/*
 * Runs on the handler after SubDownloadApplyTask. It shows the layer at activeLayer, starts
 * fadeOutLayer, and then hides progressLayout if the view is found.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubDownloadShowLayerRunnable
  implements Runnable
{
  final SubDownloadApplyTask parent;

  SubDownloadShowLayerRunnable(SubDownloadApplyTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    SubActivity.showLayerAt(this.parent.activity, this.parent.activity.activeLayer);
    this.parent.activity.fadeOutLayer();
    if (this.parent.activity.findViewById(R.id.progressLayout) != null)
      this.parent.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
  }
}
