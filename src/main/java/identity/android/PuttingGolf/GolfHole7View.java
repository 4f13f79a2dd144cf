/*
 * Draws and runs one putting hole whose ball, cup, ponds, slopes and pin are placed at
 * density-scaled offsets from the shared background sprite. While the view is attached, a handler
 * invalidates it every 12 ms, so each onDraw call is one physics step: friction, wall bounce, cup
 * check, pond penalty and slope push. A drag while the ball is at rest sets its velocity and
 * counts a stroke. After the ball drops, an overlay shows the result, and the next touch records
 * strokes minus par and signals the handler given to the constructor.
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

public class GolfHole7View extends View {

	/**
	 * Par is shown in the HUD and subtracted from the stroke count when the score is recorded.
	 */
	private final int intPar = 2;
	private final int intHoleNo = 7;

	private Paint.FontMetrics fontMetrics2;

	private int touchX;
	private int touchY;
	private int displayWidth;
	private int displayHeight;
	private int touchDownPosX;
	private int touchDownPosY;
	private int touchUpPosX;
	private int touchUpPosY;
	private int stroke;

	boolean isBreak = false;
	private boolean isAttached;
	private boolean touch = false;
	private static final long DELAY_MILLIS = 12L;
	/**
	 * Multiplier applied to both velocity components every frame, so a speed of 10 becomes 9.3,
	 * then about 8.65.
	 */
	private float frictionalResistance = 0.93f;

	private boolean boolCupIn = false;
	private boolean boolBunker = false;

	private float firstPuttPositonX;

	private float cupPositonX;

	/**
	 * Ball position saved at the last putt's touch-down; a pond drop restores it.
	 */
	private float beforPuttPositonX;

	private float firstPuttPositonY;
	private float beforPuttPositonY;
	private float cupPositonY;
	Rect src;
	Rect dst;

	/**
	 * Frame loop that reposts itself every DELAY_MILLIS and stops once isAttached is false.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (isAttached) {
				invalidate();      //invalidateでonDrawを呼び出しviewを再描画
				sendEmptyMessageDelayed(0, DELAY_MILLIS);    //DELAY_MILLIS(12ms)ごとに繰り返す
			}
		}
	};

	private Enemy backGround;
	private Enemy ball;
	private Enemy cup;
	private Enemy slope;
	private Enemy slope2;
	private Enemy pond;
	private Enemy pin;

	private Pond3 pond2;
	private Paint textPaint;
	/**
	 * Caller's handler, sent an empty message 100 ms after the score is recorded.
	 */
	private Handler GameOverCheck;

	private DisplayMetrics metrics = new DisplayMetrics();

	int width;
	int height;
	private Resources r;

	private Resources res;

	public GolfHole7View(Context context, Handler handler) {
		super(context);
		((WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		GameOverCheck = handler;

		res = this.getContext().getResources();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// リソースを取得
		r = this.getResources();

		width = display.getWidth();
		height = display.getHeight();
		
		this.setFocusable(true);

		backGround = GameActivity.backGround;
		// Offsets are in dp and multiplied by density, so at density 2 the tee sits 60 px right of
		// the background's left edge.
		firstPuttPositonX = backGround.getPositonX() + 30 * metrics.density;
		firstPuttPositonY = backGround.getPositonY() + 90 * metrics.density;
		cupPositonX = backGround.getPositonX() + 340 * metrics.density;
		cupPositonY = backGround.getPositonY() + 90 * metrics.density;
		ball = new Enemy(0, firstPuttPositonX, firstPuttPositonY,
				BitmapFactory.decodeResource(r, R.drawable.ball), metrics.density);
		cup = new Enemy(0, cupPositonX, cupPositonY,
				BitmapFactory.decodeResource(r, R.drawable.cup), metrics.density);

		pond = new Enemy(0, backGround.getPositonX() + 392 * metrics.density, backGround.getPositonY() + 18 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course1_pond), metrics.density);

		pond2 = new Pond3(0, backGround.getPositonX() + 170 * metrics.density, backGround.getPositonY() + 73 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course8_pond), metrics.density);
		
		  slope = new Enemy(0, backGround.getPositonX() + 170 * metrics.density,backGround.getPositonY() + 18 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1_2), metrics.density);
		slope2 = new Enemy(0, backGround.getPositonX() + 170 * metrics.density,backGround.getPositonY() + 135 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1_3), metrics.density);


		// Centers the pin on the ball's starting center by subtracting half the raw pin bitmap
		// size.
		pin = new Enemy(0, ball.getPositonImageCenterX() - (BitmapFactory.decodeResource(r, R.drawable.pin).getWidth()) / 2, ball.getPositonImageCenterY() - (BitmapFactory.decodeResource(r, R.drawable.pin).getHeight()) / 2,
				BitmapFactory.decodeResource(r, R.drawable.pin), metrics.density);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();
		textPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backGround.getBitmap(), backGround.getPositonX(), backGround.getPositonY(), null);
		canvas.drawBitmap(pin.getBitmap(), pin.getPositonX(), pin.getPositonY(), null);
		canvas.drawBitmap(pond.getBitmap(), pond.getPositonX(), pond.getPositonY(), null);
		canvas.drawBitmap(pond2.getBitmap(), pond2.getPositonX(), pond2.getPositonY(), null);
		canvas.drawBitmap(slope.getBitmap(), slope.getPositonX(), slope.getPositonY(), null);
		canvas.drawBitmap(slope2.getBitmap(), slope2.getPositonX(), slope2.getPositonY(), null);
		// Cup-in test compares squared distances, so no square root is needed: with a 40 px wide
		// cup the radius is 12 px and the ball center must be within distance² 144.
		if (Math.pow(cup.getBitmap().getWidth() * 0.3, 2) >= Math.pow((cup.getPositonImageCenterX() - ball.getPositonImageCenterX()), 2) + Math.pow((cup.getPositonImageCenterY() - ball.getPositonImageCenterY()), 2)) { //カップイン
			// boolCupIn is set right after this check, so the sound plays only on the first cup-in
			// frame.
			if (!boolCupIn) {
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0], 1.0F, 1.0F, 0, 0, 1.0F);
			}
			boolCupIn = true;
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);
			ball.setVector(0.0f, 0.0f);

		} else {
			/******** メインループ ********/

			ball.setVector(ball.getVectorX() * this.frictionalResistance, ball.getVectorY() * this.frictionalResistance);
			// If the next step would carry the center outside 21..422 dp, X velocity is reversed;
			// the position is not clamped.
			if (ball.getPositonImageCenterX() + ball.getVectorX() < backGround.getPositonX() + 21 * metrics.density || ball.getPositonImageCenterX() + ball.getVectorX() > backGround.getPositonX() + 422 * metrics.density) {
				ball.setVectorX(ball.getVectorX() * -1.0f);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0F, 1.0F, 0, 0, 1.0F);
			}
			if (ball.getPositonImageCenterY() + ball.getVectorY() < backGround.getPositonY() + 23 * metrics.density || ball.getPositonImageCenterY() + ball.getVectorY() > backGround.getPositonY() + 183 * metrics.density) {
				ball.setVectorY(ball.getVectorY() * -1.0f);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0F, 1.0F, 0, 0, 1.0F);
			}
			// Moves the ball after any reversal, so it steps back inside rather than past the
			// wall.
			ball.move();
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);  //カップの描写
			canvas.drawBitmap(ball.getBitmap(), ball.getPositonX(), ball.getPositonY(), null);  //ボールの描写
		}

		// Runs after movement each frame: landing in either pond adds two strokes and stops the
		// ball at its pre-putt position.
		if (pond.onTouch((int) ball.getPositonImageCenterX(), (int) ball.getPositonImageCenterY()) || pond2.onTouch((int) ball.getPositonImageCenterX(), (int) ball.getPositonImageCenterY())) { //池にボールが入った。
			stroke += 2;
			ball.setPositonX(beforPuttPositonX);
			ball.setPositonY(beforPuttPositonY);
			ball.setVector(0.0F, 0.0F);
		}

		// Slopes add 0.8 px per frame after friction, so the push builds up: slope pushes toward
		// larger Y and slope2 toward smaller Y.
		if (slope.onTouch((int) ball.getPositonImageCenterX(), (int) ball.getPositonImageCenterY())) {  //スロープ
			ball.setVectorY(ball.getVectorY() + 0.8F);
		}
		if (slope2.onTouch((int) ball.getPositonImageCenterX(), (int) ball.getPositonImageCenterY())) {  //スロープ
			ball.setVectorY(ball.getVectorY() - 0.8F);
		}

		textPaint.setTextSize(23 * metrics.density);
		// HUD text is placed at fractions of the size stored by onSizeChanged; until that runs,
		// those sizes are zero.
		canvas.drawText("HOLE: " + intHoleNo, this.displayWidth * 0.098f, this.displayHeight * 0.8f, textPaint);
		canvas.drawText("PAR: " + intPar, this.displayWidth * 0.4f, this.displayHeight * 0.8f, textPaint);
		canvas.drawText("STROKES: " + stroke, this.displayWidth * 0.68f, this.displayHeight * 0.8f, textPaint);
		Paint paint = new Paint();
		// アンチエイリアスをON
		paint.setAntiAlias(true);
		// 背景を塗りつぶす
		paint.setColor(Color.argb(200, 0, 0, 0));
		// 内部を塗りつぶし、線も描写する設定
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path mPath = new Path();
		// Overlay dims the whole view with alpha-200 black before drawing the centered result
		// text.
		if (boolCupIn) {
			canvas.drawRect(0, 0, this.displayWidth, this.displayHeight, paint);  //背景を黒くする

			textPaint.setTextSize(30 * metrics.density);  //hole-in-onn!!
			fontMetrics2 = textPaint.getFontMetrics();
			float fontWidth = 0;
			String text = "";
			// Label comes from the stroke count, and other counts show strokes minus par, e.g. 5
			// strokes gives "+3".
			if (stroke == 1) {
				text = "HOLE  IN  ONE!!";
			} else if (stroke == 1) {
				text = "BIRDIE!";
			} else if (stroke == 2) {
				text = "PAR";
			} else if (stroke == 3) {
				text = "BOGEY";
			} else if (stroke == 4) {
				text = "DOUBLE BOGEY";
			} else {
				text = "+" + (stroke - intPar);
			}

			fontWidth = textPaint.measureText(text);
			float x = this.displayWidth * 0.5f - fontWidth / 2.0f;
			// Ascent is negative, so subtracting half of ascent plus descent centers the text
			// vertically on the midline.
			float y = this.displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(text, x, y, textPaint);

			textPaint.setTextSize(15 * metrics.density);  //touch the screen the next hole
			fontMetrics2 = textPaint.getFontMetrics();
			// Only the exact Japan locale gets the Japanese prompt.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				text = "画面にタッチして次のホールへ";
			} else {
				text = "Touch the screen the next hole";
			}

			fontWidth = textPaint.measureText(text);
			x = this.displayWidth * 0.5f - fontWidth / 2.0f;
			y = this.displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(text, x, y + 30 * metrics.density, textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Kept for HUD, overlay and retry-corner placement.
		this.displayWidth = w;
		this.displayHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!boolCupIn) {
			// A putt is accepted only when both velocity components truncate to zero, i.e. each is
			// under 1 px per frame in magnitude.
			if ((int) ball.getVectorX() == 0 && (int) ball.getVectorY() == 0) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {       //タッチ状態ならtrue
					touchDownPosX = (int) event.getX();
					touchDownPosY = (int) event.getY();
					// Saved before the shot so a pond penalty can return the ball here.
					beforPuttPositonX = ball.getPositonX();  //最後に打った位置を取得して保存
					beforPuttPositonY = ball.getPositonY();
					touch = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The flag pairs this release with a touch-down taken while the ball was at
					// rest.
					if (touch) {
						touchUpPosX = (int) event.getX();
						touchUpPosY = (int) event.getY();

						// Velocity follows the drag direction at a tenth of its length times
						// density, e.g. a 100 px drag right at density 2 gives vx 20.
						ball.setVector((touchUpPosX - touchDownPosX) * 0.1F * metrics.density, (touchUpPosY - touchDownPosY) * 0.1F * metrics.density);
						stroke++;

						GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0F, 1.0F, 0, 0, 1.0F);

						touch = false;

						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}
				}

				// 画面左上が原点(0,0)
				touchX = (int) event.getX();
				touchY = (int) event.getY();

				// 右下角のRetryアイコンがタッチされたかの判定
				if (this.displayWidth - 50 * metrics.density < touchX && this.displayHeight - 30 * metrics.density < touchY) {
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0.0f, 0.0f);
					cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cup));
					stroke = 0;
				}
			}
		} else {


			// Once the ball is in the cup, only touch-down events are handled.
			if (event.getAction() == MotionEvent.ACTION_DOWN){

				touchX = (int) event.getX();
				touchY = (int) event.getY();

				// Any touch strictly inside the view records strokes minus par, so 3 strokes gives
				// +1. It then signals the handler after 100 ms.
				// taken once: myHandler is cleared once the score is added
				if (myHandler != null && touchX > 0 && touchX < this.displayWidth && touchY > 0 && touchY < this.displayHeight) {
					Const.addScore(stroke - intPar);

					GameOverCheck.sendEmptyMessageDelayed(0, 100);
					myHandler = null;
				}
			}
		}
		// Returning true keeps the view receiving the gesture, so ACTION_UP follows the
		// ACTION_DOWN.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {   //ウィンドウにアタッチ
		// The flag is set before the first post so the handler keeps reposting.
		isAttached = true;
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);     //12ms経ったらsendMessageする
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {      //ウィンドウからデタッチ
		// With the flag cleared, the next handler message stops the frame loop.
		isAttached = false;
		super.onDetachedFromWindow();
	}

}
