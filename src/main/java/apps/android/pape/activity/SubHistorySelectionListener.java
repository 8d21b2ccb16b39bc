/*
 * Handles a tap in the template history strip. It finds the matching template index and marks the
 * selection in both the template and history adapters. If the item needs a frame or filter file
 * that is not on disk yet, it starts that download; otherwise it hands the change to
 * SubHistoryApplyTask on the activity's executor. All state it reads and writes lives in fields of
 * the SubActivity it was built with, such as downloading, historyIndex and selectedTemplateIndex,
 * and adapter low-memory reports become the activity's toast.
 */
package apps.android.pape.activity;

import android.os.Environment;
import android.view.View;

import apps.android.pape.R;
import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;

import java.io.File;
import java.util.Iterator;

class SubHistorySelectionListener
  implements SelectionChangedListener
{
  final SubActivity activity;

  SubHistorySelectionListener(SubActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(View view, int position, ThumbnailType thumbnail, CatalogItem item)
  {
    // gradationMode goes back to 0 on every selection, even when a download is started below
    // instead of applying the item.
    this.activity.gradationMode = 0;
    Iterator<CatalogItem> iterator = this.activity.templateCatalog.items.iterator();
    int i = 0;
    // Position of the selected item in the template list, 0 if it is not there
    while (true)
    {
      if (!iterator.hasNext())
      {
        i = 0;
        break;
      }
      // Templates are matched by equal resource strings; for example, if the item's resource
      // equals that of the third template, i ends as 2.
      if (item.resource.equals(iterator.next().resource))
        break;
      i += 1;
    }
    this.activity.templateAdapter.selectItem(view, i);
    this.activity.historyAdapter.selectItem(view, position);
    // The frame file name gets a "full_" prefix when sourceBitmap is not square; frame "a" on a
    // 640x480 source gives "full_a.png", and on a 480x480 source gives "a.png".
    String str = item.frame + ".png";
    if (this.activity.sourceBitmap.getWidth() != this.activity.sourceBitmap.getHeight())
      str = "full_" + str;
    // The frame check comes first, so a downloaded filter is only considered when the item has no
    // downloaded frame or that frame file already exists.
    if ((item.isDownloadedFrame) && (!new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/" + str).exists()))
    {
      // downloading stops a second download from starting while one is pending. Indices are
      // stored and the history scrolled before it starts.
      if (!this.activity.downloading)
      {
        this.activity.downloading = true;
        this.activity.selectedTemplateIndex = i;
        this.activity.historyIndex = position;
        this.activity.scrollHistoryTo();
        SubActivity.showProgressAt(this.activity, 10000, 1);
        this.activity.downloadCancel = new CancelFlag();
        this.activity.downloadListener.setStage(3);
        this.activity.frameApi.downloadFrame(str, Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/", this.activity.downloadCancel, this.activity.downloadListener);
      }
    }
    else if ((item.isDownloadedFilter) && (!new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter/" + item.filter).exists()))
    {
      if (!this.activity.downloading)
      {
        this.activity.downloading = true;
        this.activity.selectedTemplateIndex = i;
        this.activity.historyIndex = position;
        this.activity.scrollHistoryTo();
        SubActivity.showProgressAt(this.activity, 10000, 2);
        this.activity.downloadCancel = new CancelFlag();
        this.activity.downloadListener.setStage(3);
        this.activity.filterApi.downloadFilter(item.filter, Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter", this.activity.downloadCancel, this.activity.downloadListener);
      }
    }
    else if ((this.activity.historyIndex != position) && (!this.activity.isFinishing()))
    {
      // SubHistoryApplyBlocker is set as the touch listener of progressLayout before the layout is
      // shown and the task is queued.
      this.activity.findViewById(R.id.progressLayout).setOnTouchListener(new SubHistoryApplyBlocker(this));
      this.activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
      this.activity.executor.execute(new SubHistoryApplyTask(this, i, position, item));
    }
  }

  @Override
  public void onMemoryLow()
  {
    this.activity.showToast();
  }
}
