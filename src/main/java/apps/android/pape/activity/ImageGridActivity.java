/*
 * Declares an activity that adds nothing to AbsListViewBaseActivity.
 */
package apps.android.pape.activity;

public class ImageGridActivity extends AbsListViewBaseActivity
{
}
