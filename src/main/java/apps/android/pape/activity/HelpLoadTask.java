package apps.android.pape.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.android.pape.R;
import apps.android.pape.settings.EntryGroup;
import apps.android.pape.settings.GroupEntry;

import java.util.Iterator;

/**
 * Builds the help screen from activity.items off the UI thread and hands each finished view to
 * addViewHandler as a what=1 message.
 */
class HelpLoadTask extends AsyncTask {

    final HelpActivity activity;

    HelpLoadTask(HelpActivity helpactivity) {
        activity = helpactivity;
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadHelpItems(aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The Boolean is not read; the loading view is hidden whatever the result.
        hideLoading((Boolean) obj);
    }

    protected Boolean loadHelpItems(Object... aobj) {
        // Counts groups so only the first group has no spacer above it.
        int i = 0;
        for (Iterator iterator = activity.items.iterator(); iterator.hasNext();) {
            EntryGroup entrygroup = (EntryGroup) iterator.next();
            if (i != 0) {
                // spacer between groups
                TextView textview = new TextView(activity.getApplicationContext());
                // -1 is MATCH_PARENT: full width, 10 px tall.
                textview.setLayoutParams(new ViewGroup.LayoutParams(-1, 10));
                Message message = new Message();
                message.what = 1;
                message.obj = textview;
                activity.addViewHandler.sendMessage(message);
            }
            i++;
            LinearLayout linearlayout = activity.createTitleLayout(entrygroup.getTitle());
            // Numbering restarts at 1 in every group, so each group shows Ｑ1/Ａ1, Ｑ2/Ａ2 and so on.
            int k = 1;
            for (GroupEntry entryitem : entrygroup.getEntries()) {
                String s1 = entryitem.getSubtitle();
                String s2 = entryitem.getDetail();
                String s = entryitem.getExtra();
                // The extra value becomes the link target and the detail its visible text, placed
                // after the subtitle.
                activity.addQaItem(linearlayout, Html.fromHtml("<font color=\"Aqua\">Ｑ" + k + "</font>　" + entryitem.getTitle()), Html.fromHtml("<font color=\"Aqua\">Ａ" + k + "</font>　" + s1 + "\n\n<a href=\"" + s + "\">\n" + s2 + "</a>"), null);
                k++;
            }

            ImageView imageview = new ImageView(activity.getApplicationContext());
            imageview.setBackgroundResource(R.drawable.bgtitle_linbar);
            // Converts 3 dp to pixels, rounded: density 1.5 gives 4.5 + 0.5 = 5 px; density 2.0
            // gives 6 px.
            imageview.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (3F * activity.density + 0.5F)));
            linearlayout.addView(imageview);
            Message message = new Message();
            message.what = 1;
            message.obj = linearlayout;
            activity.addViewHandler.sendMessage(message);
        }

        // Runs only after every group has been queued.
        activity.loadInstallReferrer();
        return Boolean.valueOf(true);
    }

    protected void hideLoading(Boolean boolean1) {
        if (activity.findViewById(R.id.LoadingHelp) != null)
            activity.findViewById(R.id.LoadingHelp).setVisibility(View.GONE);
    }
}
