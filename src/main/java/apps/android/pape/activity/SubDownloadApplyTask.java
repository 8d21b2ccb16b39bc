/*
 * Applies the selected catalog entry according to mode and then posts SubDownloadShowLayerRunnable
 * to show activeLayer. Mode 1 loads the selected frame, 2 applies the selected filter and 3
 * applies the selected template. Any other mode only posts the runnable.
 */
package apps.android.pape.activity;

class SubDownloadApplyTask
  implements Runnable
{
  final SubActivity activity;
  final int mode;

  SubDownloadApplyTask(SubActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }

  public void run()
  {
    if (this.mode == 1)
    {
      // loadFrame's result is not stored, so the layer shown afterwards is whatever activeLayer
      // already held.
      SubActivity.loadFrame(this.activity, this.activity.frameCatalog.items.get(this.activity.selectedFrameIndex).resource, this.activity.frameCatalog.items.get(this.activity.selectedFrameIndex).isDownloadedFrame, this.activity.handler);
    }
    else if (this.mode == 2)
    {
      this.activity.activeLayer = SubActivity.applyFilter(this.activity, this.activity.filterCatalog.items.get(this.activity.selectedFilterIndex).resId, this.activity.filterCatalog.items.get(this.activity.selectedFilterIndex).methodType, this.activity.handler);
    }
    else if (this.mode == 3)
    {
      this.activity.activeLayer = SubActivity.applyTemplate(this.activity, this.activity.selectedTemplateIndex, this.activity.handler);
      // When template history is not being shown, pending templates are committed, the chosen
      // template is recorded as recent, and historyIndex is reset to 0.
      if (!this.activity.showingTemplateHistory)
      {
        this.activity.commitPendingTemplates();
        SubActivity.addRecentTemplateAt(this.activity, this.activity.templateCatalog.items.get(this.activity.selectedTemplateIndex).resource);
        this.activity.historyIndex = 0;
      }
    }
    this.activity.handler.post(new SubDownloadShowLayerRunnable(this));
  }
}
