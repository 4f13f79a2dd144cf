package identity.android.PuttingGolf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * Base of the title, game, result and history screens: the terms check, the help dialog and the
 * first three menu items. Each screen adds item 3 and handles all four.
 */
public class IdentityActivity_ver1 extends Activity {
	// Written by TermOfUseActivity: true until the user agrees.
	private final static String IDENTITY_ACTIVITY_PREF_KEY      = "identity.android.IdentityActivity";
	private final static String KEY_SHOW_DIALOG_USER_PERMISSION = "show_dialog_permission";

	private static final int MENU_INFO = 0;
	private static final int MENU_HELP = 1;
	private static final int MENU_POLICY = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 規約に同意するまでは規約画面を先に出す
		if (getSharedPreferences(IDENTITY_ACTIVITY_PREF_KEY, MODE_PRIVATE)
				.getBoolean(KEY_SHOW_DIALOG_USER_PERMISSION, true)) {
			startActivity(new Intent(this, TermOfUseActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_INFO, 1, R.string.menu_info);
		menu.add(0, MENU_HELP, 2, R.string.menu_help);
		menu.add(0, MENU_POLICY, 3, R.string.menu_policy);
		return true;
	}

	/** 操作方法 */
	public void HelpDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.HelpDialog_Title)
				.setMessage(R.string.HelpDialog_Message)
				.setPositiveButton(R.string.dialog_btnOK, null)
				.show();
	}
}
