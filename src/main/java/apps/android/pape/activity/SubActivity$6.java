package apps.android.pape.activity;

import android.os.Environment;
import android.view.View;

import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;
import com.cf.common.android.util.CancelFlag;

import java.io.File;
import java.util.Iterator;

/**
 * Handles a template pick: downloads a missing frame or filter first, otherwise applies the
 * template on the executor.
 */
class SubActivity$6
  implements SelectionChangedListener
{
  final SubActivity activity;

  SubActivity$6(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  @Override
  public void onItemSelected(View paramView, int paramInt, ThumbnailType paramThumbnailType, CatalogItem paramCatalogItem)
  {
    // Gradation mode resets on every pick, even one that only starts a download.
    this.activity.gradationMode = 0;
    Iterator<CatalogItem> localIterator = this.activity.templateCatalog.items.iterator();
    int i = 0;
    // Position of the selected item in the template list, 0 if it is not there
    while (true)
    {
      if (!localIterator.hasNext())
      {
        i = 0;
        break;
      }
      if (paramCatalogItem.resource.equals(localIterator.next().resource))
        break;
      i += 1;
    }
    this.activity.templateAdapter.selectItem(paramView, i);
    this.activity.historyAdapter.selectItem(paramView, paramInt);
    // Frame file is fileName plus ".png", prefixed "full_" for non-square sources, e.g. "a"
    // becomes "full_a.png".
    String str = paramCatalogItem.frame + ".png";
    if (this.activity.sourceBitmap.getWidth() != this.activity.sourceBitmap.getHeight())
      str = "full_" + str;
    // The frame check comes first, so a template missing both files downloads only the frame on
    // this pick.
    if ((paramCatalogItem.isDownloadedFrame) && (!new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/" + str).exists()))
    {
      // saveRequested stops a second download from starting while one is pending. Indices are
      // stored and the history scrolled before it starts.
      if (!this.activity.saveRequested)
      {
        this.activity.saveRequested = true;
        this.activity.selectedTemplateIndex = i;
        this.activity.historyIndex = paramInt;
        this.activity.scrollHistoryTo();
        SubActivity.showProgressAt(this.activity, 10000, 1);
        this.activity.adConfig = new CancelFlag();
        this.activity.adHelper.setStage(3);
        this.activity.adBanner.downloadFrame(str, Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/", this.activity.adConfig, this.activity.adHelper);
      }
    }
    else if ((paramCatalogItem.isDownloadedFilter) && (!new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter/" + paramCatalogItem.filter).exists()))
    {
      if (!this.activity.saveRequested)
      {
        this.activity.saveRequested = true;
        this.activity.selectedTemplateIndex = i;
        this.activity.historyIndex = paramInt;
        this.activity.scrollHistoryTo();
        SubActivity.showProgressAt(this.activity, 10000, 2);
        this.activity.adConfig = new CancelFlag();
        this.activity.adHelper.setStage(3);
        this.activity.adSession.downloadFilter(paramCatalogItem.filter, Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter", this.activity.adConfig, this.activity.adHelper);
      }
    }
    else if ((this.activity.historyIndex != paramInt) && (!this.activity.isFinishing()))
    {
      // The blocking view is shown before the job is queued; the job's posted runnable hides it.
      this.activity.findViewById(2131361987).setOnTouchListener(new SubActivity$10$1(this));
      this.activity.findViewById(2131361987).setVisibility(0);
      this.activity.executor.execute(new SubActivity$6$1(this, i, paramInt, paramCatalogItem));
    }
  }

  @Override
  public void onMemoryLow()
  {
    // Low memory only shows a toast; selection state is left as it is.
    this.activity.showToast();
  }
}
