/*
 * Robolectric tests for the settings, help, inquiry and notice screens. Each test builds an
 * activity with Robolectric.buildActivity(...).setup(), drives it by clicks or by setting fields,
 * and then waits with Await.until for results that arrive asynchronously. The tests check views,
 * toasts, alert dialogs and, through Served.kept, what reached the server. The text helper
 * flattens a view tree into one string so that list contents can be searched.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.android.pape.activity.HelpActivity;
import apps.android.pape.activity.InquiryActivity;
import apps.android.pape.activity.MainActivity;
import apps.android.pape.activity.NoticeActivity;
import apps.android.pape.activity.SettingActivity;
import apps.android.pape.prefs.NotificationPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * StandInServer is started before every test, ahead of any activity being built.
	 */
	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	/** All the text shown under the view. */
	static String text(View view) {
		// A TextView gives its text plus a newline, so text from separate views never runs
		// together; two TextViews "A" and "B" in one layout give "A\nB\n".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		// The loop tests instanceof ViewGroup on every pass, so a plain View that is not a
		// TextView yields an empty string. Children are visited depth first, in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void homeOpensSettingsAndBackReturns() {
		// setup() takes the activity through create, start and resume, so its views exist and its
		// click handlers work.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_setting).performClick();
		// Robolectric records started intents instead of launching them; getNextStartedActivity
		// pops the oldest recorded intent.
		assertEquals(SettingActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// null is passed as the clicked view. Back is expected to start MainActivity explicitly,
		// not only to finish.
		settings.onClickBack(null);
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushToggleRoundTrip() throws Exception {
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggleButtonPush);
		// A fresh settings screen shows push as on, so the click turns it off.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// The toast appears asynchronously, so the test waits for it before comparing its text.
		Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(settings.getString(R.string.push_off_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(new NotificationPrefs(settings).isShouldPauseLocalPush(false));

		// the server keeps the setting: a new screen reads it back
		new NotificationPrefs(settings).setShouldPauseLocalPush(false);
		// The local pref was reset to false just above, so if this new screen shows the toggle
		// unchecked and the pref reads true again, that value can only have come back from the
		// server.
		final SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final ToggleButton toggle2 = (ToggleButton) again.findViewById(R.id.toggleButtonPush);
		// The new screen reads the setting asynchronously, so the test waits for the toggle to
		// change rather than checking it at once.
		Await.until(() -> !toggle2.isChecked());
		assertTrue(new NotificationPrefs(again).isShouldPauseLocalPush(false));
	}

	@Test
	public void helpShowsServerEntriesAndFixedEntry() throws Exception {
		final HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final View list = help.findViewById(R.id.HelpLayoutNew);
		// The list fills asynchronously. The test first waits for the entry taken from the menuQ2
		// resource, then checks for the question text.
		Await.until(() -> text(list).contains(help.getString(R.string.menuQ2)));
		assertTrue(text(list).contains("How do I blur the background?"));
	}

	@Test
	public void inquiryReachesServerWithItsFieldsAndTheLastCrash() throws Exception {
		// an uncaught exception is kept by the app's crash handler and sent with the next inquiry
		Thread crash = new Thread(() -> {
			// The exception is thrown on a separate thread, so it goes uncaught to the default
			// handler and does not fail the test thread.
			throw new IllegalStateException("crash for the report");
		});
		crash.start();
		// join makes sure the handler has finished before the inquiry screen is built.
		crash.join();
		// The count is taken beforehand, so the new contact is found at index before no matter
		// what earlier tests left on the server.
		final int before = Served.kept("contacts").length();
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		View send = inquiry.findViewById(R.id.InquiryButtonSend);
		// Send stays disabled until both the email and the message fields hold text.
		assertFalse(send.isEnabled());
		((EditText) inquiry.findViewById(R.id.InquiryEditTextEmail)).setText("user@example.com");
		((EditText) inquiry.findViewById(R.id.InquiryEditTextMessage)).setText("The blur is too strong.");
		assertTrue(send.isEnabled());
		send.performClick();
		Await.until(() -> Served.kept("contacts").length() > before);
		// Index before is the first contact added after the count was taken, which is the one this
		// click sent.
		JSONObject contact = Served.kept("contacts").getJSONObject(before);
		assertEquals("user@example.com", contact.getString("mail"));
		assertEquals("The blur is too strong.", contact.getString("contact"));
		assertEquals("2", contact.getString("category"));
		assertTrue(contact.getString("error").contains("crash for the report"));
		// A successful send clears the message field, which happens after the server has the
		// contact.
		Await.until(() -> ((EditText) inquiry.findViewById(R.id.InquiryEditTextMessage)).getText().length() == 0);
	}

	@Test
	public void malformedEmailIsRefused() throws Exception {
		int before = Served.kept("contacts").length();
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		((EditText) inquiry.findViewById(R.id.InquiryEditTextEmail)).setText("user at example");
		((EditText) inquiry.findViewById(R.id.InquiryEditTextMessage)).setText("Hello");
		inquiry.findViewById(R.id.InquiryButtonSend).performClick();
		// The refusal appears at once, as an alert dialog carrying the errorInquiryEmail text.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(inquiry.getString(R.string.errorInquiryEmail), Shadows.shadowOf(alert).getMessage().toString());
		// The fixed 200 ms wait gives any send time to arrive; an unchanged count then means
		// nothing was sent.
		Thread.sleep(200);
		assertEquals(before, Served.kept("contacts").length());
	}

	@Test
	public void noticesAreShown() throws Exception {
		final NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		// The notice screen uses the same HelpLayoutNew view id for its list.
		final View list = notices.findViewById(R.id.HelpLayoutNew);
		// The test waits for the notice title, then checks that the body text is shown too.
		Await.until(() -> text(list).contains("New frames"));
		assertTrue(text(list).contains("Ten new frames were added to the collection."));
	}
}
