/*
 * Runs a single putting hole as a self-animating view. The constructor places the ball, cup, pond,
 * bunker and pin at density-scaled offsets from the shared background sprite. While the view is
 * attached, a handler invalidates it every DELAY_MILLIS, so each onDraw call is one physics frame:
 * cup capture, friction, wall bounces, movement, the bunker and pond rules, then the HUD.
 * onTouchEvent turns a drag into a shot velocity, but only while the ball is at rest. Once the
 * ball is holed, a touch records the score relative to par and signals the handler passed to the
 * constructor.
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

public class GolfHole2View extends View {
	private int touchDownPosX, touchDownPosY, touchUpPosX, touchUpPosY;
	private static final long DELAY_MILLIS = 12; // Animation speed
	private boolean isAttached; // Is on window
	private int touchX, touchY;
	private int stroke;
	private final int intPar = 2;
	private final int intHoleNo = 2;
	boolean isBreak = false;
	private boolean touch = false;
	/**
	 * Reassigned every frame in onDraw: 0.5 while the ball's center is on the bunker, 0.93
	 * otherwise.
	 */
	private float frictionalResistance = 0.93f; // Friction coefficient
	private boolean boolCupIn = false; // Whether the ball is in the cup
	private boolean boolBunker = false; // Whether to the sand
	private Paint textPaint;
	private int displayWidth; 
	private int displayHeight; 
	/**
	 * Ball top-left position saved at each ACTION_DOWN; the pond penalty returns the ball here.
	 */
	private float beforPuttPositonX; 
	private float beforPuttPositonY;
	private DisplayMetrics metrics;
	private Enemy backGround;
	private Enemy ball;
	private Enemy cup;
	private Enemy pin;
	private Enemy pond;
	private Bunker1 bunker;
	private Handler GameOverCheck;
	private Resources r;
	private Resources res;
	int width, height;
	Rect dst, src;
	private Paint.FontMetrics fontMetrics2;

	/**
	 * Tee position, also used by the retry button; with density 2 it is 80 px right and 180 px
	 * below the background origin.
	 */
	private float firstPuttPositonX;
	private float firstPuttPositonY;
	private float cupPositonX;
	private float cupPositonY;

	/**
	 * mHandler receives the delayed empty message once the player touches the screen after holing
	 * out.
	 */
	public GolfHole2View(Context context, Handler mHandler) {
		super(context);
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		disp.getMetrics(metrics);
		GameOverCheck = mHandler;

		res = this.getContext().getResources();
		WindowManager wm1 = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm1.getDefaultDisplay();
		r = this.getResources();
		width = display.getWidth();
		height = display.getHeight();
		setFocusable(true);

		backGround = GameActivity.backGround;
		firstPuttPositonX = backGround.getPositonX() + 40 * metrics.density;
		firstPuttPositonY = backGround.getPositonY() + 90 * metrics.density;
		cupPositonX = backGround.getPositonX() + 320 * metrics.density;
		cupPositonY = backGround.getPositonY() + 90 * metrics.density;

		ball = new Enemy(0, firstPuttPositonX, firstPuttPositonY,
				BitmapFactory.decodeResource(r, R.drawable.ball),
				metrics.density);
		cup = new Enemy(0, cupPositonX, cupPositonY, BitmapFactory
				.decodeResource(r, R.drawable.cup), metrics.density);
		pond = new Enemy(0, backGround.getPositonX() + 392 * metrics.density,
				backGround.getPositonY() + 18 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course1_pond),
				metrics.density);
		bunker = new Bunker1(0,
				backGround.getPositonX() + 150 * metrics.density,
				backGround.getPositonY() + 18 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course1_bunker),
				metrics.density);

		// Centers the pin on the ball's starting center by subtracting half the pin bitmap's size.
		pin = new Enemy(
				0,
				ball.getPositonImageCenterX()
						- (BitmapFactory.decodeResource(r, R.drawable.pin)
								.getWidth()) / 2,
				ball.getPositonImageCenterY()
						- (BitmapFactory.decodeResource(r, R.drawable.pin)
								.getHeight()) / 2,
				BitmapFactory.decodeResource(r, R.drawable.pin),
				metrics.density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();

		textPaint.setColor(Color.WHITE);
	}

	/**
	 * Redraw loop: each message invalidates and queues the next one, so a frame runs about every
	 * 12 ms until isAttached becomes false.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isAttached) {
				invalidate();
				sendEmptyMessageDelayed(0, DELAY_MILLIS);
			}
		}
	};

	/**
	 * Draw View
	 */
	@Override

	protected void onDraw(Canvas c) {
		c.drawBitmap(backGround.getBitmap(), backGround.getPositonX(),
				backGround.getPositonY(), null);
		c.drawBitmap(pin.getBitmap(), pin.getPositonX(), pin.getPositonY(),
				null);

		c.drawBitmap(bunker.getBitmap(), bunker.getPositonX(),
				bunker.getPositonY(), null);
		c.drawBitmap(pond.getBitmap(), pond.getPositonX(), pond.getPositonY(),
				null);
		// The ball counts as holed when its center lies within a radius of 0.3 times the cup
		// width, compared as squares. Example: a 40 px cup gives radius 12, so 144; an offset of
		// (5, 10) gives 125, which is holed.
		if (Math.pow(cup.getBitmap().getWidth() * 0.3, 2) >= Math
				.pow((cup.getPositonImageCenterX() - ball
						.getPositonImageCenterX()), 2)
				+ Math.pow(
						(cup.getPositonImageCenterY() - ball
								.getPositonImageCenterY()), 2)) {
			// The cup-in sound (index 0) plays only on the first frame, because boolCupIn is true
			// on every frame after that.
			if (!boolCupIn) {
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0],
						1.0f, 1.0f, 0, 0, 1.0f);
			}
			boolCupIn = true;
			// In this branch only the cup is drawn, with its holed bitmap, and the ball is not
			// drawn.
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			c.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(),
					null);
			ball.setVector(0, 0);
		} else {
			// Friction decays speed geometrically each frame: 10 px/frame becomes 9.3, then about
			// 8.65. It falls below 1 after about 32 frames.
			ball.setVector(ball.getVectorX() * frictionalResistance,
					ball.getVectorY() * frictionalResistance);
			// Tests the center's position on the next frame against the horizontal walls, 21 and
			// 422 dp from the background's left edge. Crossing either wall reverses vx and plays
			// sound index 1.
			if (ball.getPositonImageCenterX() + ball.getVectorX() < backGround
					.getPositonX()
					+ 21 * metrics.density
					|| ball.getPositonImageCenterX() + ball.getVectorX() > backGround
							.getPositonX()
							+ 422 * metrics.density) {
				ball.setVectorX(ball.getVectorX() * -1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],
						1.0f, 1.0f, 0, 0, 1.0f);
			}

			// Same rule for the vertical walls at 23 and 183 dp.
			if (ball.getPositonImageCenterY() + ball.getVectorY() < backGround
					.getPositonY()
					+ 23 * metrics.density
					|| ball.getPositonImageCenterY() + ball.getVectorY() > backGround
							.getPositonY()
							+ 183 * metrics.density) {
				ball.setVectorY(ball.getVectorY() * -1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],
						1.0f, 1.0f, 0, 0, 1.0f);
			}
			ball.move();
			c.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(),
					null);
			c.drawBitmap(ball.getBitmap(), ball.getPositonX(),
					ball.getPositonY(), null);

		}

		if (bunker
				.onTouch(ball.positonImageCenterX, ball.positonImageCenterY)) {
			frictionalResistance = 0.5f;
		} else {
			frictionalResistance = 0.93f;
		}

		// Ball in the pond: two penalty strokes and back to the last position
		if (pond.onTouch((int) ball.getPositonImageCenterX(),
				(int) ball.getPositonImageCenterY())) {
			// Resetting the vector makes the ball count as at rest again, so the player can putt
			// from the restored spot.
			stroke += 2;
			ball.setPositonX(beforPuttPositonX);
			ball.setPositonY(beforPuttPositonY);
			ball.setVector(0, 0);
		}

		textPaint.setTextSize(23 * metrics.density);
		// displayWidth and displayHeight stay 0 until onSizeChanged runs, so the HUD positions
		// depend on it having been called.
		c.drawText("HOLE: " + intHoleNo, displayWidth * 0.098f,
				displayHeight * 0.800f, textPaint);
		c.drawText("PAR: " + intPar, displayWidth * .400f, displayHeight
				* .800f, textPaint);
		c.drawText("STROKES: " + stroke, displayWidth * .680f, displayHeight
				* .800f, textPaint);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path mPath = new Path();
		// Dims the whole view with a translucent black layer before drawing the result text.
		if (boolCupIn) {
			c.drawRect(0, 0, displayWidth, displayHeight, paint);
			String text = null;
			float textWidth;
			float textX;
			float textY;
			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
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
				// For counts that no branch above names, the text shows the difference from par: 5
				// strokes gives "+3".
				text = "+" + (stroke - intPar);
			}
			textWidth = textPaint.measureText(text);
			textX = (displayWidth * 0.5f) - (textWidth / 2);
			// Because ascent is negative, subtracting the average of ascent and descent centers
			// the glyphs vertically on the view's midline.
			textY = (displayHeight * 0.5f)
					- ((fontMetrics2.ascent + fontMetrics2.descent) / 2);
			c.drawText(text, textX, textY, textPaint);
			textPaint.setTextSize(15 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			// Chooses a Japanese or an English prompt by comparing the default locale with
			// Locale.JAPAN, and draws it 30 dp below the result.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				text = "画面にタッチして次のホールへ";
			} else {
				text = "Touch the screen the next hole";
			}
			textWidth = textPaint.measureText(text);
			textX = (displayWidth * 0.5f) - (textWidth / 2);
			textY = (displayHeight * 0.5f)
					- ((fontMetrics2.ascent + fontMetrics2.descent) / 2);
			c.drawText(text, textX, textY + 30 * metrics.density, textPaint);			
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		displayWidth = w;
		displayHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!boolCupIn) {
			// touch event execute
			if ((int) ball.getVectorX() == 0 && (int) ball.getVectorY() == 0) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchDownPosX = (int) event.getX();
					touchDownPosY = (int) event.getY();
					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();
					touch = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (touch) {
						touchUpPosX = (int) event.getX();
						touchUpPosY = (int) event.getY();
						// The velocity is the drag vector times 0.1 times the density. Example:
						// dragging from (100, 200) to (160, 170) with density 2 gives (12, -6).
						ball.setVector(
								(touchUpPosX - touchDownPosX) * 0.1f
										* metrics.density,
								(touchUpPosY - touchDownPosY) * 0.1f
										* metrics.density);
						stroke++;
						GameActivity.getSoundPool()
								.play(GameActivity.getIntSounds()[1], 1.0f,
										1.0f, 0, 0, 1.0f);
						// Clearing touch means an ACTION_UP without a preceding ACTION_DOWN fires
						// no shot.
						touch = false;
						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}
				}
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// Touch retry button
				if ((displayWidth - 50 * metrics.density < touchX && displayHeight
						- 30 * metrics.density < touchY)) {
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0, 0);
					cup.setBitmap(BitmapFactory.decodeResource(r,
							R.drawable.cup));
					stroke = 0;
				}
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// Menu screen
				// taken once: myHandler is cleared once the score is added
				if (myHandler != null && 0 < touchX && touchX < displayWidth && 0 < touchY
						&& touchY < displayHeight) {
					// Records strokes minus par: 3 strokes on this par-2 hole adds +1.
					Const.addScore(stroke - intPar);
					GameOverCheck.sendEmptyMessageDelayed(0, 100);
					myHandler = null;
				}
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		// isAttached is set first so the first message keeps the loop going; onDetachedFromWindow
		// clears it, and the loop stops at the next message.
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}
}
