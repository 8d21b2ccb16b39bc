/*
 * Shows the tutorial hint after a template is applied while interaction is not allowed. It reveals
 * the guide finger, template guide, pointer, whitening panel and title. It places the hint box
 * relative to screen width and starts an endless bobbing animation on the hint text.
 * SubTemplateApplyTask posts it to the activity's handler and sets tutorialHintShown right after
 * posting.
 */
package apps.android.pape.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.android.pape.R;

class SubTemplateHintRunnable implements Runnable {
    final SubTemplateApplyTask task;

    SubTemplateHintRunnable(SubTemplateApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SubActivity activity = task.listener.activity;
        activity.findViewById(R.id.guideFinger).setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.whiteningPanel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // A zero left margin pins the whitening panel to its parent's left edge; the cast requires
        // the panel's layout params to be RelativeLayout.LayoutParams.
        layoutParams.leftMargin = 0;
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.whiteningTitle).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.guideTemplate).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.guidePointer).setVisibility(View.VISIBLE);
        FrameLayout hintLayout = (FrameLayout) activity.findViewById(R.id.hintBox);
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintLayout.getLayoutParams();
        // The top margin is 65% of screenWidth rounded to the nearest int; for example, width 641
        // gives 416.65 + 0.5 = 417.15, which truncates to 417.
        hintParams.topMargin = (int) (activity.screenWidth * 0.65 + 0.5);
        hintLayout.setLayoutParams(hintParams);
        TextView textView = (TextView) activity.findViewById(R.id.hintText);
        TranslateAnimation animation;
        // small screens point the hint up, larger ones point it down
        if (activity.screenWidth <= 640) {
            textView.setText("\u2191\n" + activity.getString(R.string.tutorial_hint));
            // The up arrow pairs with a -10 pixel upward shift; the larger-screen branch pairs the
            // down arrow with +10.
            animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -10.0F);
        } else {
            textView.setText(activity.getString(R.string.tutorial_hint) + "\n\u2193");
            animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 10.0F);
        }
        // Each pass takes 750 ms; a repeat count of -1 is Animation.INFINITE and mode 2 is
        // Animation.REVERSE, so the text moves out and back until another animation replaces it.
        animation.setDuration(750L);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(2);
        textView.startAnimation(animation);
        hintLayout.setVisibility(View.VISIBLE);
    }
}
