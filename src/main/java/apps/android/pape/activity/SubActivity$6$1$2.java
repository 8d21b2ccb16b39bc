package apps.android.pape.activity;

class SubActivity$6$1$2
  implements Runnable
{
  final SubActivity$6$1 parent;

  SubActivity$6$1$2(SubActivity$6$1 param1)
  {
    this.parent = param1;
  }

  public void run()
  {
    // Posted after the template is applied: shows the result layer, hides the layer and hides the
    // blocking view if present.
    SubActivity.showLayerAt(this.parent.outer.activity, this.parent.outer.activity.activeLayer);
    this.parent.outer.activity.hideLayer();
    if (this.parent.outer.activity.findViewById(2131361987) != null)
      this.parent.outer.activity.findViewById(2131361987).setVisibility(8);
  }
}
