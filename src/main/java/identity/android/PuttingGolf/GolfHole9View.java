/*
 * Hole 9 of a putting game, simulated and drawn frame by frame on a custom view. While the view is
 * attached, a Handler posts to itself every DELAY_MILLIS ms and calls invalidate, so onDraw both
 * advances the ball (friction, wall bounces, cup test, ponds, slopes) and paints the scene. While
 * the ball is at rest, onTouchEvent turns a drag into the ball's velocity. After the cup-in, the
 * next press inside the view records the score and signals the Handler given to the constructor.
 * The start, cup, pond and slope positions are dp offsets from the shared background's position,
 * multiplied by the display density.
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

public class GolfHole9View extends View {
	
	/**
	 * Frame period of the redraw loop, about 83 frames a second, so the friction factor and the
	 * slope push are amounts per frame.
	 */
	private static final long DELAY_MILLIS = 12;
	private final int intPar = 3;
	private final int intHoleNo = 9;
	boolean isBreak = false;
	Rect src,dst;
	private boolean isAttached;	
	private int displayWidth;	
	private int displayHeight ;	
	/**
	 * Set only by an ACTION_DOWN taken while the ball is at rest; ACTION_UP putts only when it is
	 * set, so a release with no matching press does nothing.
	 */
	private boolean touch = false;
	private int touchDownPosX;
	private int touchDownPosY;
	private int touchUpPosX;
	private int touchUpPosY;
	/**
	 * Per-frame speed factor: a speed of 10 falls to about 4.8 after 10 frames (10 × 0.93^10) and
	 * below 1, which onTouchEvent treats as stopped, after about 32 frames.
	 */
	private float frictionalResistance = 0.93f;	
	/**
	 * Set on the first frame the ball's centre is inside the cup radius; it switches touch
	 * handling to the score branch and turns on the result overlay, and no method here sets it
	 * back to false.
	 */
	private boolean boolCupIn = false;	
	private boolean boolBunker = false;	
	private Enemy ball;
	private Enemy cup;
	private Enemy backGround;
	private Enemy pond;
	private Pond2 pond2;
	private Pond2 pond3;
	private Pond3 pond4;
	private Enemy slope;
	private Enemy slope2;
	private Enemy slope3;
	private Enemy slope4;	
	private Enemy pin;
	
	private Paint textPaint;
	private Paint.FontMetrics fontMetrics2;
	private DisplayMetrics metrics;
	private int touchX ; 
	private int touchY ;	 
	private Handler GameOverCheck;	
	private Resources res;	
	private float firstPuttPositonX;
	private float firstPuttPositonY;	
	private float cupPositonX;
	private float cupPositonY;	
	private Resources r;
	/**
	 * Strokes on this hole: +1 per putt and +2 per pond drop, and 0 again after the reset area is
	 * touched; the final count minus par goes to Const.addScore.
	 */
	private int stroke;
	private float beforPuttPositonX;
	private float beforPuttPositonY;	

	int width;
	int height;
	
	public GolfHole9View(Context context, Handler h) {
		super(context);
				
		metrics=new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		GameOverCheck = h;
		res = getContext().getResources();
		WindowManager wm1 = ( WindowManager ) context.getSystemService( Context.WINDOW_SERVICE );
		final Display display = wm1.getDefaultDisplay();
		r =  getResources();
		width =display.getWidth();
		height = display.getHeight();	
		setFocusable( true );	
		
		/** バックグランド */
		backGround =  GameActivity.backGround;			
		
		// Ball start, 30 dp right and 90 dp down from the background's origin; the cup is placed
		// 320 dp further right on the same row, and the pin is centred on this start.
		firstPuttPositonX =backGround.getPositonX()+ 30*metrics.density;			
		firstPuttPositonY =backGround.getPositonY()+ 90*metrics.density;		
		
		/** ゴールポイント */
		cupPositonX = backGround.getPositonX()+350* metrics.density ;
		cupPositonY = backGround.getPositonY()+ 90* metrics.density ;
		
		/** ボール */
		ball = new Enemy(0,firstPuttPositonX,firstPuttPositonY,BitmapFactory.decodeResource(r, R.drawable.ball),metrics.density);
		
		/** ゴール */
		cup = new Enemy(0,cupPositonX,cupPositonY,BitmapFactory.decodeResource(r, R.drawable.cup),metrics.density);
		
		/** 池 */
		pond = new Pond1(0,backGround.getPositonX()+ 280 * metrics.density ,backGround.getPositonY()+ 18 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course2_pond),metrics.density);
		
		/** 池 */
		pond2 = new Pond2(0,backGround.getPositonX()+ 50 * metrics.density ,backGround.getPositonY()+ 135 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course2_pond_rev),metrics.density);
		
		/** 池 */
		pond3 = new Pond2(0,backGround.getPositonX()+ 280 * metrics.density ,backGround.getPositonY()+ 135 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course2_pond_rev),metrics.density);
		
		/** 池 */
		pond4 = new Pond3(0,backGround.getPositonX()+ 170 * metrics.density ,backGround.getPositonY()+ 73 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course8_pond),metrics.density);
		
		/** 坂 */
		slope = new Enemy(0,backGround.getPositonX()+ 170 * metrics.density ,backGround.getPositonY()+ 54 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1),metrics.density);
		
		/** 坂 */
		slope2 = new Enemy(0,backGround.getPositonX()+ 210 * metrics.density ,backGround.getPositonY()+ 54 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1),metrics.density);
		
		/** 坂 */
		slope3 = new Enemy(0,backGround.getPositonX()+ 260 * metrics.density ,backGround.getPositonY()+ 54 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1),metrics.density);
		
		/** 坂 */
		slope4 = new Enemy(0,backGround.getPositonX()+ 310 * metrics.density ,backGround.getPositonY()+ 54 * metrics.density, 
				BitmapFactory.decodeResource(r, R.drawable.course8_slope1),metrics.density);

		
		/** ピン */
		pin = new Enemy(0,
				ball.getPositonImageCenterX() - BitmapFactory.decodeResource(r, R.drawable.pin).getWidth()/2,
				ball.getPositonImageCenterY() - BitmapFactory.decodeResource(r, R.drawable.pin).getHeight()/2,
				BitmapFactory.decodeResource(r, R.drawable.pin),metrics.density);	
		
		// These metrics are read again once the 30 and 15 dp sizes are set, so the result text is
		// centred with the metrics of its own size.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontMetrics2 = textPaint.getFontMetrics();
		
		//文字の色
		textPaint.setColor(Color.WHITE);		
		
	}
	/** onSizeChanged() メソッドは、左上の座標(0,0)から画面の右下までの座標を表す
	 *   引数w, 引数hを保存するメソッド
	 */
	@Override	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {				
	
		// The status text, the result overlay and the bottom-right reset area are all placed from
		// this size, which stays 0 until the first layout.
		displayWidth = w;				
		displayHeight = h;		
	}
	
	
	

	
	/** onDraw() メソッドは、ビューの表示自体を行なう 
	 */
	@Override
	protected void onDraw(Canvas canvas) {
			
		/** バックグランド */
		canvas.drawBitmap(backGround.getBitmap(),backGround.getPositonX(),backGround.getPositonY(),null);	
		
		// Later draws cover earlier ones, so ponds paint over slopes and the cup and ball over
		// both; once the ball is in, only the cup-in image is drawn.
		canvas.drawBitmap(slope.getBitmap(),slope.getPositonX(),slope.getPositonY(),null);
		canvas.drawBitmap(slope2.getBitmap(),slope2.getPositonX(),slope2.getPositonY(),null);
		canvas.drawBitmap(slope3.getBitmap(),slope3.getPositonX(),slope3.getPositonY(),null);
		canvas.drawBitmap(slope4.getBitmap(),slope4.getPositonX(),slope4.getPositonY(),null);
		
		/** 池 */
		canvas.drawBitmap(pond.getBitmap(),pond.getPositonX(),pond.getPositonY(),null);
		canvas.drawBitmap(pond2.getBitmap(),pond2.getPositonX(),pond2.getPositonY(),null);
		canvas.drawBitmap(pond3.getBitmap(),pond3.getPositonX(),pond3.getPositonY(),null);
		canvas.drawBitmap(pond4.getBitmap(),pond4.getPositonX(),pond4.getPositonY(),null);
		
		/** ピン */		
		canvas.drawBitmap(pin.getBitmap(),pin.getPositonX(),pin.getPositonY(),null);
		
		/** ボールがカップに入ったか */
		if( Math.pow(cup.getBitmap().getWidth()*0.3,2) >= 
				Math.pow(cup.getPositonImageCenterX() - ball.getPositonImageCenterX(),2) +				
				Math.pow(cup.getPositonImageCenterY() - ball.getPositonImageCenterY(),2) ){
			
			// The test above compares squared distances: the ball is in when its centre lies
			// within 0.3 × the cup bitmap's width of the cup's centre. For example, a 40 px cup
			// gives 12 px, and an offset of (10, 5) gives 125 ≤ 144. Since the ball stays there
			// frame after frame, this flag makes the cup sound play once.
			if( boolCupIn == false ){
				
				// カップ音を鳴らす。 
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[0], 1f, 1f, 0, 0, 1.0f);	
			}
			
			boolCupIn = true;
			
			/** カップイン画像 */
			cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cupin));
			
			/** ゴール */
			canvas.drawBitmap(cup.getBitmap(),cup.getPositonX(),cup.getPositonY(),null);
			
			// Zeroed every frame and never moved in this branch, so the ball stays in the cup. The
			// other branch damps the speed first. It then reverses vx or vy when the centre plus
			// one step would leave the 21–422 dp by 23–183 dp box from the background origin, and
			// only then moves, so the ball turns back before crossing the edge.
			ball.setVector(0, 0);	
			
		/**ゴールに入らなかった場合 */
		} else {	
			
			/** ボールの速度を落とす */
			ball.setVector(ball.getVectorX() * frictionalResistance , ball.getVectorY() * frictionalResistance);	
			
			/** ボールの座標と速度を計算する。 backGroundにヒットしているか */				
			if( ball.getPositonImageCenterX() + ball.getVectorX() < backGround.getPositonX()+ 21 * metrics.density 
			||  ball.getPositonImageCenterX() + ball.getVectorX() > backGround.getPositonX()+ 422 * metrics.density ){				
				
				// -1をかけて反転させる
				ball.setVectorX( ball.getVectorX()*-1 );								
							
				// ボール跳ね返り音を鳴らす
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1f, 1f, 0, 0, 1.0f);
				
			}			
			
			/** ボールの座標と速度を計算する。 backGroundにヒットしているか */
			if( ball.getPositonImageCenterY() + ball.getVectorY() < backGround.getPositonY()+ 23 * metrics.density 
			||  ball.getPositonImageCenterY() + ball.getVectorY() > backGround.getPositonY()+ 183 * metrics.density ){				
				
				// -1をかけて反転させる
				ball.setVectorY( ball.getVectorY()*-1 );				
				
				// ボール跳ね返り音を鳴らす
				GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1f, 1f, 0, 0, 1.0f);
			}		
			
			/** ボールを動かす */
			ball.move();
			
			/** ゴール */
			canvas.drawBitmap(cup.getBitmap(),cup.getPositonX(),cup.getPositonY(),null);
			
			/** ボール */
			canvas.drawBitmap(ball.getBitmap(),ball.getPositonX(),ball.getPositonY(),null);
			
		}
		
				
		/** 池に入った場合 */
		if( pond.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY()) ||
			pond2.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())|| 
			pond3.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())||
			pond4.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())){
			// A ball centre inside any of the four ponds costs two strokes and puts the ball back,
			// at rest, where it stood when the last putt was pressed.
			stroke +=2;
			
				/** ボールの座標とベクトルをセットする */
				ball.setPositonX(beforPuttPositonX);
				ball.setPositonY(beforPuttPositonY);
				ball.setVector(0,0);	
		}
		
		// While the ball's centre is on a slope, vx drops by 0.8 each frame, pushing it toward
		// smaller x, and each overlapping slope pushes on its own. A ball at rest there gets −0.8,
		// then −0.744 − 0.8 = −1.544 on the next frame, so it starts rolling.
		if( slope.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())){
				
				ball.setVectorX(ball.getVectorX()-0.8f);
				
		}
		
		if( slope2.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())){
			
				ball.setVectorX(ball.getVectorX()-0.8f);
				
		}
		if( slope3.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())){
			
			ball.setVectorX(ball.getVectorX()-0.8f);
		
		}
		
		if( slope4.onTouch((int)ball.getPositonImageCenterX(),(int)ball.getPositonImageCenterY())){
			
			ball.setVectorX(ball.getVectorX()-0.8f);
			
	}
		
		// 文字サイズを決定
		textPaint.setTextSize(23 * metrics.density);
		// The size is set again each frame because the overlay below changes it to 30 and 15 dp;
		// the status line sits at 80% of the height, with its items at 9.8%, 40% and 68% of the
		// width.
		canvas.drawText("HOLE: "+intHoleNo, displayWidth*0.098f, displayHeight*0.8f, textPaint);		
		canvas.drawText("PAR: "+intPar, displayWidth*0.4f, displayHeight*0.8f, textPaint);			
		canvas.drawText("STROKES: "+stroke, displayWidth*0.68f, displayHeight*0.8f, textPaint);		
		
		// With alpha 200 of 255, the cup-in overlay is a mostly opaque black that dims the course
		// behind the result text.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);	
		Path path = new Path();
				
		if(boolCupIn == true){
			
			canvas.drawRect(0, 0, displayWidth, displayHeight, paint);
			
			// 文字サイズを決定
			textPaint.setTextSize(30 * metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			String text;
			// Names are relative to par 3. From 6 strokes on, the strokes over par are shown, so 7
			// strokes shows "+4".
			if(stroke == 1 ){
				text = "HOLE  IN  ONE!!";
			}else if(stroke == 2 ){
				text = "BIRDIE!";
			}else if(stroke == 3 ){
				text = "PAR";
			}else if(stroke == 4 ){
				text = "BOGEY";
			}else if(stroke == 5 ){
				text = "DOUBLE BOGEY";
			}else {
				text = "+" + (stroke - intPar);
			}
			
			float textWidth = textPaint.measureText(text);
			float x = displayWidth * 0.5f - textWidth / 2;
			// Centres the text: x takes off half the measured width, and because ascent is
			// negative, taking off half of ascent + descent puts the glyphs' middle on the
			// midline. For example, ascent −28 and descent 7 put the baseline 10.5 px below
			// centre.
			float y = displayHeight  * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent)  / 2;	
			canvas.drawText(text,x,y,textPaint);
			
			textPaint.setTextSize(15* metrics.density);
			fontMetrics2 = textPaint.getFontMetrics();
			
			
			
			// Only a default locale equal to ja_JP gets the Japanese prompt; other Japanese
			// locales get the English text.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				text = "画面にタッチして次のホールへ";
			} else {
				text = "Touch the screen the next hole";
			}
			
			textWidth = textPaint.measureText(text);
			 x = displayWidth  * 0.5f - textWidth / 2;
			 y = displayHeight  * 0.5f - (fontMetrics2.ascent + fontMetrics2.descent)  / 2;	
			// Centred like the result text, then moved 30 dp down so it sits under it.
			canvas.drawText(text,x,y+(30* metrics.density),textPaint);
				
		}
	}
	
	
	/** ユーザーのTouchEventを受け取る　*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
					        
		/** ゴールに入ってない場合 */		
		if( boolCupIn == false ){
			
			// ボールが停止中の場合
			if( (int)ball.getVectorX() == 0 && (int)ball.getVectorY() == 0)  {
				
				// Touchダウンした場合の処理
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					
					//getXYにMotionEventのX,Y座標を設定する。
					touchDownPosX = (int)event.getX();
					// The rest test above truncates each component, so any speed under 1 in both
					// axes, such as (0.9, −0.5), counts as stopped; while the ball moves faster,
					// every touch is ignored.
					touchDownPosY = (int)event.getY();
					// The position is saved on press, so a pond drop returns the ball to where
					// this putt began.
					beforPuttPositonX = ball.getPositonX();
					beforPuttPositonY = ball.getPositonY();
					touch = true;
				
				//Touchリリースをした場合の処理
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					
					if( touch ){					
						
						//普段使わない座標情報を一時的に用意する
						touchUpPosX = (int)event.getX();
						touchUpPosY = (int)event.getY();		
						
						// ボールのXYベクトル情報を更新する。
						ball.setVector(
								(touchUpPosX - touchDownPosX) * 0.1f * metrics.density, 
								(touchUpPosY - touchDownPosY) * 0.1f * metrics.density
								);							
						
						// The velocity follows the drag's direction and scales with its length: a
						// 100 px drag to the right at density 2 gives vx = 100 × 0.1 × 2 = 20.
						stroke +=1;
						// パターを打つ音を鳴らす
						GameActivity.getSoundPool().play(GameActivity.getIntSounds()[1], 1f, 1f, 0, 0, 1.0f);
						
						// フラグを初期化する
						touch = false;
						
						// 座標情報初期化
						touchDownPosX = touchUpPosX;
						touchDownPosY = touchUpPosY;
					}				
				}		
			
				/** タッチ座標を保存する */
				touchX = (int)event.getX();
				// Read for every action, so the reset check runs on press, move and release alike,
				// after any putt applied above; a release inside the area therefore cancels that
				// putt and its stroke.
				touchY = (int)event.getY(); 
				
				/** 右下のリセット領域をタッチした場合 */
				if (	displayWidth - (50 * metrics.density)  < touchX 
						&&
						displayHeight - (30 * metrics.density)  < touchY
				){
					// The reset area is the 50 × 30 dp corner at the bottom right of the view; it
					// returns the ball to the start, stops it, restores the empty-cup image and
					// clears the strokes.
					ball.setPositonX(firstPuttPositonX);
					ball.setPositonY(firstPuttPositonY);
					ball.setVector(0,0);
					cup.setBitmap(BitmapFactory.decodeResource(r, R.drawable.cup));
					
					
					stroke = 0;
					
				}						
			}
			
		// ゴールに入っている場合
		}else {
			
			//Touchダウンした場合の処理
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
			
				//getXYにMotionEventのX,Y座標を設定する。
				touchX = (int)event.getX(); 
				touchY = (int)event.getY();
				
				/** Viewの表示範囲内か */
				// taken once: myHandler is cleared once the score is added
				if( myHandler != null && 0 < touchX && touchX < displayWidth &&
					0 < touchY && touchY < displayHeight ){
					
					// The score is stored relative to par, e.g. 5 strokes adds +2, and only a
					// press strictly inside the view bounds counts.
					Const.addScore(stroke - intPar);
					GameOverCheck.sendEmptyMessageDelayed(0,100);
					myHandler = null;
				}
			}
		}		
		// Consuming every event keeps the move and up events of each gesture coming to this view.
		return true;
	}	
	
	
	
	/**
	 * 画面を定期的に再描画する
     */
	private Handler myHandler = new Handler() {
		
      @Override
      public void handleMessage(Message msg) {
    	  
    	// The loop posts itself again only while attached, so detaching ends it after the message
    	// already queued, and onAttachedToWindow starts a new chain.
    	if (isAttached) {
	      	
	  		/** 画面描画 onDraw() を呼び、画面全体を再描画する
 			onDraw()を明示的に呼び出すことはできないので、invalidate() から呼び出す */
    		invalidate();
	
	    	/** Handler sendEmptyMessageDelayed()
	    	 指定（DELAY_MILLIS）ms後にHandlerへメッセージを送る機能 
	    	 */		
	    	sendEmptyMessageDelayed(0,DELAY_MILLIS);
       }
      }
    };
 	
    
    
    /** ウィンドウにアタッチされた時に呼び出され、再描画を開始する
     */
    @Override	
	protected void onAttachedToWindow() {
		
      isAttached = true;
      myHandler.sendEmptyMessageDelayed(0,DELAY_MILLIS);
      super.onAttachedToWindow();
	}
    
    
    
    /** ウィンドウからデタッチされた時に呼び出される */
    @Override
    protected void onDetachedFromWindow() {
    	
    	/** デタッチされているのでfalseをセットする */
    	isAttached = false;
        
        super.onDetachedFromWindow();
    }    


}
