/*
 * Opens each screen through Robolectric and checks the four-item options menu the screens share,
 * the help dialog, the pages DeveloperInfoActivity and TermOfUseActivity show online and offline,
 * and refusing the terms. Started activities are read back from each activity's shadow in order,
 * one getNextStartedActivity per action. Dialogs are taken as the latest one shown, and clicks on
 * their buttons only take effect once the main looper is idled.
 */
package identity.android.PuttingGolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.webkit.WebView;

import java.util.List;

import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The options menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		TestApp.agreeToTerms();
		TestApp.resetDatabase();
	}

	@Test
	public void eachScreenMenuOpensItsFourItems() {
		// Titles for ids 0 to 3 in order; the fourth is given as escaped text.
		String[] titles = {"Developer info", "How to play", "Terms of use", "\u304a\u3059\u3059\u3081\u30a2\u30d7\u30ea"};
		Class<?>[] screens = {EntranceActivity.class, GameActivity.class, ResultActivity.class, HistoryActivity.class};
		for (Class<?> screen : screens) {
			// a round's card for the result screen
			for (int i = 0; i < 9; i++) {
				Const.addScore(0);
			}
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			Menu menu = new RoboMenu(activity);
			// The base class adds items 0 to 2 with orders 1 to 3 and each screen adds item 3, so
			// every id i must sit at index i with order i + 1.
			assertTrue(activity.onCreateOptionsMenu(menu));
			assertEquals(4, menu.size());
			for (int id = 0; id < 4; id++) {
				assertEquals(id, menu.getItem(id).getItemId());
				assertEquals(id + 1, menu.getItem(id).getOrder());
				assertEquals(titles[id], menu.getItem(id).getTitle().toString());
			}
			ShadowActivity shadow = shadowOf(activity);

			activity.onOptionsItemSelected(menu.findItem(0));
			assertEquals(DeveloperInfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

			activity.onOptionsItemSelected(menu.findItem(1));
			AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(help.isShowing());
			assertEquals("How to play", shadowOf(help).getTitle().toString());
			assertTrue(shadowOf(help).getMessage().toString().startsWith("Drag on the course"));
			help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The OK button's dismissal is posted, so the looper must run before the dialog reads
			// as closed.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(help.isShowing());

			activity.onOptionsItemSelected(menu.findItem(2));
			assertEquals(TermOfUseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

			// Item 3 starts the wall activity and also sets both pending transition animations
			// checked below.
			activity.onOptionsItemSelected(menu.findItem(3));
			assertEquals(AppliPromotionWallActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
			assertEquals(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.applipromotion_wall_animation_open_exit, shadow.getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void onlineThePageLoadsUnderADialogThatClosesAfterAbout3s() throws Exception {
		// With the default network state both screens take the online path: they load their page
		// in the WebView and wait under a progress dialog.
		assertPageLoads(DeveloperInfoActivity.class, R.id.webview, "http://appmaker.example/android/developerInfo.html");
		assertPageLoads(TermOfUseActivity.class, R.id.termofusewebview, "http://terms.example/android/termsofuse.html");
	}

	@Test
	public void offlineOkOpensTheWirelessSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network both screens show the offline dialog instead of loading, and its
		// OK starts the wireless settings.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : List.of(DeveloperInfoActivity.class, TermOfUseActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.Net_dialog_Message), shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void refuseAsksToUninstallAndTheTermsKeepComing() {
		TermOfUseActivity terms = Robolectric.buildActivity(TermOfUseActivity.class).setup().get();
		terms.findViewById(R.id.btnRrefusal).performClick();
		Intent uninstall = shadowOf(terms).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The uninstall request names this app's own package.
		assertEquals(Uri.parse("package:identity.android.PuttingGolf"), uninstall.getData());
		assertTrue(terms.isFinishing());

		// setUp stored the agreement, yet a new title screen starts the terms again, so refusing
		// takes the stored agreement back.
		EntranceActivity title = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		assertEquals(TermOfUseActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
	}

	/** The user leaves and comes back within the wait: the first dialog goes and a fresh one waits its own 3 s. */
	private static void assertPageLoads(Class<? extends Activity> screen, int webview, String url) throws Exception {
		// setup runs onCreate through onResume, so the first progress dialog is already up.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		Dialog first = ShadowDialog.getLatestDialog();
		long start = System.currentTimeMillis();
		// Leaving and coming back must dismiss the first dialog and show a new one, and the page
		// must have loaded.
		Activity activity = controller.pause().stop().restart().resume().get();
		assertFalse(first.isShowing());
		assertEquals(url, shadowOf((WebView) activity.findViewById(webview)).getLastLoadedUrl());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Real time passes in Thread.sleep, and idling the main looper runs whatever was posted
		// meanwhile; after 10 s the loop gives up, so a dialog that never closes fails the next
		// assertion instead of hanging.
		while (progress.isShowing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long took = System.currentTimeMillis() - start;
		assertFalse(progress.isShowing());
		// Time is counted from before the restart, and 2900 ms lets the close come slightly before
		// 3 s.
		assertTrue("closed after " + took + " ms", took >= 2900 && took < 10000);
	}
}
