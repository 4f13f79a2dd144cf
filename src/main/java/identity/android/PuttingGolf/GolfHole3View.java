/*
 * A custom Android View that plays hole 3 of a putting course, with par 3. A handler posts to
 * itself about every 12 ms, and each message invalidates the view, so onDraw runs each frame.
 * onDraw applies friction, wall bounces and ball movement, checks for the cup and the ponds, and
 * draws the course and the score. onTouchEvent turns a drag into the ball's velocity while the
 * ball is at rest. After the ball drops, a touch adds the score over par and signals the handler
 * passed to the constructor.
 */
package identity.android.PuttingGolf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

public class GolfHole3View extends View{

	/**
	 * Frame interval in milliseconds. Ball physics runs once per drawn frame, so ball speed is in
	 * pixels per frame and depends on this delay.
	 */
	private static final long DELAY_MILLIS = 12;

	// ゲーム用タイマーの設定
	private boolean isAttached;

	private DisplayMetrics metrics;

	private final int intPar = 3;
	private final int intHoleNo = 3;

	private int displayWidth, displayHeight;
	private boolean boolCupIn;
	private boolean boolBunker;
	private int stroke;

	Rect src;
	Rect dst;

	/**
	 * Top-left corner of the ball, saved on each touch-down while the ball is at rest, so a pond
	 * penalty can put the ball back where that putt started.
	 */
	private float beforPuttPositonX;
	private float beforPuttPositonY;
	private int touchDownPosX,touchDownPosY; //タッチダウン時の位置
	private int touchUpPosX,touchUpPosY;     //タッチアップ時の位置
	private int touchX,touchY;
	private float firstPuttPositonX; //ボールの初期位置
	private float firstPuttPositonY;
	private float cupPositonX; //カップの位置
	private float cupPositonY;

	boolean isBreak = false;

	private boolean touch = false; //タッチかどうかの真偽

	/**
	 * Applied to the velocity once per frame. For example, 10 becomes 9.5, then 9.025, and takes
	 * about 45 frames (roughly 540 ms) to fall below 1, when the int cast in onTouchEvent treats
	 * the ball as stopped.
	 */
	private float frictionalResistance = 0.95f;   //摩擦抵抗
	private Handler GameOverCheck;

	/**
	 * Each message calls invalidate() and posts the next one, keeping onDraw running for as long
	 * as the view is attached.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (isAttached) {

				//再描画
				invalidate();

				// 12ミリ秒後にメッセージを発行する
				sendEmptyMessageDelayed(0, DELAY_MILLIS);

			}
		}
	};

	int width, height;  //スクリーンサイズ

	private Enemy backGround;
	private Enemy ball;  //ボール
	private Enemy cup;    //カップ
	private Enemy pond,pond2,pond3,bunker; //池とバンカー
	private Enemy pin;  //旗

	private Resources res, r;

	private Paint textPaint;
	private Paint.FontMetrics fontMetrics2;     //フォント

	//コンストラクタ
	public GolfHole3View(Context context,Handler myHandler) {
		// The handler parameter shadows the field of the same name and is kept as GameOverCheck.
		// All positions are offsets in dp from the background's position, so with density 2 the
		// ball starts 60 px right of and 60 px below the background's corner.
		super(context);

		//DisplayMetricsの用意
		metrics = new DisplayMetrics();

		/** ディスプレイのdensityを取得します */
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics( metrics );

		// ゲームオーバー判定用ハンドラ
		GameOverCheck = myHandler;

		res = this.getContext().getResources();

		//スクリーンサイズ取得
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		r = getResources();
		//スクリーンサイズ
		width = display.getWidth();
		height = display.getHeight();

		// トラックボールイベントを受け取れるようにする
		setFocusable(true);

		//ここから各オブジェクトの設定
		backGround = GameActivity.backGround;

		// backGroundオブジェクトの位置を基準に配置する
		firstPuttPositonX = backGround.getPositonX() + 30 * metrics.density;
		firstPuttPositonY = backGround.getPositonY() + 30 * metrics.density;
		cupPositonX = backGround.getPositonX() + 370 * metrics.density;
		cupPositonY = backGround.getPositonY() + 30 * metrics.density;

