/*
 * Opens the AppCTest screen and checks its layout and its two buttons: one shows an agreement
 * dialog that its positive button closes, and the other sends a gid remove broadcast and writes a
 * log line.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;

import identity.android.PuttingGolf.R;
import identity.android.PuttingGolf.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppCScreenTest {

	@Test
	public void screenShowsItsViewsAndItsButtonsWork() {
		AppCTest screen = Robolectric.buildActivity(AppCTest.class).setup().get();
		LinearLayout ll = screen.findViewById(R.id.HelpDialog_Message);
		// The five children, in order: a SurfaceView, two LinearFloatView, then the dialog button
		// and the gid button.
		assertEquals(5, ll.getChildCount());
		assertTrue(ll.getChildAt(0) instanceof SurfaceView);
		assertTrue(ll.getChildAt(1) instanceof LinearFloatView);
		assertTrue(ll.getChildAt(2) instanceof LinearFloatView);
		Button dialogButton = (Button) ll.getChildAt(3), gidButton = (Button) ll.getChildAt(4);
		// Layout must run before the buttons have sizes and window positions to check.
		shadowOf(Looper.getMainLooper()).idle();
		TestApp.assertInWindow(dialogButton);
		TestApp.assertInWindow(gidButton);

		dialogButton.performClick();
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(agreement.isShowing());
		agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(agreement.isShowing());

		gidButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the last broadcast sent is checked, and only the first log line under the
		// appC-STARTER tag.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove", sent.get(sent.size() - 1).getAction());
		assertEquals(":network:remove id", ShadowLog.getLogsForTag("appC-STARTER").get(0).msg);
	}
}
