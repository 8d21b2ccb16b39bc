package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$3
    implements View.OnTouchListener
{
    final SubActivity this$0;

    SubActivity$3(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Returns false, so the touch still reaches the view's own handling.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        // Leaving the pending selection hides its six views and unlocks template scrolling and
        // history.
        if(!this$0.canInteract() && this$0.pendingFlag)
        {
            this$0.selectionActive = false;
            this$0.pendingFlag = false;
            this$0.findViewById(0x7f0a00c8).setVisibility(8);
            this$0.findViewById(0x7f0a00c9).setVisibility(8);
            this$0.findViewById(0x7f0a00ca).setVisibility(8);
            this$0.findViewById(0x7f0a00a8).setVisibility(8);
            this$0.findViewById(0x7f0a00aa).setVisibility(8);
            this$0.findViewById(0x7f0a00c7).setVisibility(8);
            this$0.templateList.setScrollEnable(true);
            this$0.historyStore.setTutorial(true);
        }
        // View 0x7f0a00a5 shows on ACTION_DOWN (0) and hides on ACTION_UP (1); other actions leave
        // it unchanged.
        switch(event.getAction())
        {
        default:
            break;

        case 0:
            this$0.findViewById(0x7f0a00a5).setVisibility(0);
            break;

        case 1:
            this$0.findViewById(0x7f0a00a5).setVisibility(8);
            break;
        }
        return false;
    }
}
