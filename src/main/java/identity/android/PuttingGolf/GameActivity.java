/*
 * Hosts a nine-hole putting round. It clears the score card, loads two samples into a static
 * SoundPool and places the course background that every hole view reads. It then builds all nine
 * hole views around one Handler and shows hole 1. When a hole view reports that it is finished,
 * the Handler hides that view and adds the next one; after the ninth it opens ResultActivity.
 * backGround must be set before the hole views are constructed, because their constructors read
 * it.
 */
package identity.android.PuttingGolf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

public class GameActivity extends IdentityActivity_ver1{
	/**
	 * Caps simultaneous SoundPool streams and sizes IntSounds. Only slot 0 (played on cup-in) and
	 * slot 1 (played on putts and wall hits) are filled.
	 */
	static int MAX_SOUNDS = 6;
	static int[] IntSounds= new int[MAX_SOUNDS];
	/**
	 * Static, so the hole views reach this pool and the sample ids through getSoundPool and
	 * getIntSounds without holding a reference to the activity.
	 */
	static SoundPool soundPool = new SoundPool(MAX_SOUNDS, AudioManager.STREAM_MUSIC, 0);
	private static final int MENU_APPLI = 3;
	private static final int MENU_HELP = 1;
	private static final int MENU_INFO = 0;
	private static final int MENU_POLICY = 2;
	private DisplayMetrics metrics;
	static Enemy backGround;
    
	int height;
	int width;

	public static int[] getIntSounds() {
		return IntSounds;
	}

	public static SoundPool getSoundPool() {
		return soundPool;
	}

	/**
	 * Stage after which the Handler ends the round; intGameStage starts at 1 for the hole shown in
	 * onCreate.
	 */
	final int intMaxGameStage = 9;

	GolfHole1View myView1;
	GolfHole2View myView2;
	GolfHole3View myView3;
	GolfHole4View myView4;
	GolfHole5View myView5;
	GolfHole6View myView6;
	GolfHole7View myView7;
	GolfHole8View myView8;
	GolfHole9View myView9;
	
	private int intGameStage = 1;

	public void onCreate(Bundle savedInstanceState){
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		 // Must run before super.onCreate and setContentView, because a window feature cannot be
		 // requested once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		super.onCreate(savedInstanceState);
		
		// Cleared here so that the per-hole Const.addScore calls made during this round start from
		// an empty card.
		Const.eraseScoreCard();

		IntSounds[0]=soundPool.load(this, R.raw.golf_cup01,1);		
		IntSounds[1]=soundPool.load(this, R.raw.golf_pt01,1);


		//----Display parameter acquisition
		Display disp = wm.getDefaultDisplay();
		width = disp.getWidth();  // Display Width
		height = disp.getHeight(); // Display Height
		
		// Centres the course bitmap horizontally and puts its vertical centre at 37% of the screen
		// height. For example, a 480x800 screen and a 440x200 bitmap give x = 240 - 220 = 20 and y
		// = 296 - 100 = 196.
		backGround = new Enemy(0,(width / 2) - (
				BitmapFactory.decodeResource(getResources(), R.drawable.course1).getWidth() / 2 ),
				(height * 0.37F) - (BitmapFactory.decodeResource(getResources(), R.drawable.course1).getHeight() / 2),
				BitmapFactory.decodeResource(getResources(), R.drawable.course1),
				metrics.density);

		// All nine views are built now, but only hole 1 is attached below. The others join the
		// window one at a time from myHandler, so each view's redraw loop starts only when that
		// view is added.
		myView1 = new GolfHole1View(this,myHandler);
		myView2 = new GolfHole2View(this,myHandler);
		myView3 = new GolfHole3View(this,myHandler);
		myView4 = new GolfHole4View(this,myHandler);
		myView5 = new GolfHole5View(this,myHandler);
		myView6 = new GolfHole6View(this,myHandler);
		myView7 = new GolfHole7View(this,myHandler);
		myView8 = new GolfHole8View(this,myHandler);
		myView9 = new GolfHole9View(this,myHandler);
		myView1.setBackgroundColor(Color.argb(255,0,40,0));			
		setContentView(R.layout.gameactivity);		
		// Layered on top of the inflated layout; the bottom view is added after it, so it is drawn
		// above the hole.
		addContentView(myView1,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		View view2 = getLayoutInflater().inflate(R.layout.fluctviewbottom, null);
		addContentView(view2,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}


	// The pool is shared, so the samples this round loaded are unloaded with it.
	@Override
	protected void onDestroy() {
		soundPool.unload(IntSounds[0]);
		soundPool.unload(IntSounds[1]);
		super.onDestroy();
	}

	//**选项单创建
	public boolean onCreateOptionsMenu(Menu menu) { 
		super.onCreateOptionsMenu(menu); 
		// Only the MENU_APPLI entry is added here; onOptionsItemSelected also routes ids 0 to 2
		// whenever an item with one of those ids is selected.
		menu.add(0,MENU_APPLI,4,"\u304a\u3059\u3059\u3081\u30a2\u30d7\u30ea");
		return true;
	}

	//**选项单消息处理
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case MENU_INFO:
			Intent intentDeve = new Intent(this,DeveloperInfoActivity.class);
			startActivity(intentDeve);
		break;
		case MENU_HELP:
			HelpDialog();
		break;

		case MENU_POLICY:
			Intent intentTerm = new Intent(this,TermOfUseActivity.class);
			startActivity(intentTerm);
		break;

		case MENU_APPLI:
			Intent intentAppli = new Intent(this,AppliPromotionWallActivity.class);
			startActivity(intentAppli);
			

			// Replaces the default transition for the wall activity; it has to follow
			// startActivity to apply to that launch.
			overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
		break;

		}
		return true;
	}
	// Advances to the next hole view when a hole is finished
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The stage is bumped before the switch, so a message from hole n shows hole n+1.
			// Hidden views stay in the hierarchy as INVISIBLE rather than being removed.
			intGameStage++;
			switch (intGameStage) {
			case 2:
				myView1.setVisibility(View.INVISIBLE);
				addContentView(myView2,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 3:
				myView2.setVisibility(View.INVISIBLE);
				addContentView(myView3,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 4:
				myView3.setVisibility(View.INVISIBLE);
				addContentView(myView4,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 5:
				myView4.setVisibility(View.INVISIBLE);
				addContentView(myView5,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 6:
				myView5.setVisibility(View.INVISIBLE);
				addContentView(myView6,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 7:
				myView6.setVisibility(View.INVISIBLE);
				addContentView(myView7,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			
			case 8:
				myView7.setVisibility(View.INVISIBLE);
				addContentView(myView8,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;

			case 9:
				myView8.setVisibility(View.INVISIBLE);
				addContentView(myView9,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				break;
			}
			
			// Reached on the ninth message: stage 10 matches no case, so the round ends by opening
			// ResultActivity and finishing this activity.
			if (intGameStage > intMaxGameStage) {
				Intent intent = new Intent(getApplication(),ResultActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};
}
