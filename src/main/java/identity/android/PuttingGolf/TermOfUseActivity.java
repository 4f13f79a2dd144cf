/*
 * Shows the terms of use in a WebView and records whether the user agreed. Each onStart checks
 * connectivity. Offline, an alert sends the user to wireless settings; online, the page loads
 * under a progress dialog that a one-second timer closes on its third tick. Agreeing stores false
 * under KEY_SHOW_DIALOG_USER_PERMISSION and finishes; refusing requests uninstall of this package
 * and stores true.
 */
package identity.android.PuttingGolf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TermOfUseActivity extends Activity{

	// プリファレンス生成
	private final static String IDENTITY_ACTIVITY_PREF_KEY      = "identity.android.IdentityActivity";
	private final static String KEY_SHOW_DIALOG_USER_PERMISSION = "show_dialog_permission";
	private WebView webview;

	private ProgressDialog pd;
	private Handler handler;
	private Runnable RunWait;
	private ScheduledExecutorService service;
	private Button BtnAgreement;
	private Button BtRrefusal;
	/**
	 * Result of the latest connectivity check. webview is looked up, and the progress dialog
	 * built, only when it is true.
	 */
	private boolean BoolConnectionFlg;

	private String CALLBACK_URL  =  "http://terms.example/android/termsofuse.html" ;
	int IntCount =0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.termofuseactivity );
	}


	@Override
	public void onStart() {
		super.onStart();
		//ネットワーク状態把握
		BoolConnectionFlg = isConnected(getApplicationContext());
		// Returning from the settings screen runs onStart again, so the check and the alert repeat
		// until a network is active.
		if(!BoolConnectionFlg){
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setMessage(R.string.Net_dialog_Message);
		adb.setPositiveButton(R.string.dialog_btnOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				callNetWorkAccess();
				dialog.dismiss();
			}
		});
		// Back cannot dismiss the alert, so OK, which opens settings, is the only way on.
		adb.setCancelable(false);
		adb.create();
		adb.show();
		}else{
			webview =(WebView) findViewById(R.id.termofusewebview);
			webview.setVerticalScrollbarOverlay(true);
			webview.clearCache(true);
			webview.loadUrl(CALLBACK_URL);
		}

		//ネットワークがつながっている場合は読み込み中ダイアログを表示
		if(BoolConnectionFlg){
			//ダイアログ表示
			pd = new ProgressDialog(this);
			pd.setCancelable(false);
			pd.setTitle(R.string.Questions_PleaseWait);
			pd.setMessage(getString(R.string.Questions_Loading));
			pd.show();

			//読み込み完了したらWebViewClientを外す
			webview.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view , String url) {
					// startsWith also matches the page URL with a query or fragment appended;
					// after that, navigations no longer pass through this client.
					if (url.startsWith(CALLBACK_URL)) {
						webview.setWebViewClient(null);
					}
				}
			});
			//1秒毎にカウントし、3回目でダイアログを閉じる
			handler = new Handler();
			// The first tick comes after one second, then one each second after that. Every tick
			// is posted to the main thread. On the third tick, roughly three seconds in, the
			// dialog closes and the executor stops. Each start counts from zero.
			IntCount = 0;
			this.service = Executors.newSingleThreadScheduledExecutor();
			this.service.scheduleAtFixedRate(
					new Runnable() {
						public void run() {
							handler.post(RunWait = new Runnable() {
								public void run() {
									IntCount++;
									// IntCount reaches 3 on the third tick, so the test passes
									// then and not on ticks one or two.
									if (IntCount>2) {
										handler.removeCallbacks(RunWait);
										service.shutdown();
										pd.dismiss();
									}
								}
							});
						}
					}, 1, 1, TimeUnit.SECONDS);
		}

		BtnAgreement =(Button)findViewById(R.id.btnAgreement) ;
		BtnAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mSharedPreferences =
						getSharedPreferences(IDENTITY_ACTIVITY_PREF_KEY,
								MODE_PRIVATE);
				SharedPreferences.Editor prefsPrivateEditor = mSharedPreferences.edit();
				prefsPrivateEditor.putBoolean(KEY_SHOW_DIALOG_USER_PERMISSION,
						false);

				// commit writes synchronously, before finish closes the screen.
				prefsPrivateEditor.commit();
				finish();

			}
		});

		BtRrefusal =(Button)findViewById(R.id.btnRrefusal) ;
		BtRrefusal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The uninstall request is started and the screen finished first; the flag is
				// still written afterwards, within this click.
				callUnInstaller();
				SharedPreferences mSharedPreferences =
						getSharedPreferences(IDENTITY_ACTIVITY_PREF_KEY,
								MODE_PRIVATE);
				SharedPreferences.Editor prefsPrivateEditor = mSharedPreferences.edit();
				prefsPrivateEditor.putBoolean(	KEY_SHOW_DIALOG_USER_PERMISSION,
						true);

				prefsPrivateEditor.commit();
			}
		});
	}

	// A start that comes back shows a fresh dialog and count, so this one ends here.
	@Override
	public void onStop() {
		super.onStop();
		// pd is created just before service, so it is non-null whenever service is. shutdownNow
		// cancels any tick still scheduled.
		if (service != null) {
			service.shutdownNow();
			pd.dismiss();
		}
	}

	 /**
     * 利用者に同意してもらえなかった場合にはUninstallする
     */
    protected void callUnInstaller() {
        final Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        final Intent it = new Intent(Intent.ACTION_DELETE, uri);
        startActivity(it);
        finish();
    }


    public static boolean isConnected(final Context context) {
        final ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network the result is false, and nothing is dereferenced.
        return (ni != null) ? cm.getActiveNetworkInfo().isConnected() : false;
    }
	protected void callNetWorkAccess() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Request code 0. When the user leaves settings, this activity restarts and onStart checks
		// again.
		startActivityForResult(intent, 0);
	}
}
