/*
 * Opens a campaign item's link through openInWebView when its icon is tapped; showCampaignAds
 * attaches one listener per displayed campaign.
 */
package apps.android.pape.activity;

import android.view.View;

class CampaignClickListener implements View.OnClickListener {

    final FinishActivity activity;
    final String link;

    CampaignClickListener(FinishActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        this.activity.openInWebView(true, this.link);
    }
}
