/*
 * Abstract subclass of Activity that declares no members and adds no behaviour.
 */
package apps.android.pape.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

}
