/*
 * Builds a test screen from a layout and fills one of its LinearLayouts with two LinearFloatView
 * views, a live clock strip and two buttons. One button hands a Yes listener to
 * AgreementDialogHelper and asks it to show its dialog; onCreateDialog then lets the same helper
 * build any dialog whose id it owns. The other button sends an ordered broadcast with a GID remove
 * action and logs once the broadcast has passed every receiver. TestSurface repaints the current
 * time every 50 ms on its own thread for as long as its surface exists.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import identity.android.PuttingGolf.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.galvetia.appc.sdk.android.utils.Logger;

public class AppCTest extends Activity {
	private static final String LOG_TAG_BASE = "appC";
	private static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-STARTER";
	private static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);
	LinearLayout linearLayout;
	private Button button_option;
	private Button button_option2;

	// 画面設定値
	private final int FILL_PARENT = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Stays null until onCreate runs, and onCreateDialog reads it, so onCreate must come first.
	 */
	private AgreementDialogHelper agHelper = null;
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// Ids the helper does not claim give null.
		if (agHelper.isAgreementDialogID(id)) {
			dialog = agHelper.alterOnCreateDialog(id);
		}
		
		return dialog;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		agHelper = new AgreementDialogHelper(this);

		// レイアウト設定読み込み
		this.setContentView(R.layout.applipromotion_main);
		// レイアウト作成、埋め込み
		LinearLayout ll = (LinearLayout) findViewById(R.id.HelpDialog_Message);
		
		LinearFloatView lf1 = new LinearFloatView(this, "A", "pink");
		LinearFloatView lf2 = new LinearFloatView(this, "B", "green");
		ll.addView(lf1);
		ll.addView(lf2);
		// test
		ll.addView(new TestSurface(this), 0, new LinearLayout.LayoutParams(FILL_PARENT, 30));

		// AppC
		button_option2 = new Button(this);
		button_option2.setText("ダイアログ起動");
		button_option2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 続行リスナー定義
				DialogInterface.OnClickListener clickYes = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// ダイアログを閉じる
						dialog.cancel();
					}
				};
				
				// ダイアログ表示情報設定
				agHelper.setOnClickListenerByYes(clickYes);
				agHelper.showDialog();
				
			}
		});

		button_option = new Button(this);
		button_option.setText("内部GID削除");
		button_option.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent remove_intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
				// The inline receiver runs last, after every other receiver, and starts with
				// result code RESULT_OK, data "r1" and an empty extras Bundle. The null permission
				// lets any receiver get it, and the null scheduler runs the final receiver on the
				// main thread.
				sendOrderedBroadcast(remove_intent, null, new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						LOGGER.info(":network:remove id");
					}
				}, null, RESULT_OK, "r1", new Bundle());
			}
		});
		ll.addView(button_option2);
		ll.addView(button_option);

	}
	class TestSurface extends SurfaceView implements SurfaceHolder.Callback {
		private ScheduledExecutorService mSchedule;
		
		/**
		 * Runs on the executor thread, not the UI thread, so all drawing after the first frame
		 * happens off the UI thread.
		 */
		private Runnable repeatDraw = new Runnable() {
			@Override
			public void run() {
				doDraw(getHolder());
			}
		};
		
		public TestSurface(Context context) {
			super(context);
			setFocusable(true);
			getHolder().addCallback(this);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Paints the first frame at once on the callback thread, before the schedule starts.
			doDraw(holder);
			mSchedule = Executors.newSingleThreadScheduledExecutor();
			// An initial delay of 0 and a period of 50 ms give about 20 redraws a second.
			mSchedule.scheduleAtFixedRate(repeatDraw, 0, 50, TimeUnit.MILLISECONDS);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops further scheduled redraws and waits for a running one, since the surface goes
			// once this returns. surfaceCreated starts a fresh schedule.
			mSchedule.shutdown();
			try {
				mSchedule.awaitTermination(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mSchedule = null;
		}
		
		/**
		 * Each canvas that is locked here is posted again before the method returns.
		 */
		private void doDraw(SurfaceHolder holder) {
			// キャンバスロック
			Canvas canvas = holder.lockCanvas();
			// no surface to draw on yet, or any more
			if (canvas == null) {
				return;
			}
			// 描画処理
			onDraw(canvas);
			// キャンバスロック解除
			holder.unlockCanvasAndPost(canvas);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// 黒色で塗りつぶす
			canvas.drawColor(Color.BLACK);

			// 文字の色を指定する
			Paint paint = new Paint();
			paint.setColor(Color.GREEN);
			paint.setTextSize(10);
	
			// Prints the epoch milliseconds, so each 50 ms frame shows a number about 50 higher
			// than the last.
			canvas.drawText(String.valueOf(System.currentTimeMillis()), 0, 30, paint);
		}
		
	}
}
