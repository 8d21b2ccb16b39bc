package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubCompareTouchListener
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubCompareTouchListener(SubActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns false, so the touch still reaches the view's own handling.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        // Leaving the pending selection hides its six views and unlocks template scrolling and
        // history.
        if(!activity.canInteract() && activity.tutorialHintShown)
        {
            activity.selectionActive = false;
            activity.tutorialHintShown = false;
            activity.findViewById(0x7f0a00c8).setVisibility(8);
            activity.findViewById(0x7f0a00c9).setVisibility(8);
            activity.findViewById(0x7f0a00ca).setVisibility(8);
            activity.findViewById(0x7f0a00a8).setVisibility(8);
            activity.findViewById(0x7f0a00aa).setVisibility(8);
            activity.findViewById(0x7f0a00c7).setVisibility(8);
            activity.templateList.setScrollEnable(true);
            activity.historyStore.setTutorial(true);
        }
        // View 0x7f0a00a5 shows on ACTION_DOWN (0) and hides on ACTION_UP (1); other actions leave
        // it unchanged.
        switch(event.getAction())
        {
        default:
            break;

        case 0:
            activity.findViewById(0x7f0a00a5).setVisibility(0);
            break;

        case 1:
            activity.findViewById(0x7f0a00a5).setVisibility(8);
            break;
        }
        return false;
    }
}
