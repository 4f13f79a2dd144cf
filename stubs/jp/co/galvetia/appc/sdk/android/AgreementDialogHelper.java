// Stand-in for the appC SDK's agreement dialog: the activity shows it through showDialog and
// onCreateDialog; Yes calls the listener set with setOnClickListenerByYes.
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class AgreementDialogHelper {
	private static final int AGREEMENT_DIALOG_ID = 0x6170;
	private final Activity activity;
	private DialogInterface.OnClickListener clickYes;

	public AgreementDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void setOnClickListenerByYes(DialogInterface.OnClickListener clickYes) {
		this.clickYes = clickYes;
	}

	public void showDialog() {
		activity.showDialog(AGREEMENT_DIALOG_ID);
	}

	public boolean isAgreementDialogID(int id) {
		return id == AGREEMENT_DIALOG_ID;
	}

	public Dialog alterOnCreateDialog(int id) {
		return new AlertDialog.Builder(activity)
				.setMessage("Agree to the appC terms of use?")
				.setPositiveButton("Yes", clickYes)
				.create();
	}
}
