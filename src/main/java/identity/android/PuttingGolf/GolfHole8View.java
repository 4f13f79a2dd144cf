/*
 * Runs one putting hole on a single Android view, where onDraw both renders the frame and advances
 * the ball physics by one step. The constructor places every sprite at a density-scaled offset
 * from the shared background sprite's position. A handler re-posts itself every 12 ms while the
 * view is attached, and each post calls invalidate(). Each frame then applies friction, wall
 * bounces, bunker friction and slope pushes, and checks the cup. onTouchEvent turns a drag into
 * the ball's velocity while the ball is stopped. After the ball is holed, it records the score and
 * notifies the handler passed in by the caller.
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

public class GolfHole8View extends View {
	/**
	 * Touch coordinates in view pixels, truncated from the event's float values.
	 */
	private int touchDownPosX;
	private int touchDownPosY;
	private int touchUpPosX;
	private int touchUpPosY;
	private int touchX;
	private int touchY;
	
	/**
	 * Par feeds the recorded score (strokes minus par) and the "+n" label for six or more strokes.
	 */
	private final int intPar = 3;
	private final int intHoleNo = 8;
	
	
	boolean isBreak = false;
	private boolean touch = false;
	private boolean isAttached;
	
	/**
	 * Per-frame velocity multiplier: 0.93 on the green, 0.5 in the bunker. A speed of 10 on the
	 * green drops to 9.3 on the next frame.
	 */
	private float frictionalResistance = 0.93f;
	
	/**
	 * Latches true once the ball is in, and nothing in this class sets it back. It switches
	 * onTouchEvent from putting to scoring.
	 */
	private boolean boolCupIn = false;
	private boolean boolBunker = false;
	// Redraws the view repeatedly while it is attached to a window
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isAttached) {
				invalidate();
				sendEmptyMessageDelayed(0, DELAY_MILLIS);
			}
		}
		
	};
	/**
	 * Supplied by the creator; it receives an empty message 0 after the score is recorded.
	 */
	private Handler GameOverCheck;
	
	private Resources contextResources;
	/**
	 * Physics advances once per drawn frame, so a roll's speed depends on how often frames
	 * actually arrive at this 12 ms spacing.
	 */
	private static final long DELAY_MILLIS = 12;
	
	private DisplayMetrics metrics;
	
	private Resources resources;
	int width;
	int height;
	
	private Enemy backGround;
	private float firstPuttPositonX;
	private float firstPuttPositonY;
	private float cupPositonX;
	private float cupPositonY;
	private Enemy ball;
	private Enemy cup;
	private Bunker3 bunker;
	private Enemy slope;
	private Enemy slope2;
	private Enemy slope3;
	private Enemy slope4;
	private Enemy pin;
	/**
	 * Set only by onSizeChanged and 0 until then, so HUD text and the corner-reset zone depend on
	 * layout having happened.
	 */
	private int displayWidth;
	private int displayHeight;
	private Paint textPaint;
	private Paint.FontMetrics fontMetrics2;
	/**
	 * Putts taken on this hole, raised on each release and zeroed by the corner reset.
	 */
	private int stroke;
	private float beforPuttPositonX;
	private float beforPuttPositonY;
	Rect src;
	Rect dst;
	
	/**
	 * Requires GameActivity.backGround to be set before construction, because every position is an
	 * offset from it.
	 */
	public GolfHole8View(Context context, Handler GameOverHandler) {
		
		super(context);
		
		metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		GameOverCheck = GameOverHandler;
		contextResources = this.getContext().getResources();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		resources = this.getResources();
		
		width = display.getWidth();
		height = display.getHeight();
		this.setFocusable(true);

		
		backGround = GameActivity.backGround;
		// Offsets are in dp. At density 2 the tee is 60 px right and 180 px down from the
		// background's origin, and the cup is 640 px right on the same row.
		firstPuttPositonX = backGround.getPositonX() + 30 * metrics.density;
		firstPuttPositonY = backGround.getPositonY() + 90 * metrics.density;
		cupPositonX = backGround.getPositonX() + 320 * metrics.density;
		cupPositonY = backGround.getPositonY() + 90 * metrics.density;
		
		
		ball = new Enemy(0, firstPuttPositonX, firstPuttPositonY,
				BitmapFactory.decodeResource(resources, R.drawable.ball),
				metrics.density);
		
		cup = new Enemy(0, cupPositonX, cupPositonY,
				BitmapFactory.decodeResource(resources, R.drawable.cup),
				metrics.density);
		bunker = new Bunker3(0, backGround.getPositonX() + 398
				* metrics.density, backGround.getPositonY() + 30
				* metrics.density,
				BitmapFactory.decodeResource(resources, R.drawable.course6_bunker2),
				metrics.density);
		
		// Four copies of one slope bitmap on the same row, starting at x = 170, 210, 260 and 310
		// dp.
		slope = new Enemy(0, backGround.getPositonX() + 170 * metrics.density,
				backGround.getPositonY() + 54 * metrics.density,
				BitmapFactory.decodeResource(resources,
						R.drawable.course8_slope1), metrics.density);					
		slope2 = new Enemy(0, backGround.getPositonX() + 210 * metrics.density,
				backGround.getPositonY() + 54 * metrics.density,
				BitmapFactory.decodeResource(resources,
						R.drawable.course8_slope1), metrics.density);
		slope3 = new Enemy(0, backGround.getPositonX() + 260 * metrics.density,
				backGround.getPositonY() + 54 * metrics.density,
				BitmapFactory.decodeResource(resources,
						R.drawable.course8_slope1), metrics.density);
		slope4 = new Enemy(0, backGround.getPositonX() + 310 * metrics.density,
				backGround.getPositonY() + 54 * metrics.density,
				BitmapFactory.decodeResource(resources,
						R.drawable.course8_slope1), metrics.density);
		
		// Centres the pin on the ball's starting centre by subtracting half the pin bitmap's width
		// and height. The pin is never moved afterwards.
		pin = new Enemy(0,ball.getPositonImageCenterX()- (BitmapFactory.decodeResource(resources, R.drawable.pin).getWidth()/2),ball.getPositonImageCenterY()- (BitmapFactory.decodeResource(resources, R.drawable.pin).getHeight()/2), BitmapFactory.decodeResource(resources, R.drawable.pin), metrics.density);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();
		textPaint.setColor(Color.WHITE);
		
	}
	
	/**
	 * Draw order puts background, pin, slopes and bunker beneath the cup and ball.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		
		canvas.drawBitmap(backGround.getBitmap(), backGround.getPositonX(),
				backGround.getPositonY(), null);
		
		
		
		canvas.drawBitmap(pin.getBitmap(), pin.getPositonX(),
				pin.getPositonY(), null);
		
		canvas.drawBitmap(slope.getBitmap(), slope.getPositonX(),
				slope.getPositonY(), null);
		
		canvas.drawBitmap(slope2.getBitmap(), slope2.getPositonX(),
				slope2.getPositonY(), null);
		canvas.drawBitmap(slope3.getBitmap(), slope3.getPositonX(),
				slope3.getPositonY(), null);
		canvas.drawBitmap(slope4.getBitmap(), slope4.getPositonX(),
				slope4.getPositonY(), null);
		
		canvas.drawBitmap(bunker.getBitmap(), bunker.getPositonX(),
				bunker.getPositonY(), null);
		
		// The ball is in when its center is within 30% of the cup width from the cup center
		if (Math.pow((cup.getBitmap().getWidth()) * 0.3d, 2) >= Math
				.pow(cup.getPositonImageCenterX()
						- ball.getPositonImageCenterX(), 2)
						+ Math.pow(cup.getPositonImageCenterY()
								- ball.getPositonImageCenterY(), 2)) {
			// The sound plays only on the first frame the ball is in, because the flag stays true
			// afterwards.
			if (!boolCupIn) {
				GameActivity.getSoundPool().play(
						GameActivity.getIntSounds()[0], 1, 1, 0, 0, 1);
			}
			boolCupIn = true;
			// Once holed, only the cupin bitmap is drawn; the ball is drawn only in the else
			// branch.
			cup.setBitmap((BitmapFactory.decodeResource(resources,
					R.drawable.cupin)));
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(),
					cup.getPositonY(), null);
			ball.setVector(0, 0);
		} else {
			// Friction is applied before the wall tests, so each bounce test uses the
			// already-slowed velocity.
			ball.setVector(ball.getVectorX() * frictionalResistance,
					ball.getVectorY() * frictionalResistance);
			// Tests the next centre position, not the current one, so the X component is reversed
			// before the ball crosses 21 or 422 dp.
			if (((ball.getPositonImageCenterX() + ball.getVectorX()) < (backGround
					.getPositonX() + 21 * metrics.density))
					|| ((ball.getPositonImageCenterX() + ball.getVectorX()) > (backGround
							.getPositonX() + 422 * metrics.density))) {
				ball.setVectorX(ball.getVectorX() * (-1));
				GameActivity.getSoundPool().play(
						GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);
			}
			// Same prediction for Y between 23 and 183 dp.
			if (((ball.getPositonImageCenterY() + ball.getVectorY()) < (backGround
					.getPositonY() + 23 * metrics.density))
					|| ((ball.getPositonImageCenterY() + ball.getVectorY()) > (backGround
							.getPositonY() + 183 * metrics.density))) {
				ball.setVectorY(ball.getVectorY() * (-1));
				GameActivity.getSoundPool().play(
						GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);
			}
			ball.move();
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(),
					cup.getPositonY(), null);
			canvas.drawBitmap(ball.getBitmap(), ball.getPositonX(),
					ball.getPositonY(), null);
		}
		
		// Runs after the move, so the friction chosen here takes effect on the next frame's
		// multiplication.
		if (bunker.onTouch(ball.positonImageCenterX, ball.positonImageCenterY)) {
			frictionalResistance = 0.5f;
		} else {
			frictionalResistance = 0.93f;
		}
		
		// Each slope under the ball's centre subtracts 0.8 from the X velocity every frame, and
		// overlapping slopes add up. A ball at vx = 5 over one slope leaves with 4.2, then 3.906
		// after the next frame's friction.
		if (slope.onTouch((int) ball.getPositonImageCenterX(),
				(int) ball.getPositonImageCenterY())) {
			ball.setVectorX(ball.getVectorX() - 0.8f);
		}
		if (slope2.onTouch((int) ball.getPositonImageCenterX(),
				(int) ball.getPositonImageCenterY())) {
			ball.setVectorX(ball.getVectorX() - 0.8f);
		}
		if (slope3.onTouch((int) ball.getPositonImageCenterX(),
				(int) ball.getPositonImageCenterY())) {
			ball.setVectorX(ball.getVectorX() - 0.8f);
		}
		if (slope4.onTouch((int) ball.getPositonImageCenterX(),
				(int) ball.getPositonImageCenterY())) {
			ball.setVectorX(ball.getVectorX() - 0.8f);
		}
		
		
		
		// HUD positions scale with the view size, and the text size scales with density.
		textPaint.setTextSize(23 * metrics.density);
		canvas.drawText("HOLE: " + intHoleNo, displayWidth * 0.098f, displayHeight * 0.8f,
				textPaint);
		canvas.drawText("PAR: " + intPar, displayWidth * 0.4f, displayHeight * 0.8f,
				textPaint);
		canvas.drawText("STROKES: " + stroke, displayWidth * 0.68f, displayHeight * 0.8f,
				textPaint);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		
		String text;
		// Covers the view with a 200-alpha black layer, then a centred verdict and a prompt. The
		// else branch gives "+n", so 7 strokes shows "+4".
		if (boolCupIn) {
			canvas.drawRect(0, 0, displayWidth, displayHeight, paint);
			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			if (stroke == 1) {
				text = "HOLE  IN  ONE!!";
			} else if (stroke == 2) {
				text = "BIRDIE!";
			} else if (stroke == 3) {
				text = "PAR";
			} else if (stroke == 4) {
				text = "BOGEY";
			} else if (stroke == 5) {
				text = "DOUBLE BOGEY";
			} else {
				text = "+" + (stroke - intPar);
			}
			float textWidth = textPaint.measureText(text);
			float x = (displayWidth * 0.5f) - (textWidth / 2);
			// Ascent is negative, so subtracting half of (ascent + descent) puts the text's visual
			// middle on the view's centre line.
			float y = displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(text, x, y, textPaint);
			textPaint.setTextSize(15 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			// Locale.equals matches only the exact Japanese-Japan locale, so other Japanese
			// locales get the English prompt.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				text = "画面にタッチして次のホールへ";
			} else {
				text = "Touch the screen the next hole";
			}
			textWidth = textPaint.measureText(text);
			x = (displayWidth * 0.5f) - (textWidth / 2);
			y = displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(text, x, y + 30 * metrics.density,textPaint);
		}
	}
	
	
	/**
	 * Stores the laid-out size used for HUD placement, the overlay and the reset zone.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		displayWidth = w;
		displayHeight = h;
	}
	
	/**
	 * A putt is allowed only when both velocity components truncate to 0. A ball still creeping at
	 * 0.9 px per frame therefore counts as stopped.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!boolCupIn) {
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
						
						// The ball moves in the drag's direction. A 200 px rightward drag at
						// density 2 gives vx = 40 px per frame before friction.
						ball.setVector(
								(touchUpPosX - touchDownPosX) * 0.1f
								* metrics.density,
								(touchUpPosY - touchDownPosY) * 0.1f
								* metrics.density);
						stroke++;
						GameActivity.getSoundPool().play(
								GameActivity.getIntSounds()[1], 1, 1, 0, 0, 1);
						
						touch = false;
						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}
				}
				// The corner test runs for every action, including the release that just set a
				// velocity. That release zeroes the velocity and strokes if it lands in the
				// corner.
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// Touching the bottom-right corner resets the hole
				if (displayWidth-50*metrics.density<touchX&&
						displayHeight-30*metrics.density < touchY) {
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0, 0);
					cup.setBitmap((BitmapFactory.decodeResource(resources,
							R.drawable.cup)));
					stroke=0;
				}
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// After holing out, any press inside the view records strokes minus par (4 strokes
				// gives +1). It then signals the game-over handler 100 ms later.
				// taken once: myHandler is cleared once the score is added
				if (myHandler != null && touchX > 0 && touchX < (displayWidth) && touchY > 0
						&& touchY < (displayHeight)) {
					Const.addScore(stroke - intPar);
					GameOverCheck.sendEmptyMessageDelayed(0, 100);
					myHandler=null;
				}
			}
		}
		// Consuming every event keeps the later ACTION_UP coming to this view after ACTION_DOWN.
		return true;
	}
	
	/**
	 * isAttached is set before the first post, so the first message finds the loop enabled.
	 */
	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
		super.onAttachedToWindow();
		
	}
	
	/**
	 * Clearing the flag ends the loop at the next message rather than removing queued messages.
	 */
	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}
	
}
