/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package apps.android.pape.activity;

public class ImagePagerActivity extends BaseActivity
{
}