		ball = new Enemy(0, firstPuttPositonX, firstPuttPositonY, BitmapFactory.decodeResource(r, R.drawable.ball), metrics.density); //ボール
		cup = new Enemy(0, cupPositonX, cupPositonY, BitmapFactory.decodeResource(r, R.drawable.cup), metrics.density);     //カップ
		pond = new Pond1(0, backGround.getPositonX() + 250 * metrics.density, backGround.getPositonY() + 18 * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course2_pond), metrics.density); //池
		pond2 = new Pond1(0, backGround.getPositonX() + 100 * metrics.density, backGround.getPositonY() + 18 * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course2_pond), metrics.density); //池
		pond3 = new Pond2(0, backGround.getPositonX() + 165 * metrics.density, backGround.getPositonY() + 135 * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course2_pond_rev), metrics.density);
		bunker = new Enemy(0, backGround.getPositonX() + 200 * metrics.density, backGround.getPositonY() + 18 * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course1_bunker), metrics.density); //バンカー
		pin = new Enemy(0, ball.getPositonImageCenterX()-BitmapFactory.decodeResource(r, R.drawable.pin).getWidth()/2,
				ball.getPositonImageCenterY()-BitmapFactory.decodeResource(r, R.drawable.pin).getHeight()/2, BitmapFactory.decodeResource(r, R.drawable.pin), metrics.density);

		// テキスト設定
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Read before any text size is set. The cup-in branch refreshes it after each setTextSize
		// before using it.
		fontMetrics2 = textPaint.getFontMetrics();
		textPaint.setColor(Color.WHITE);   //文字色を白に

	}

	//描画用
	@Override
	protected void onDraw(Canvas canvas) {

		// Drawing order sets the layering: background, pin and ponds first, with cup and ball
		// drawn later on top.
		canvas.drawBitmap(backGround.getBitmap(), backGround.getPositonX(), backGround.getPositonY(), null);               //ゴルフコース
		canvas.drawBitmap(pin.getBitmap(), pin.getPositonX(), pin.getPositonY(), null); 
		canvas.drawBitmap(pond.getBitmap(), pond.getPositonX(), pond.getPositonY(), null);                   //池
		canvas.drawBitmap(pond2.getBitmap(), pond2.getPositonX(), pond2.getPositonY(), null); 
		canvas.drawBitmap(pond3.getBitmap(), pond3.getPositonX(), pond3.getPositonY(), null); 

		//カップイン
		if(Math.pow(cup.getBitmap().getWidth()*0.3, 2) >= Math.pow(cup.getPositonImageCenterX() - ball.getPositonImageCenterX(), 2) + Math.pow(cup.getPositonImageCenterY() - ball.getPositonImageCenterY(), 2)){
			
			// The test above compares squared distances, so no square root is needed: the ball is
			// in when its centre is within 0.3 × the cup width of the cup centre. A 40 px cup
			// gives a 12 px radius, so a 10 px offset (100 ≤ 144) counts. The sound plays only on
			// the first such frame because boolCupIn is still false then.
			if(!boolCupIn) GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0], 1, 1, 0, 0, 1);
			boolCupIn = true;
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);
			// Zeroing the velocity keeps the ball from moving again while it is in the cup.
			ball.setVector(0, 0);
			
		}else{

			// Friction is applied before the wall test, so the bounce checks the already damped
			// step.
			ball.setVector(ball.getVectorX() * frictionalResistance, ball.getVectorY() * frictionalResistance);  //ベクトルに摩擦抵抗の数値を掛ける。


			//壁よけ
			if(ball.getPositonImageCenterX() + ball.getVectorX() < backGround.getPositonX() + 21 * metrics.density
					|| ball.getPositonImageCenterX() + ball.getVectorX() > backGround.getPositonX() + 422 * metrics.density){

				// The test above predicts the centre's position after this frame's step. If it
				// would leave the band from 21 to 422 dp, the horizontal velocity is mirrored
				// instead.
				ball.setVectorX(ball.getVectorX() * -1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);//壁に当たった時のサウンド

			}
			if(ball.getPositonImageCenterY() + ball.getVectorY() < backGround.getPositonY() + 23 * metrics.density
					|| ball.getPositonImageCenterY() + ball.getVectorY() > backGround.getPositonY() + 183 * metrics.density){

				// Same reflection vertically, using the band from 23 to 183 dp.
				ball.setVectorY(ball.getVectorY() * -1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);

			}

			// Moves only after any bounce, so the ball's centre stays within the bands above.
			ball.move(); //ボールのムーブ

			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);                  //カップ
			canvas.drawBitmap(ball.getBitmap(), ball.getPositonX(), ball.getPositonY(), null); 

		}

		//池に落ちたとき
		if(pond.onTouch(ball.getPositonImageCenterX(), ball.getPositonImageCenterY()) || pond2.onTouch(ball.getPositonImageCenterX(), ball.getPositonImageCenterY()) || pond3.onTouch(ball.getPositonImageCenterX(), ball.getPositonImageCenterY())){

			//ペナルティを加えて打つ前の位置に戻す
			stroke += 2;
			// Runs in both branches after the move. The putt was already counted on release, so
			// landing in a pond costs 3 strokes in total, and the ball returns to its pre-putt
			// spot.
			ball.setPositonX(beforPuttPositonX);
			ball.setPositonY(beforPuttPositonY);
			ball.setVector(0, 0);


		}


		//テキストの表示
		//設定
		textPaint.setTextSize(23 * metrics.density);
		//ホール数
		canvas.drawText("HOLE: " + intHoleNo, 0.098f * displayWidth, 0.8f * displayHeight, textPaint);
		//パー
		canvas.drawText("PAR: " + intPar, 0.4f * displayWidth, 0.8f * displayHeight, textPaint);
		//ストローク数
		canvas.drawText("STROKES: " + stroke, 0.68f * displayWidth, 0.8f * displayHeight, textPaint);


		//カップイン時に画面全体を暗くする
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Alpha 200 of 255 makes the cup-in overlay mostly opaque black.
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();

		if(boolCupIn) {
			// displayWidth/displayHeight are 0 until the first layout.
			canvas.drawRect(0, 0, displayWidth, displayHeight, paint);
			//設定
			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();

			//スコアの表示
			String str;
			float textWidth;//文字の幅
			float textx, texty, textBasePointx;//文字の表示位置(x座標はテキストの幅より決定)
			// The labels assume par 3. Scores of 6 or more show the strokes over par, e.g. "+3".
			if(stroke == 1){
				str = "HOLE  IN  ONE!!";
			}else if(stroke == 2){
				str = "BIRDIE!";
			}else if(stroke == 3){
				str = "PAR";
			}else if(stroke == 4){
				str = "BOGEY";
			}else if(stroke == 5){
				str = "DOUBLE BOGEY";
			}else{
				str = "+" + (stroke - intPar);
			}
			textWidth = textPaint.measureText(str);//文字の幅を取得
			// Centres the text horizontally: its left edge is the midpoint minus half the measured
			// width.
			textBasePointx = displayWidth * 0.5f;
			textx = textBasePointx - textWidth / 2;//文字の表示位置
			// The baseline is found from the font metrics. Ascent is negative, so with ascent -28
			// and descent 7 the baseline sits 10.5 px below the midpoint, centring the glyphs
			// vertically.
			texty = displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;//y座標はフォント幅から決定
			canvas.drawText(str, textx, texty, textPaint);

			//設定
			textPaint.setTextSize(15 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();

			//次のホールへの案内
			if(Locale.JAPAN.equals(Locale.getDefault())){
				str = "画面にタッチして次のホールへ";
			}else{
				str = "Touch the screen the next hole";
			}
			textWidth = textPaint.measureText(str);//文字の幅を取得
			textBasePointx = displayWidth * 0.5f;
			textx = textBasePointx - textWidth / 2;//文字の表示位置
			texty = displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;//y座標はフォント幅から決定
			// Drawn 30 dp below the centred position, under the score label.
			canvas.drawText(str, textx, texty + 30 * metrics.density, textPaint);



		}



	}


	//画面のサイズ情報が変更されたとき
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// 画面のサイズ情報を保管
		displayWidth = w;
		// Used for the text layout, the overlay and the bounds of the post-cup touch.
		displayHeight = h;

	}

	//画面がタッチされたときの処理
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		//カップイン前
		if(!boolCupIn){

			// ボールが停止している状態だけヒット可能にする
			if((int)ball.getVectorX() == 0 && (int)ball.getVectorY() == 0) {

				//タッチダウン時
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Reached only when both velocity components truncate to 0, that is, each is
					// under 1 in magnitude.
					touchDownPosX = (int) event.getX();
					touchDownPosY = (int) event.getY();

					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();

					touch = true;

					//タッチアップ時
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					// Needs a matching touch-down while the ball was at rest, so a release with no
					// press does nothing.
					if (touch) {
						touchUpPosX = (int) event.getX();
						touchUpPosY = (int) event.getY();

						// Velocity follows the drag direction. A 200 px rightward drag at density
						// 2 gives 40 px per frame before friction.
						ball.setVector((touchUpPosX - touchDownPosX) * 0.1f * metrics.density, (touchUpPosY - touchDownPosY) * 0.1f * metrics.density);

						stroke++;      //ストローク数の加算
						GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);

						touch = false;

						// Copies the release point into the press point.
						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}

				}

				// The reset check below runs for every action type, but only while the ball is at
				// rest.
				touchX = (int) event.getX();
				touchY = (int) event.getY();

				//リセット
				if (displayWidth - 50 * metrics.density < touchX && displayHeight - 30 * metrics.density < touchY) {

					// A touch in the bottom-right corner (50 dp wide, 30 dp high) puts the ball
					// back at the tee, restores the empty cup image and clears the stroke count.
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0, 0);

					cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cup));
					stroke = 0;

				}
			}

		//カップイン時
		}else{

			//タッチダウン時
			if(event.getAction() == MotionEvent.ACTION_DOWN){

				touchX = (int) event.getX();
				touchY = (int) event.getY();

				//画面内をタッチしたら次のステージへ
				// taken once: myHandler is cleared once the score is added
				if(myHandler != null && touchX > 0 && touchX < displayWidth && touchY > 0 && touchY < displayHeight){
					// Adds the strokes over par, e.g. 5 strokes gives +2. GameOverCheck then
					// receives message 0 after 100 ms.
					Const.addScore(stroke - intPar);
					this.GameOverCheck.sendEmptyMessageDelayed(0, 100);
					myHandler = null;
				}

			}

		}

		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;

	}

	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		// Starts the redraw loop. Each message then posts the next one itself.
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the flag stops the loop at its next message.
		isAttached = false;
		super.onDetachedFromWindow();
	}
	
	
}
