/*
 * Builds the help screen's question-and-answer views from the groups in activity.items, on
 * AsyncTask's background thread. Each finished view goes to the activity through addViewHandler as
 * a message with what code 1, and the activity adds it from there; nothing here attaches views to
 * the window itself. After the last group the task asks the activity to load the install referrer
 * and returns true, and onPostExecute then hides the LoadingHelp view. activity.items must be
 * filled before execute, which HelpResultListener does before it signals the handler.
 */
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

class HelpLoadTask extends AsyncTask {

    final HelpActivity activity;

    HelpLoadTask(HelpActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params are handed on to loadHelpItems, which does not read them.
        return loadHelpItems(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // hideLoading does not read the Boolean, so the loading view is hidden whatever the
        // result.
        hideLoading((Boolean) result);
    }

    protected Boolean loadHelpItems(Object... params) {
        int i = 0;
        for (Iterator iterator = activity.items.iterator(); iterator.hasNext();) {
            EntryGroup group = (EntryGroup) iterator.next();
            // A spacer goes before every group but the first, so n groups get n-1 spacers, each
            // full width (-1) and 10 pixels tall.
            if (i != 0) {
                // spacer between groups
                TextView textView = new TextView(activity.getApplicationContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(-1, 10));
                Message message = new Message();
                message.what = 1;
                message.obj = textView;
                activity.addViewHandler.sendMessage(message);
            }
            i++;
            LinearLayout linearLayout = activity.createTitleLayout(group.getTitle());
            // Numbering restarts at 1 in each group, so the second entry of any group reads Q2 and
            // A2.
            int k = 1;
            for (GroupEntry entry : group.getEntries()) {
                String subtitle = entry.getSubtitle();
                String detail = entry.getDetail();
                String extra = entry.getExtra();
                // The answer links the detail text to extra as its href, and Html.fromHtml applies
                // the colour markup on the Q and A labels.
                activity.addQaItem(linearLayout, Html.fromHtml("<font color=\"Aqua\">Ｑ" + k + "</font>　" + entry.getTitle()), Html.fromHtml("<font color=\"Aqua\">Ａ" + k + "</font>　" + subtitle + "\n\n<a href=\"" + extra + "\">\n" + detail + "</a>"), null);
                k++;
            }

            ImageView imageView = new ImageView(activity.getApplicationContext());
            imageView.setBackgroundResource(R.drawable.bgtitle_linbar);
            // The bar height is 3 dp turned into pixels and rounded: at density 2.0, 3*2.0+0.5 =
            // 6.5, which the cast makes 6.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (3F * activity.density + 0.5F)));
            linearLayout.addView(imageView);
            Message message = new Message();
            message.what = 1;
            message.obj = linearLayout;
            activity.addViewHandler.sendMessage(message);
        }

        // Runs on the background thread, after every group's message is queued.
        activity.loadInstallReferrer();
        return Boolean.valueOf(true);
    }

    protected void hideLoading(Boolean loaded) {
        if (activity.findViewById(R.id.LoadingHelp) != null)
            activity.findViewById(R.id.LoadingHelp).setVisibility(View.GONE);
    }
}
