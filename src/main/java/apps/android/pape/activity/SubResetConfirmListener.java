/*
 * Returns the editor to its starting state when the reset dialog is confirmed. Levels, list
 * indices, undo counters and the mode go to 0, and the lists scroll back. The edit history is
 * cleared, every edited bitmap is released, and the view goes back to sourceBitmap on layer 0.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;

class SubResetConfirmListener
  implements DialogInterface.OnClickListener
{
  final SubActivity activity;

  SubResetConfirmListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.whiteningLevel = 0;
    this.activity.blurLevel = 0;
    this.activity.selectedTemplateIndex = 0;
    this.activity.selectedFilterIndex = 0;
    this.activity.selectedFrameIndex = 0;
    // A list may not have been created yet, so each one is scrolled only when it is non-null.
    if (this.activity.templateList != null)
      this.activity.scrollTemplateTo();
    if (this.activity.filterList != null)
      this.activity.scrollFilterTo();
    if (this.activity.frameList != null)
      this.activity.scrollFrameTo();
    this.activity.showingTemplateHistory = false;
    // -1 differs from any non-negative adapter position, so the next history tap passes the
    // historyIndex != position check in SubHistorySelectionListener and is applied.
    this.activity.historyIndex = -1;
    this.activity.wipeView.setBmp(this.activity.sourceBitmap);
    this.activity.acneHistory.clear();
    this.activity.undoIndex = 0;
    this.activity.undoMark = 0;
    // Each bitmap is recycled only if it exists and is not already recycled, then set to null.
    // Later null checks, such as those in SubModeEndListener and SubSaveTask's mode choices, then
    // see it as absent.
    if ((this.activity.acneBitmap != null) && (!this.activity.acneBitmap.isRecycled()))
      this.activity.acneBitmap.recycle();
    this.activity.acneBitmap = null;
    if ((this.activity.templateBitmap != null) && (!this.activity.templateBitmap.isRecycled()))
      this.activity.templateBitmap.recycle();
    this.activity.templateBitmap = null;
    if ((this.activity.filterBitmap != null) && (!this.activity.filterBitmap.isRecycled()))
      this.activity.filterBitmap.recycle();
    this.activity.filterBitmap = null;
    if ((this.activity.filterResultBitmap != null) && (!this.activity.filterResultBitmap.isRecycled()))
      this.activity.filterResultBitmap.recycle();
    this.activity.filterResultBitmap = null;
    if ((this.activity.frameBitmap != null) && (!this.activity.frameBitmap.isRecycled()))
      this.activity.frameBitmap.recycle();
    this.activity.frameBitmap = null;
    this.activity.resetLayers();
    this.activity.gradationMode = 0;
    this.activity.bokashiView.setEnable(false);
    this.activity.resetCorrection();
    // Layer 0 is shown before activeLayer and currentMode are set to 0, so showLayerAt runs while
    // those fields still hold their old values.
    SubActivity.showLayerAt(this.activity, 0);
    this.activity.activeLayer = 0;
    this.activity.currentMode = 0;
  }
}
