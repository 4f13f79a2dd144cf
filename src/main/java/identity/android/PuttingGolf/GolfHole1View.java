/*
 * Simulates and draws one putting hole. A self-rescheduling Handler calls invalidate every 12 ms
 * while the view is attached. Each onDraw applies friction, bounces the ball off the course walls,
 * tests for the cup and moves the ball, so the ball's speed depends on the frame rate. A drag made
 * while the ball is stopped sets its velocity and counts a stroke. After the ball is holed, a tap
 * adds strokes over par to Const and messages the activity's handler, which shows the next hole.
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

public class GolfHole1View extends View{
	/**
	 * Par is subtracted from the stroke count both for the score sent to Const and for the "+n"
	 * label.
	 */
	private final int intPar = 2;
	private final int intHoleNo = 1;
	Rect dst;
	Rect src;
	private DisplayMetrics metrics;
	private Resources res;
	private Resources r;
    /**
     * Interval between redraw messages; because physics runs once per frame, this also sets the
     * speed of the simulation.
     */
    private static final long DELAY_MILLIS = 12;
	private boolean isAttached;
	private Enemy ball;
	private Enemy cup;
	private Enemy backGround;
	private Enemy pond;
	private Enemy bunker;		
	private Enemy pin;
	private Paint textPaint;
	private int displayWidth;
	private int displayHeight;
	private int touchX;
	private int touchY;
	private int touchDownPosX, touchDownPosY;
	private int touchUpPosX, touchUpPosY;
	private int stroke;
	private Handler GameOverCheck;
	private float firstPuttPositonX;
	private float firstPuttPositonY;
	private float cupPositonX;
	private float cupPositonY;
	private float beforPuttPositonX;
	private float beforPuttPositonY;
	private boolean touch = false;
	/**
	 * Factor applied to each velocity component every frame. A 10 px/frame putt drops to 9.3, then
	 * 8.649, and falls below 1 after about 32 frames, at which point onTouchEvent treats the ball
	 * as stopped.
	 */
	private float frictionalResistance = 0.93F;
	private Paint.FontMetrics fontMetrics2;
	private boolean boolCupIn = false;
	private boolean boolBunker = false;
	boolean isBreak = false;
	int width;
	int height;
	// Redraws the view periodically while attached
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isAttached) {
				invalidate();
				this.sendEmptyMessageDelayed(0, DELAY_MILLIS);
			}
		}
	};
	
	public GolfHole1View(Context context,Handler handler) {
		super(context);
		metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		GameOverCheck = handler;
		res = getContext().getResources();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		r = this.getResources();
		width = disp.getWidth();  // Display Width
		height = disp.getHeight(); // Display Height
		setFocusable(true);
		backGround = GameActivity.backGround;
		// Tee and cup are offsets in dp from the background's corner, scaled by density. At
		// density 2 the tee is 100 px right and 200 px down, and the cup is 700 px right on the
		// same row.
		firstPuttPositonX = backGround.getPositonX() + 50 * metrics.density;
		firstPuttPositonY = backGround.getPositonY() + 100 * metrics.density;
		cupPositonX = backGround.getPositonX() + 350 * metrics.density;
		cupPositonY = backGround.getPositonY() + 100 * metrics.density;
		
		//Enemy set	
		ball = new Enemy(0,firstPuttPositonX,firstPuttPositonY,
				BitmapFactory.decodeResource(r, R.drawable.ball),metrics.density);
		cup = new Enemy(0,cupPositonX,cupPositonY,
				BitmapFactory.decodeResource(r, R.drawable.cup),metrics.density);
		pond = new Enemy(0,backGround.getPositonX() + 391 * metrics.density,backGround.getPositonY() + 17 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course1_pond),metrics.density);
		bunker = new Enemy(0,backGround.getPositonX() + 200 * metrics.density,backGround.getPositonY() + 17 * metrics.density,
				BitmapFactory.decodeResource(r, R.drawable.course1_bunker),metrics.density);
		// pin image centred on the ball's starting position
		pin = new Enemy(0,ball.getPositonImageCenterX() - BitmapFactory.decodeResource(r, R.drawable.pin).getWidth() / 2,
				ball.getPositonImageCenterY() - BitmapFactory.decodeResource(r, R.drawable.pin).getHeight() / 2,
				BitmapFactory.decodeResource(r, R.drawable.pin),metrics.density);			
		
		//PAINT
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Captured at the default text size; the cup-in overlay refreshes it after each
		// setTextSize before using it to centre text.
		fontMetrics2 = textPaint.getFontMetrics();
		textPaint.setColor(Color.WHITE);
	}
		
	@Override
	protected void onDraw(Canvas canvas) {	
		
		canvas.drawBitmap(backGround.getBitmap(),backGround.getPositonX(),
				backGround.getPositonY(),null);
		canvas.drawBitmap(pin.getBitmap(),pin.getPositonX(),
				pin.getPositonY(),null);
		
	//Cup hit	
		if (Math.pow(cup.getBitmap().getWidth()*0.3,2) >=
				Math.pow(cup.getPositonImageCenterX()-
						ball.getPositonImageCenterX(),2)+
				Math.pow(cup.getPositonImageCenterY()-
						ball.getPositonImageCenterY(),2)){
			// The flag is set only after this check, so the cup sound plays on the first holed
			// frame and not on later ones.
			if (!boolCupIn){
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0],1.0F, 1.0F, 0, 0, 1.0F);	
			}
			boolCupIn = true;
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			canvas.drawBitmap(cup.getBitmap(),cup.getPositonX(),cup.getPositonY(),null);			
		    ball.setVector(0,0);
		}else{
					// Friction is applied before the wall tests, so those tests use this frame's
					// decayed velocity.
					ball.setVector(ball.getVectorX()* frictionalResistance,ball.getVectorY()* frictionalResistance);
			
				// bounce off the course walls
				if (ball.getPositonImageCenterX() + ball.getVectorX() < backGround.getPositonX() + 21 * metrics.density ||
					ball.getPositonImageCenterX() + ball.getVectorX() > backGround.getPositonX() + 422 * metrics.density){
					ball.setVectorX(ball.getVectorX() * -1);
					GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0F, 1.0F, 0, 0, 1.0F);	
				}
				if (ball.getPositonImageCenterY() + ball.getVectorY() < backGround.getPositonY() + 23 * metrics.density ||
					ball.getPositonImageCenterY() + ball.getVectorY() > backGround.getPositonY() + 183 * metrics.density ){
					ball.setVectorY(ball.getVectorY() * -1);
					GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0F, 1.0F, 0, 0, 1.0F);	
				}
				
			// Runs after the velocity has been settled for this frame, so the ball moves by the
			// bounced, decayed vector.
			ball.move();
			canvas.drawBitmap(cup.getBitmap(),cup.getPositonX(),cup.getPositonY(),null);
			canvas.drawBitmap(ball.getBitmap(),ball.getPositonX(),ball.getPositonY(),null);	
		}
		//String Draw
		textPaint.setTextSize(23 * metrics.density);
		// Positions come from the size recorded in onSizeChanged, so they stay at 0 until the
		// first layout.
		canvas.drawText("HOLE: " + intHoleNo, displayWidth * 0.098F, displayHeight * 0.8F, textPaint);
		canvas.drawText("PAR: " + intPar, displayWidth * 0.4F, displayHeight * 0.8F, textPaint);
		canvas.drawText("STROKES: " + stroke, displayWidth * 0.68F, displayHeight * 0.8F, textPaint);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200,0,0,0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		//カップイン後の場合
		if (boolCupIn == true){
			// Darkens the whole view with black at alpha 200 behind the result text.
			canvas.drawRect(0,0, displayWidth, displayHeight, paint);
			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			String strScore;
			if (stroke == 1){
				strScore = "HOLE  IN  ONE!!";
			}else if (stroke == 1){
				strScore = "BIRDIE!";
			}else if (stroke == 2){
				strScore = "PAR";
			}else if (stroke == 3){			
				strScore = "BOGEY";
			}else if (stroke == 4){
				strScore = "DOUBLE BOGEY";
			}else{
				// Fallback label gives strokes over par; for example, 5 strokes on this par-2 hole
				// shows "+3".
				strScore = "+" + (stroke - intPar);
			}
			float width = textPaint.measureText(strScore);	
			float x = (displayWidth * 0.5F) - (width / 2F);
			// Ascent is negative, so subtracting half of ascent plus descent puts the middle of
			// the glyphs on the vertical centre line.
			float y = (displayHeight * 0.5F)  - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(strScore, x, y, textPaint);	
			textPaint.setTextSize(15 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			// equals matches only the exact ja_JP locale; any other locale gets the English
			// prompt.
			if (Locale.JAPAN.equals(Locale.getDefault())){
				strScore = "\u753b\u9762\u306b\u30bf\u30c3\u30c1\u3057\u3066\u6b21\u306e\u30db\u30fc\u30eb\u3078";
			}else{
				strScore = "Touch the screen the next hole";
			}
			width = textPaint.measureText(strScore);	
			x = (displayWidth * 0.5f) - (width / 2F);
			y = (displayHeight * 0.5F)  - (fontMetrics2.ascent + fontMetrics2.descent) / 2;
			canvas.drawText(strScore, x, y + 30 * metrics.density, textPaint);	
		}
	}

	@Override
	protected void onSizeChanged(int w , int h , int oldw , int oldh) {
		displayWidth = w;	
		displayHeight = h;	
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		if (boolCupIn == false){
			// ball stopped
			if ((int)ball.getVectorX() == 0 && (int)ball.getVectorY() == 0){
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					touchDownPosX = (int)e.getX();	
					touchDownPosY= (int)e.getY();	
					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();
					touch = true;	
				}else if(e.getAction() == MotionEvent.ACTION_UP && touch == true){	
					touchUpPosX = (int)e.getX();
					touchUpPosY = (int)e.getY();						
					// Velocity is the drag vector from down point to up point, times 0.1 and
					// density. A 100 px drag to the right at density 2 gives 20 px per frame in x.
					ball.setVector((touchUpPosX - touchDownPosX) * 0.1F * metrics.density,(touchUpPosY - touchDownPosY) * 0.1F * metrics.density);
					GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0F, 1.0F, 0, 0, 1.0F);	
					stroke = stroke + 1;
					touchDownPosX = touchUpPosX;
					touchDownPosY = touchUpPosY;
					touch = false;					
				}
				
				touchX = (int)e.getX();
				touchY = (int)e.getY();
				
				//retry
				if ( (displayWidth - (50 * metrics.density)) < touchX && (displayHeight - ( 30 * metrics.density)) < touchY){
				    ball.setPositonX(firstPuttPositonX);
				    ball.setPositonY(firstPuttPositonY);
				    ball.setVector(0,0);
				    cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cup));
				    stroke = 0;
				}
			}
		}else{	
			// Once the ball is holed, only an ACTION_DOWN strictly inside the view's bounds is
			// acted on.
			if(e.getAction() == MotionEvent.ACTION_DOWN){
				touchX = (int)e.getX();
				touchY = (int)e.getY();
				//画面サイズ内であれば
				// taken once: myHandler is cleared once the score is added
				if (myHandler != null && touchX > 0 && touchX < displayWidth && touchY > 0 && touchY < displayHeight){
					// Score is relative to par, e.g. 3 strokes on par 2 adds +1. The 100 ms
					// delayed message drives the activity's stage change.
					Const.addScore(stroke - intPar);
					GameOverCheck.sendEmptyMessageDelayed(0,100);	
					myHandler = null;	
				}
			}
		}
		return true;
	}
	
    @Override
	protected void onAttachedToWindow() {
		// Set before the first message is queued, so the loop's isAttached check passes on its
		// first run.
		isAttached = true;
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the redraw loop at its next message, because handleMessage reschedules only while
		// this flag is true.
		isAttached = false;
		myHandler = null;
		super.onDetachedFromWindow();
	}
}
