/*
 * Touch listener for the compare control: pressing shows compareView and releasing hides it. While
 * canInteract is false and the tutorial hint is shown, any touch also ends the tutorial. It clears
 * selectionActive and the hint flag, hides the guide, panel and hint views, re-enables template
 * scrolling, and records the tutorial in historyStore.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

import apps.android.pape.R;

class SubCompareTouchListener
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubCompareTouchListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // Clearing tutorialHintShown means this block runs at most once until something sets the
        // hint flag again.
        if(!activity.canInteract() && activity.tutorialHintShown)
        {
            activity.selectionActive = false;
            activity.tutorialHintShown = false;
            activity.findViewById(R.id.guideFinger).setVisibility(View.GONE);
            activity.findViewById(R.id.whiteningPanel).setVisibility(View.GONE);
            activity.findViewById(R.id.whiteningTitle).setVisibility(View.GONE);
            activity.findViewById(R.id.guidePointer).setVisibility(View.GONE);
            activity.findViewById(R.id.hintBox).setVisibility(View.GONE);
            activity.findViewById(R.id.guideTemplate).setVisibility(View.GONE);
            activity.templateList.setScrollEnable(true);
            activity.historyStore.setTutorial(true);
        }
        // The compare view shows on ACTION_DOWN and hides on ACTION_UP; other actions leave it
        // unchanged.
        switch(event.getAction())
        {
        // getAction is not masked here, so pointer-indexed actions, such as a second finger going
        // down, fall to default and leave compareView alone.
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            activity.findViewById(R.id.compareView).setVisibility(View.VISIBLE);
            break;

        case MotionEvent.ACTION_UP:
            activity.findViewById(R.id.compareView).setVisibility(View.GONE);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
