/*
 * Empty subclass of BaseActivity that adds no members of its own.
 */
package apps.android.pape.activity;

public class AbsListViewBaseActivity extends BaseActivity {
}
