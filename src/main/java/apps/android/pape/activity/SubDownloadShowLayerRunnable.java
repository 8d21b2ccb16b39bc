package apps.android.pape.activity;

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
    // Shows the new active layer, hides the layer, then hides the blocking view if present.
    SubActivity.showLayerAt(this.parent.activity, this.parent.activity.activeLayer);
    this.parent.activity.fadeOutLayer();
    if (this.parent.activity.findViewById(2131361987) != null)
      this.parent.activity.findViewById(2131361987).setVisibility(8);
  }
}
