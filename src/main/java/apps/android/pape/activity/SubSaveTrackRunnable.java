/*
 * Reports a finished save through the owning SubSaveTask's activity. It hides the progress overlay
 * if the layout has one, then records the template, acne, whitening, filter, frame, correction and
 * gradation choices through the activity's track methods. Finally it logs the save event with the
 * activity's eventParams. All state is read through parent.activity, and nothing here is changed
 * except the overlay visibility.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;
import apps.android.pape.settings.EventKeys;

class SubSaveTrackRunnable
  implements Runnable
{
  final SubSaveTask parent;

  SubSaveTrackRunnable(SubSaveTask parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    if (this.parent.activity.findViewById(R.id.progressLayout) != null)
      this.parent.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
    // Index 0 is always reported as "Default" without touching the catalog. Any other index is
    // looked up in templateCatalog.items and must be in range, or get throws; the filter and frame
    // checks below follow the same rule.
    if (this.parent.activity.selectedTemplateIndex != 0)
      this.parent.activity.trackSavedTemplate(this.parent.activity.templateCatalog.items.get(this.parent.activity.selectedTemplateIndex).resource);
    else
      this.parent.activity.trackSavedTemplate("Default");
    this.parent.activity.trackAcneState();
    this.parent.activity.trackWhiteningAll();
    if (this.parent.activity.selectedFilterIndex != 0)
      this.parent.activity.trackSavedFilter(this.parent.activity.filterCatalog.items.get(this.parent.activity.selectedFilterIndex).resId);
    else
      this.parent.activity.trackSavedFilter("Default");
    if (this.parent.activity.selectedFrameIndex != 0)
      this.parent.activity.trackSavedFrame(this.parent.activity.frameCatalog.items.get(this.parent.activity.selectedFrameIndex).resource);
    else
      this.parent.activity.trackSavedFrame("Default");
    this.parent.activity.trackCorrectionAll();
    this.parent.activity.trackGradationMode();
    // The event is logged only after every track call above has run.
    this.parent.activity.logEvent(EventKeys.saveKey, this.parent.activity.eventParams);
  }
}
