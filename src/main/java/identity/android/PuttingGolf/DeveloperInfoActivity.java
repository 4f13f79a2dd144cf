package identity.android.PuttingGolf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeveloperInfoActivity extends Activity {

	private String CALLBACK_URL = "http://appmaker.example/android/developerInfo.html";

	private WebView webview;
	private ProgressDialog pd;
	private ScheduledExecutorService service;
	private Handler handler;
	private Runnable RunWait;

	int IntCount = 0;
	
	/**
	 * Reset on every onStart. It picks the dialog or page branch, and decides whether the progress
	 * dialog and timer are created.
	 */
	private boolean BoolConnectionFlg ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.developerinfoactvity);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 接続確認
	
		BoolConnectionFlg = isConnected(getApplicationContext());
	
		// When offline, the page is never loaded and webview stays unset. The dialog cannot be
		// cancelled, and its only button opens wireless settings.
		if( !BoolConnectionFlg ){
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setMessage( R.string.Net_dialog_Message);
			//	OKの処理を登録します
			adb.setPositiveButton( 
				R.string.dialog_btnOK,
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick( DialogInterface dialog,
						int whichButton ){
			    	// ネットワーク設定起動
			    	callNetWorkAccess();	    	
							dialog.dismiss();
					}
				} 
			);
			// 解除可能設定.
			adb.setCancelable(false);
			adb.create();
			adb.show();
		}else{
	        webview = (WebView) findViewById(R.id.webview);
	        
	        //表示のスクロールバーを表示
	        webview.setVerticalScrollbarOverlay(true);
	        webview.loadUrl(CALLBACK_URL);
		}
		// ネットが繋がっている時のみ有効にする	
		if(BoolConnectionFlg) {
			// ***************** ↓ここからロード画面の作成****************

			//ロード画面の表示
			pd = new ProgressDialog(this);
			pd.setCancelable(false);
			pd.setTitle(R.string.Questions_PleaseWait);
			pd.setMessage(getString(R.string.Questions_Loading));
			pd.show();

			// CALLBACK_URLの読み込みが終わったらWebViewClientを破棄する
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// After the page at CALLBACK_URL finishes, the client is removed, so later
					// navigation no longer reaches it.
					if (url.startsWith(CALLBACK_URL)) {
						webview.setWebViewClient(null);
					}
				}
			});

			// 1秒ごとにカウントし、3回目でロード画面を閉じる
			handler = new Handler();
			// Ticks run on a background thread but only post to the handler, so IntCount and the
			// dialog are only touched on the UI thread. The dialog closes about 3 seconds in,
			// whether or not the page has finished. Each start counts from zero.
			IntCount = 0;
			service = Executors.newSingleThreadScheduledExecutor();
			service.scheduleAtFixedRate(new Runnable() {

				@Override
				public void run() {
					handler.post(RunWait = new Runnable() {

						@Override
						public void run() {
							IntCount = IntCount + 1 ;
							if(IntCount > 2) {
								handler.removeCallbacks(RunWait);
								service.shutdown();
								pd.dismiss();
							}
						}
					});
				}
			}, 1, 1, TimeUnit.SECONDS);
		}
	}
	// A start that comes back shows a fresh dialog and count, so this one ends here.
	@Override
	public void onStop() {
		super.onStop();
		if (service != null) {
			service.shutdownNow();
			pd.dismiss();
		}
	}

	// network 接続確認　メソッド 
	public static boolean isConnected(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, otherwise that network's connected state.
		return ni != null 
			? cm.getActiveNetworkInfo().isConnected()
			: false;					
	}
	
	//	OKをクリック時にネットワーク設定を起動 ( さらにネットワーク設定  bak　キーにより　元にもどる )
	protected void callNetWorkAccess(){
		Intent intent = new Intent(  android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		// Returning from settings runs onStart again, which rechecks the connection.
		startActivityForResult( intent , 0 );
	}
	

}
