/*
 * Runs one putting hole on a fixed course. A flick on the screen sets the ball's velocity, and a
 * Handler that reposts itself every 12 ms keeps invalidating the view so that onDraw advances the
 * ball one step per frame. onDraw applies friction, bounces the ball off the course walls, slows
 * it on the bunker, returns it with a two-stroke penalty from the pond, and detects when it is
 * within the cup radius. Once the ball is in, the next press reports strokes over par through
 * Const.addScore and signals the Handler given by the caller. Positions are offsets from the
 * shared GameActivity.backGround, scaled by screen density.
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

public class GolfHole4View extends View {
	/**
	 * ゴルフコース背景
	 */
	private Enemy backGround;

	/**
	 * バンカー
	 */
	private Bunker2 bunker;


	/**
	 * 池
	 */
	private Enemy pond;
	/**
	 * ゴルフボール
	 */
	private Enemy ball;
	/**
	 * カップ
	 */
	private Enemy cup;
	/**
	 * 旗
	 */
	private Enemy pin;
	private Resources r;
	private Resources res;
	int width;
	int height;
	Rect src;
	Rect dst;
	/**
	 * Screen pixels where the flick began; after a putt they are overwritten with the release
	 * point.
	 */
	private int touchDownPosX;
	private int touchDownPosY;
	private int touchUpPosX;
	private int touchUpPosY;
	private int touchX;
	private int touchY;
	private DisplayMetrics metrics;
	private Paint.FontMetrics fontMetrics2;
	private int displayHeight;
	private int displayWidth;
	private int stroke;
	private Paint textPaint;
	boolean isBreak = false;
	/**
	 * Ball top-left position saved on each press while the ball is stopped; the pond penalty puts
	 * the ball back here.
	 */
	private float beforPuttPositonX;
	private float beforPuttPositonY;
	/**
	 * Start of the hole, 30 dp right of and 110 dp below the background's corner; the reset corner
	 * returns the ball here.
	 */
	private float firstPuttPositonX;
	private float firstPuttPositonY;
	private float cupPositonX;
	private float cupPositonY;
	/**
	 * Handler from the caller; it gets empty message 0 after 100 ms when the player leaves the
	 * finished hole.
	 */
	private Handler GameOverCheck;
	private final int intPar = 2;
	private final int intHoleNo = 4;
	private boolean isAttached;
	/**
	 * Drives the frame loop: each message invalidates the view and posts the next one 12 ms later
	 * while isAttached holds.
	 */
	private Handler myHandler;
	private static final long DELAY_MILLIS = 12L;
	private boolean touch = false;
	/**
	 * Per-frame velocity multiplier: 0.93 on the green, 0.50 while the ball centre is over the
	 * bunker.
	 */
	private float frictionalResistance = 0.93f;
	/**
	 * Set on the first frame the ball is inside the cup radius; after that the ball is neither
	 * moved nor drawn, and touches end the hole.
	 */
	private boolean boolCupIn = false;
	private boolean boolBunker = false;
	
	public GolfHole4View(Context c, Handler h) {		
		super(c);
		
		myHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (isAttached) {
					invalidate();
					sendEmptyMessageDelayed(0, DELAY_MILLIS);
				}
			}
		};
				
		//Display画面サイズ取得
		metrics = new DisplayMetrics();
		// Density from these metrics scales every dp offset below, e.g. 30 dp is 60 px at density
		// 2.0.
		WindowManager wm1 = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm1.getDefaultDisplay();
		disp.getMetrics(metrics);
		
		//ゲーム終了判定
		GameOverCheck = h;
		
		res = this.getContext().getResources();
		
		WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		Display disp2 = wm.getDefaultDisplay();
		r = this.getResources();
        // onDraw lays out with displayWidth and displayHeight from onSizeChanged, not with these
        // display sizes.
        width = disp2.getWidth();
        height = disp2.getHeight();
        
        setFocusable(true);
        
        // The background must be set in GameActivity before this view is built, since every
        // position below is an offset from it.
        backGround = GameActivity.backGround;
        
        //PositonXを取得して初期位置を設定
        firstPuttPositonX = backGround.getPositonX() + 30.0f * metrics.density;
        firstPuttPositonY = backGround.getPositonY() + 110.0f * metrics.density;
       
        cupPositonX = backGround.getPositonX() + 340.0f * metrics.density;
        cupPositonY = backGround.getPositonY() + 90.0f * metrics.density;
        
        ball = new Enemy(0, firstPuttPositonX, firstPuttPositonY, BitmapFactory.decodeResource(r, R.drawable.ball), metrics.density);
		cup = new Enemy(0, cupPositonX, cupPositonY, BitmapFactory.decodeResource(r, R.drawable.cup), metrics.density);
		pond = new Enemy(0, backGround.getPositonX() + 392.0f * metrics.density, backGround.getPositonY() + 18.0f * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course1_pond), metrics.density);
		bunker = new Bunker2(0, backGround.getPositonX() + 17.0f * metrics.density, backGround.getPositonY() + 20.0f * metrics.density, BitmapFactory.decodeResource(r, R.drawable.course1_bunker2), metrics.density);
		// Centres the pin on the ball's start point by subtracting half the pin bitmap's width and
		// height from the ball centre.
		pin = new Enemy(0, (ball.getPositonImageCenterX()- (BitmapFactory.decodeResource(r, R.drawable.pin).getWidth()/2)), (ball.getPositonImageCenterY()- (BitmapFactory.decodeResource(r, R.drawable.pin).getHeight()/2)), BitmapFactory.decodeResource(r, R.drawable.pin), metrics.density);	
		//文字を表示させるPaintクラス
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();
		// 文字の色を設定します
		textPaint.setColor(Color.WHITE);
	}

	/**
	 * 画面に表示するための処理
	 * 位置補正や当たり判定
	 * 内容を変更したゲーム画面へ書き換え
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw order sets layering: background first, then bunker and pond, with cup and ball
		// drawn over them.
		canvas.drawBitmap(backGround.getBitmap(), backGround.getPositonX(), backGround.getPositonY(), null);		
		canvas.drawBitmap(bunker.getBitmap(), bunker.getPositonX(), bunker.getPositonY(), null);
		canvas.drawBitmap(pond.getBitmap(), pond.getPositonX(), pond.getPositonY(), null);

		
		// Compares squared centre distance with a squared radius of 0.3 × cup width; a 40 px cup
		// gives radius 12 px, so a ball 9 px across and 8 px down (81+64=145 > 144) just misses.
		if (Math.pow(cup.getBitmap().getWidth()*0.3, 2) >= Math.pow((cup.getPositonImageCenterX() - ball.getPositonImageCenterX()), 2) + Math.pow(cup.getPositonImageCenterY()-ball.getPositonImageCenterY(), 2)) {
			if(boolCupIn == false) {
				// The flag check lets the cup sound (index 0) play only on the first frame in the
				// cup.
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			boolCupIn = true;				
			// The cupin bitmap replaces the cup, and the zero vector below keeps the hidden ball
			// still.
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);
			

			//ある程度の距離からカップに近づけばシュート出来る
			//シュートと判断したら当たり判定を表示、ボールの移動ベクトルを0に綴る				
			ball.setVector(0,0);

		} else {			
			//摩擦抵抗
			ball.setVector(ball.getVectorX() * frictionalResistance, ball.getVectorY() * frictionalResistance);
				
			//PuttingGolf専用の横壁判定
			if (ball.getPositonImageCenterX() + ball.getVectorX() < backGround.getPositonX() + 21f*metrics.density || ball.getPositonImageCenterX() + ball.getVectorX() > backGround.getPositonX() + 422f*metrics.density) {
				// The test uses the centre plus the coming step, so the component is reversed
				// before the ball crosses 21–422 dp from the background's left edge; sound 1 plays
				// on each bounce.
				ball.setVectorX(ball.getVectorX() * -1.0f);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			//PuttingGolf専用の縦壁判定
			if (ball.getPositonImageCenterY() + ball.getVectorY() < backGround.getPositonY() + 23f*metrics.density || ball.getPositonImageCenterY() + ball.getVectorY() > backGround.getPositonY() + 183f*metrics.density) {
				// Same rule vertically, with bounds 23–183 dp from the background's top.
				ball.setVectorY(ball.getVectorY() * -1.0f);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			//移動させる
			ball.move();
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(), cup.getPositonY(), null);
			canvas.drawBitmap(ball.getBitmap(), ball.getPositonX(), ball.getPositonY(), null);
		}
		
		//ボールがバンカーの上にあれば移動スピード低下
		if (bunker.onTouch(ball.positonImageCenterX, ball.positonImageCenterY)) {
			// This friction takes effect on the next frame, because this frame's friction was
			// already applied above.
			frictionalResistance = 0.50f;
		} else {
			frictionalResistance = 0.93f;
		}
		
		//池に落ちた時の処理
		if (pond.onTouch((int)ball.getPositonImageCenterX(), (int)ball.getPositonImageCenterY())) {
			// Two penalty strokes, and the ball goes back to where it was when the last putt
			// began; one putt into the water shows 3 strokes.
			stroke = stroke + 2;
			ball.setPositonX(beforPuttPositonX);
			ball.setPositonY(beforPuttPositonY);
			ball.setVector(0.0f, 0.0f);
		}
		// The HUD line sits at 80% of the view height; before onSizeChanged runs, displayWidth and
		// displayHeight are 0.
		textPaint.setTextSize(23.0f * metrics.density);
		canvas.drawText("HOLE: " + intHoleNo, displayWidth*0.098f, displayHeight*0.8f, textPaint);
		canvas.drawText("PAR: " + intPar, displayWidth*0.4f, displayHeight*0.8f, textPaint);
		canvas.drawText("STROKES: " + stroke, displayWidth*0.68f, displayHeight*0.8f, textPaint);
		
		//ゴール〜次ホールへ行くためのスコア表示
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		if (boolCupIn == true) {
			// Covers the whole view in black at alpha 200 of 255 under the result text.
			canvas.drawRect(0, 0, displayWidth, displayHeight, paint);
			textPaint.setTextSize(30.0f * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			//スコアを表示
			String text = "";
			// The label depends on the raw stroke count; counts other than 1–4 show strokes over
			// par, e.g. 5 strokes on par 2 shows +3.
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
			float textWidth = textPaint.measureText(text);
			float x = (displayWidth * 0.5f - textWidth / 2);
			// Ascent is negative, so subtracting half of ascent+descent centres the text; ascent
			// −28 and descent 7 put the baseline 10.5 px below the middle.
			float y = (displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2);
			canvas.drawText(text, x, y, textPaint);
			
			textPaint.setTextSize(15.0f * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			//画面にタッチして次のホールへ
			String next = "";
			// Only the exact ja_JP locale gets the Japanese prompt; Japanese with another country
			// or none gets English.
			if (Locale.JAPAN.equals(Locale.getDefault()) == true) {
				next = "画面にタッチして次のホールへ";
			} else {
				next = "Touch the screen the next hole";
			}
			float nextWidth = textPaint.measureText(next);
			float nextX = (displayWidth * 0.5f - nextWidth / 2);
			float nextY = (displayHeight * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent) / 2);
			// The prompt is drawn 30 dp below the centred result line.
			canvas.drawText(next, nextX , nextY + 30.0f * metrics.density, textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// onDraw lays out the HUD and overlay with these sizes, and onTouchEvent uses them to find
		// the reset corner.
		displayWidth = w;
		displayHeight = h;
	}		
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (boolCupIn == false) {
			// Input counts only while the ball is stopped; the (int) cast truncates, so under 1 px
			// per frame on both axes counts as stopped.
			if ((int)ball.getVectorX() == 0 && (int)ball.getVectorY() == 0) {			
				//フリックの軌跡の取得
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchDownPosX = (int) event.getX();
					touchDownPosY = (int) event.getY();
					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();
					// touch ties the release to a press seen while the ball was stopped, so a
					// release with no such press does not putt.
					touch = true;
					
				}	else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					if (touch == true) {
						touchUpPosX = (int) event.getX();
						touchUpPosY = (int) event.getY();
						
						// Velocity is a tenth of the drag, scaled by density: dragging 100 px
						// right at density 2 gives 20 px per frame.
						ball.setVector(((touchUpPosX-touchDownPosX)*0.1f)*metrics.density, ((touchUpPosY-touchDownPosY)*0.1f)*metrics.density);

						stroke++;
						GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1.0f, 1.0f, 0, 0, 1.0f);
						touch = false;
						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}
				}
				//リセットボタン
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// Runs for every action, after the flick handling: any event in the bottom-right
				// 50 × 30 dp restarts the hole with 0 strokes, even a release that has just
				// putted.
				if(touchX > displayWidth-50*metrics.density && touchY > displayHeight-30*metrics.density) {
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0, 0);
					cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cup));
					stroke = 0;
				}
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		touchX = (int) event.getX();
		    		touchY = (int) event.getY();
		    	
	    		// taken once: myHandler is cleared once the score is added
	    		if(myHandler != null && touchX > 0 && touchX < displayWidth && touchY > 0 && touchY < displayHeight) {
	    			// Reports strokes relative to par, e.g. 3 strokes on par 2 adds +1, then
	    			// signals the caller after 100 ms.
	    			Const.addScore(stroke-intPar);
	    			GameOverCheck.sendEmptyMessageDelayed(0, 100);
	    			// Nulling the field leaves the redraw loop running, because the Handler
	    			// reposts through its own reference.
	    			myHandler = null;
	    			//ゲームオーバーへ
	    		}
	    	}	
		}
	    return true;	
	}
	
	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		// Starts the redraw loop; myHandler has to be non-null at this point.
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// With the flag cleared, the next queued message ends the loop without posting another.
		isAttached = false;
		super.onDetachedFromWindow();
	}

}
