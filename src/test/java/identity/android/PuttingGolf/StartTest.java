/*
 * Walks the app from its launcher intent as a user would: the title screen, the terms screen it
 * starts while no agreement is stored, agreeing, and the title's two buttons. print writes each
 * screen's visible view tree to standard output through describe. This class sets no display
 * qualifiers, and its first test stores no agreement beforehand.
 */
package identity.android.PuttingGolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribefen.adstir.AdstirView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does and prints what each screen shows. The README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTermsFirstThenTitleScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent names the activity the manifest marks for launch, which must be
		// EntranceActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity title = start(launch);
		assertTrue(title instanceof EntranceActivity);

		// no agreement yet: the terms come first
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(TermOfUseActivity.class.getName(), next.getComponent().getClassName());
		Activity terms = start(next);
		print(terms);
		terms.findViewById(R.id.btnAgreement).performClick();
		// Agreeing finishes the terms screen; the last check below shows the agreement was stored,
		// because a new title screen starts nothing.
		assertTrue(terms.isFinishing());

		print(title);
		assertEquals("Start", ((TextView) title.findViewById(R.id.btnStart)).getText().toString());
		assertEquals("History", ((TextView) title.findViewById(R.id.btnHistory)).getText().toString());
		title.findViewById(R.id.btnStart).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		title.findViewById(R.id.btnHistory).performClick();
		assertEquals(HistoryActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());

		// agreed: a new title screen starts nothing
		assertNull(shadowOf(start(launch)).getNextStartedActivity());
	}

	@Test
	public void titleBannerIsRebuiltAfterPause() throws Exception {
		TestApp.agreeToTerms();
		ActivityController<EntranceActivity> controller = Robolectric.buildActivity(EntranceActivity.class).setup();
		EntranceActivity title = controller.get();
		ViewGroup content = title.findViewById(android.R.id.content);
		// EntranceBackGroundView is the content view's first child, and the banner layout holds
		// one AdstirView.
		assertTrue(content.getChildAt(0) instanceof EntranceBackGroundView);
		ViewGroup banner = title.findViewById(R.id.layout_adstirView);
		View first = banner.getChildAt(0);
		assertTrue(first instanceof AdstirView);

		controller.pause();
		// Pausing removes the banner view; resuming adds a new AdstirView, not the old one.
		assertEquals(0, banner.getChildCount());
		controller.resume();
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdstirView);
		assertNotSame(first, banner.getChildAt(0));
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The class comes from the intent's component, and the intent is passed on so the activity
		// is started with it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void print(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
		describe(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void describe(View view, StringBuilder out) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so they print with their text.
		if (view instanceof TextView) {
			out.append(view.getClass().getSimpleName()).append(": ")
					.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof WebView) {
			out.append("WebView: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
		} else if (!view.getClass().getName().matches("(com\\.)?android\\..*")) {
			out.append(view.getClass().getSimpleName()).append('\n');
		}
		// A WebView's children are not walked; its loaded URL stands for its content.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}
}
