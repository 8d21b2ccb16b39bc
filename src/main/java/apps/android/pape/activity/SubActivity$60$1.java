package apps.android.pape.activity;

class SubActivity$60$1
  implements Runnable
{
  final SubActivity$60 parent;

  SubActivity$60$1(SubActivity$60 param60)
  {
    this.parent = param60;
  }

  public void run()
  {
    // Shows the new active layer, hides the layer, then hides the blocking view if present.
    SubActivity.showLayerAt(this.parent.activity, this.parent.activity.activeLayer);
    this.parent.activity.hideLayer();
    if (this.parent.activity.findViewById(2131361987) != null)
      this.parent.activity.findViewById(2131361987).setVisibility(8);
  }
}
