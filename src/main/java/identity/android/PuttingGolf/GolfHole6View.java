/*
 * Runs and draws hole six of a putting game. The constructor places the ball, cup, three slope
 * strips, bunker and pin relative to the background shared through GameActivity, scaling each
 * offset by screen density. After the view is attached, a handler redraws it every 12 ms, so each
 * onDraw both moves the ball and paints a frame. onTouchEvent turns a drag into ball velocity
 * while the ball is at rest, counts strokes and handles a reset corner. Once the ball is in the
 * cup, a touch adds the score and signals the handler passed to the constructor.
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

public class GolfHole6View extends View{

	private final int intPar = 2;
	private final int intHoleNo = 6;
	private int stroke;
	/**
	 * Velocity multiplier applied every frame: onDraw sets it to 0.5 while the ball is in the
	 * bunker and back to 0.93 otherwise. For example, a speed of 10 becomes 9.3 after one frame on
	 * grass and 5 after one frame in sand.
	 */
	private float frictionalResistance = 0.93f;	//摩擦抵抗
	private int touchDownPosX,touchDownPosY,touchUpPosX,touchUpPosY;	//最初と最後のTouchPositon
	private int touchX,touchY;	//touchposition
	private float beforPuttPositonX,beforPuttPositonY;	//パター打つ前のポジション
	private float firstPuttPositonX,firstPuttPositonY;	//ホールの最初のボールのポジション
	private float cupPositonX,cupPositonY;	//カップのポジション
	private Enemy ball,backGround,cup,pond,slope,slope2,slope3;
	private Bunker3 bunker;
	private Enemy pin;
	private boolean isAttached;
	private int displayWidth,displayHeight;
	private Resources res;
	private Resources resources;
	private boolean touch = false;
	private Paint textPaint;
	private Handler GameOverCheck;
	private Paint.FontMetrics fontMetrics2;
	private DisplayMetrics metrics;
	private boolean boolCupIn = false,boolBunker = false;
	/**
	 * Frame loop: each message invalidates the view and reposts itself 12 ms later, so frames come
	 * at most about 83 times a second. The chain stops once isAttached turns false on detach.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(isAttached){
				invalidate();
				sendEmptyMessageDelayed(0, DELAY_MILLIS);
			}
		}
	};

	private static final long DELAY_MILLIS = 12;
	Rect src,dst;

	boolean isBreak = false;
	int width,height;

	public GolfHole6View(Context context,Handler h) {
		super(context);

		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		GameOverCheck = h;
		res = this.getContext().getResources();
		WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = w.getDefaultDisplay();

		resources = getResources();


		width = display.getWidth();
		height = display.getHeight();
		this.setFocusable(true);

		backGround = GameActivity.backGround;
		// Positions are offsets from the background's origin in dp, multiplied by density. At
		// density 2, the ball starts 60 px right of and 300 px below that origin.
		firstPuttPositonX = backGround.getPositonX()+30*metrics.density;
		firstPuttPositonY = backGround.getPositonY()+150*metrics.density;
		cupPositonX = backGround.getPositonX()+360*metrics.density;
		cupPositonY = backGround.getPositonY()+30*metrics.density;
		ball = new Enemy(0,firstPuttPositonX,firstPuttPositonY,
				BitmapFactory.decodeResource(resources, R.drawable.ball),metrics.density);
		cup = new Enemy(0,cupPositonX,cupPositonY,
				BitmapFactory.decodeResource(resources, R.drawable.cup),metrics.density);
		slope = new Enemy(0,backGround.getPositonX()+250*metrics.density,backGround.getPositonY()+18*metrics.density,
				BitmapFactory.decodeResource(resources, R.drawable.course4_slope),metrics.density);
		slope2 = new Enemy(0,backGround.getPositonX()+204*metrics.density,backGround.getPositonY()+18*metrics.density,
				BitmapFactory.decodeResource(resources, R.drawable.course4_slope),metrics.density);
		slope3 = new Enemy(0,backGround.getPositonX()+158*metrics.density,backGround.getPositonY()+18*metrics.density,
				BitmapFactory.decodeResource(resources, R.drawable.course4_slope),metrics.density);
		bunker = new Bunker3(0,backGround.getPositonX()+398*metrics.density,backGround.getPositonY()+20*metrics.density,
				BitmapFactory.decodeResource(resources, R.drawable.course6_bunker2),metrics.density);
		// The top-left corner is the ball's image center minus half the pin bitmap's size, which
		// centers the pin on the ball's starting spot.
		pin = new Enemy(0,
				ball.getPositonImageCenterX()-BitmapFactory.decodeResource(resources, R.drawable.pin).getWidth()/2,
				ball.getPositonImageCenterY()-BitmapFactory.decodeResource(resources, R.drawable.pin).getHeight()/2,
				BitmapFactory.decodeResource(resources, R.drawable.pin),metrics.density);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();
		textPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backGround.getBitmap(), backGround.getPositonX(),backGround.getPositonY(),null);
		canvas.drawBitmap(pin.getBitmap(), pin.getPositonX(),pin.getPositonY(),null);
		canvas.drawBitmap(slope.getBitmap(), slope.getPositonX(),slope.getPositonY(),null);
		canvas.drawBitmap(slope2.getBitmap(), slope2.getPositonX(),slope2.getPositonY(),null);
		canvas.drawBitmap(slope3.getBitmap(), slope3.getPositonX(),slope3.getPositonY(),null);
		canvas.drawBitmap(bunker.getBitmap(), bunker.getPositonX(),bunker.getPositonY(),null);


		// Cup-in test compares squared distances, so no square root is needed. The capture radius
		// is 30% of the cup width: a 40 px cup gives a radius of 12, so a ball center 10 px away
		// drops in (144 >= 100).
		if(((Math.pow(cup.getBitmap().getWidth()*0.3, 2)) >= (
				Math.pow(cup.getPositonImageCenterX()-ball.getPositonImageCenterX(),2)+
				Math.pow(cup.getPositonImageCenterY()-ball.getPositonImageCenterY(),2)))){
			// boolCupIn stays true after the first frame in the cup, so the sound plays only once
			// even though this branch runs on every later frame.
			if(!boolCupIn){
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0],1.0f,1.0f,0,0,1.0f);
			}
			boolCupIn = true;
			cup.setBitmap(BitmapFactory.decodeResource(resources, R.drawable.cupin));
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(),cup.getPositonY(),null);
			ball.setVector(0, 0);
		}else{
			// Friction is applied before the wall test, so the bounce check uses the already
			// damped velocity.
			ball.setVector(ball.getVectorX()*frictionalResistance, ball.getVectorY()*frictionalResistance);



			//x
			if(ball.getPositonImageCenterX()+ball.getVectorX() < backGround.getPositonX()+21*metrics.density || 
					ball.getPositonImageCenterX()+ball.getVectorX() > backGround.getPositonX()+422*metrics.density){
				ball.setVectorX(ball.getVectorX()*-1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0f,1.0f,0,0,1.0f);
			}
			//y
			if(	ball.getPositonImageCenterY()+ball.getVectorY() < backGround.getPositonY()+23*metrics.density || 
					ball.getPositonImageCenterY()+ball.getVectorY() > backGround.getPositonY()+183*metrics.density){
				ball.setVectorY(ball.getVectorY()*-1);
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0f,1.0f,0,0,1.0f);
			}
			// The ball is drawn only in this branch, so once it is in the cup only the cup bitmap
			// shows.
			ball.move();
			canvas.drawBitmap(cup.getBitmap(), cup.getPositonX(),cup.getPositonY(),null);
			canvas.drawBitmap(ball.getBitmap(), ball.getPositonX(),ball.getPositonY(),null);
		}

		// Bunker and slope effects are checked after move(), so they set the friction and push
		// used on the next frame.
		if(bunker.onTouch(ball.positonImageCenterX, ball.positonImageCenterY)){
			frictionalResistance = 0.5f;
		}else{
			frictionalResistance = 0.93f;
		}
		if(slope.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY()) ||
		   slope2.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY()) ||
		   slope3.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())
		   ){
			// Adds 0.8 px per frame to x velocity on every frame the ball's center is over any of
			// the three strips, whatever its current speed.
			ball.setVectorX(ball.getVectorX()+0.8f);
		}


		// The text positions are fractions of the size recorded in onSizeChanged. Until that runs,
		// both values are zero.
		textPaint.setTextSize(23 * metrics.density);
		canvas.drawText("HOLE: "+intHoleNo, displayWidth * 0.098f, displayHeight * 0.8f, textPaint);
		canvas.drawText("PAR: " + intPar, displayWidth * 0.4f, displayHeight * 0.8f, textPaint);
		canvas.drawText("STROKES: " + stroke, displayWidth * 0.68f, displayHeight * 0.8f, textPaint);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		if(boolCupIn){
			// Dims the whole view with black at alpha 200 of 255 before drawing the centered
			// result text.
			canvas.drawRect(0f,0f, displayWidth, displayHeight, paint);

			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			String text;
			if(stroke==1){
				text = "HOLE  IN  ONE!!";
			}else if(stroke==1){
				text = "BIRDIE!";
			}else if(stroke==2){
				text = "PAR";
			}else if(stroke==3){
				text = "BOGEY";                	
			}else if(stroke==4){
				text = "DOUBLE BOGEY";
			}else{
				// The fallback shows strokes over par; for example, 6 strokes on par 2 gives "+4".
				text = "+" + (stroke - intPar);
			}
			float textWidth = textPaint.measureText(text);
			float text_x = 0.5f * displayWidth - textWidth/2;
			// Ascent is negative, so subtracting half of ascent plus descent puts the middle of
			// the glyphs at half the height.
			float text_y = 0.5f * displayHeight - (fontMetrics2.ascent + fontMetrics2.descent)/2;
			canvas.drawText(text, text_x, text_y, textPaint);


			textPaint.setTextSize(15 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			// The Japanese prompt appears only when the default locale equals Locale.JAPAN
			// exactly.
			if(Locale.JAPAN.equals(Locale.getDefault())){
				text = "画面にタッチして次のホールへ";	
			}else{
				text = "Touch the screen the next hole";
			}

			textWidth = textPaint.measureText(text);
			text_x = 0.5f * displayWidth - textWidth/2;
			text_y = 0.5f * displayHeight - (fontMetrics2.ascent + fontMetrics2.descent)/2;
			canvas.drawText(text, text_x, text_y+30*metrics.density, textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		displayWidth = w;
		displayHeight = h;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(!boolCupIn){
			// A putt is allowed only when both velocity components truncate to zero, meaning each
			// is under 1 px per frame in size.
			if((int)ball.getVectorX()==0 && (int)ball.getVectorY()==0 ){
				if(event.getAction()==MotionEvent.ACTION_DOWN){//タッチダウン
					touchDownPosX = (int)event.getX();
					touchDownPosY = (int)event.getY();
					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();
					touch = true;
				}else if(event.getAction()==MotionEvent.ACTION_UP && touch){//タッチアップ
					touchUpPosX = (int)event.getX();
					touchUpPosY = (int)event.getY();
					// Velocity is the drag vector times 0.1 times density, pointing the same way
					// as the drag. A 200 px drag to the right at density 2 gives 40 px per frame
					// in x.
					ball.setVector(
							(touchUpPosX-touchDownPosX)*0.1f*metrics.density,
							(touchUpPosY-touchDownPosY)*0.1f*metrics.density
							);
					stroke++;
					GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1],1.0f,1.0f,0,0,1.0f);
					touch = false;
					// Moving the down point to the release point means a second ACTION_UP without
					// a new down gives a zero drag, though touch is already false here anyway.
					touchDownPosX = touchUpPosX;
					touchDownPosY = touchUpPosY;
				}

				// The reset check runs for every event type, including the one that just took a
				// putt. A touch in the bottom-right 50 by 30 dp corner restores the start
				// position, zero velocity, the cup bitmap and a zero stroke count.
				touchX = (int)event.getX();
				touchY = (int)event.getY();
				//リセットボタン
				if(displayWidth-50*metrics.density < touchX && displayHeight-30*metrics.density < touchY){
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0, 0);
					cup.setBitmap(BitmapFactory.decodeResource(resources, R.drawable.cup));
					stroke = 0;

				}
			}
		}else{
			if(event.getAction()==MotionEvent.ACTION_DOWN){//タッチダウン
				touchX = (int)event.getX();
				touchY = (int)event.getY();
				// Leaving the hole adds strokes minus par to the score, so 3 strokes on par 2 adds
				// +1.
				// taken once: myHandler is cleared once the score is added
				if(myHandler != null && touchX>0 && touchX<displayWidth && touchY>0 && touchY<displayHeight){
					Const.addScore(stroke-intPar);
					// Tells the host handler, 100 ms later, that the hole is finished.
					GameOverCheck.sendEmptyMessageDelayed(0, 100); 
					myHandler = null;
				}
			}
		}
		// Returning true for every event keeps the view receiving the rest of a gesture, so the
		// ACTION_UP that follows a down still arrives.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		// isAttached is set before the first post, so the first message sees it as true and keeps
		// the loop going.
		isAttached = true;
		myHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);

		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}
}
