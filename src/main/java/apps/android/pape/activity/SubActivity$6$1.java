package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

/**
 * Executor job that applies a chosen template; every UI step goes through the handler.
 */
class SubActivity$6$1
  implements Runnable
{
  final SubActivity$6 outer;
  final int page;
  final int position;
  final CatalogItem item;

  SubActivity$6$1(SubActivity$6 param6, int paramInt1, int paramInt2, CatalogItem paramCatalogItem)
  {
    this.outer = param6;
    this.page = paramInt1;
    this.position = paramInt2;
    this.item = paramCatalogItem;
  }

  public void run()
  {
    // Set before applyTemplateAt, which is passed selectedTemplateIndex.
    this.outer.activity.selectedTemplateIndex = this.page;
    this.outer.activity.historyIndex = this.position;
    this.outer.activity.handler.post(new SubActivity$6$1$1(this));
    // activeLayer is assigned before the runnable that shows it is posted.
    this.outer.activity.activeLayer = SubActivity.applyTemplateAt(this.outer.activity, this.outer.activity.selectedTemplateIndex, this.outer.activity.handler);
    this.outer.activity.handler.post(new SubActivity$6$1$2(this));
    if (this.page != 0)
    {
      this.outer.activity.handler.post(new SubActivity$6$1$3(this));
      return;
    }
    this.outer.activity.handler.post(new SubActivity$6$1$4(this));
  }
}
