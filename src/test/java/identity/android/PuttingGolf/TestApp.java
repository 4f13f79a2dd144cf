package identity.android.PuttingGolf;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stored agreement, a fresh database, a look at private state, a view's place. */
public final class TestApp {

	static void agreeToTerms() {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("identity.android.IdentityActivity", Context.MODE_PRIVATE)
				.edit().putBoolean("show_dialog_permission", false).commit();
	}

	/** FlyKillerDB keeps its database in a static field; each test's application opens its own. */
	static void resetDatabase() throws Exception {
		Field field = FlyKillerDB.class.getDeclaredField("mFlyKillerDB");
		field.setAccessible(true);
		field.set(null, null);
	}

	static Object get(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** After layout: the view has a size and lies wholly inside its window. */
	public static void assertInWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		String where = view + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight()
				+ " in " + window.getWidth() + "x" + window.getHeight();
		assertTrue(where, view.getWidth() > 0 && view.getHeight() > 0);
		assertTrue(where, at[0] >= 0 && at[1] >= 0
				&& at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
	}
}
