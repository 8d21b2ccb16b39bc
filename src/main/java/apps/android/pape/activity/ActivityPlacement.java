/*
 * Groups a FinishActivity with x and y offsets and a count.
 */
package apps.android.pape.activity;

class ActivityPlacement
{

    /**
     * Arguments map in order: i to offsetX, j to offsetY, k to count.
     */
    public ActivityPlacement(FinishActivity activity, int i, int j, int k)
    {
        this.activity = activity;
        offsetX = i;
        offsetY = j;
        count = k;
    }

    final FinishActivity activity;
    int count;
    int offsetX;
    int offsetY;
}
