/*
 * Executor job that applies a template picked from the history list. It records page and position,
 * then posts a scroll. It computes activeLayer through applyTemplate on this thread, then posts
 * the layer display and a tracking step.
 */
package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

class SubHistoryApplyTask
  implements Runnable
{
  final SubHistorySelectionListener outer;
  final int page;
  final int position;
  final CatalogItem item;

  SubHistoryApplyTask(SubHistorySelectionListener outer, int page, int position, CatalogItem item)
  {
    this.outer = outer;
    this.page = page;
    this.position = position;
    this.item = item;
  }

  public void run()
  {
    // Set before applyTemplate, which is passed selectedTemplateIndex.
    this.outer.activity.selectedTemplateIndex = this.page;
    this.outer.activity.historyIndex = this.position;
    this.outer.activity.handler.post(new SubHistoryApplyScrollRunnable(this));
    this.outer.activity.activeLayer = SubActivity.applyTemplate(this.outer.activity, this.outer.activity.selectedTemplateIndex, this.outer.activity.handler);
    this.outer.activity.handler.post(new SubHistoryShowLayerRunnable(this));
    // Page 0 is tracked as "Default"; every other page is tracked under the item's name.
    if (this.page != 0)
    {
      this.outer.activity.handler.post(new SubHistoryTrackRunnable(this));
      return;
    }
    this.outer.activity.handler.post(new SubHistoryTrackDefaultRunnable(this));
  }
}
