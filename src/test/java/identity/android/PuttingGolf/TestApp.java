package identity.android.PuttingGolf;

import android.content.Context;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stored agreement, a fresh database, a look at private state. */
final class TestApp {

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
}
