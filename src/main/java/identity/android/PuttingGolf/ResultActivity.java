/*
 * Shows the end-of-round score screen. On first creation it builds a two-row table of the nine
 * hole scores and the total from Const, lays it over the resultactivity layout, and stores the
 * total as one FlyKillerDB row. The close button finishes the screen, and the app button opens the
 * promotion wall with a zoom transition, as does the one menu item added here. An ad footer from
 * fluctviewbottom is added last.
 */
package identity.android.PuttingGolf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

public class ResultActivity extends IdentityActivity_ver1 implements View.OnClickListener {
	// menu item ids
	private static final int MENU_INFO = 0;
	private static final int MENU_HELP = 1;
	private static final int MENU_POLICY = 2;
	private static final int MENU_APPLI = 3;
	/**
	 * Static, so every instance shares it; onCreate reassigns it from getInstance before saveDB
	 * uses it.
	 */
	private static FlyKillerDB mFlyKillerDB;

	private Button btnClose;
	private Button btnApp;


	public ArrayAdapter<String> AAName;
	public ArrayList<String> AlRapList;

	public ListView LvName;

	View view;

	/**
	 * Buttons keyed by the same ints passed to setId. In hole: -1 HOLE, 0..8 hole numbers, -4
	 * TOTAL. In score: -2 SCORE, 10..18 per-hole scores, -3 the total.
	 */
	private Map<Integer, Button> hole = new HashMap<Integer, Button>();
	private Map<Integer, Button> score = new HashMap<Integer, Button>();

	int displayHeight ;
	int displayWidth ;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;

	private TableLayout.LayoutParams createParam(int w, int h) {
		return new TableLayout.LayoutParams( w, h );
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mFlyKillerDB    = FlyKillerDB.getInstance( this );
		// Must come before setContentView, because a window takes no feature requests once content
		// is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultactivity);


		view = creatViews(true);
		view.setFocusable(false);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FP, FP);
		addContentView(view, lp);



		// One row holding the current total score is stored on the first creation. A screen
		// recreated from its saved state stored it already.
		if (savedInstanceState == null) {
			saveDB();
		}


		btnClose = (Button)findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		btnApp = (Button)findViewById(R.id.btnApp);
		btnApp.setOnClickListener(this);

		// This local view shadows the field. It holds the ad footer, which is added after the
		// table and so sits above it.
		View view = getLayoutInflater().inflate(R.layout.fluctviewbottom, null);
		LinearLayout.LayoutParams lp_b2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addContentView(view, lp_b2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds only the MENU_APPLI entry, at order 4, after whatever the superclass put in the
		// menu.
		menu.add(0, MENU_APPLI, 4, "おすすめアプリ");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every id returns true, including ones no case matches, so each selection is reported as
		// handled.
		switch (item.getItemId()) {
		case MENU_INFO:
			Intent intentDeve = new Intent(
					this,
					DeveloperInfoActivity.class);
			startActivity(intentDeve);
			break;
		case MENU_HELP:
			HelpDialog();
			break;

		case MENU_POLICY:
			Intent intentTerm = new Intent(
					this,
					TermOfUseActivity.class);
			startActivity(intentTerm);
			break;
		case MENU_APPLI:
			final Intent intentAppli = new Intent(this, AppliPromotionWallActivity.class);
			startActivity(intentAppli);
			// Must directly follow startActivity to replace the default transition with the
			// promotion wall animations.
			overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
			break;

		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnApp:
			final Intent intentAppli = new Intent(this, AppliPromotionWallActivity.class);
			startActivity(intentAppli);
			overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
			break;
		}
	}

	/**
	 * With Const.totalScore at 30, one row is stored with COUNTSA 30.
	 */
	public void saveDB(){
		insertDB( Const.totalScore);
	}

	/**
	 * Builds one row from the current date, the current hour and minute, and the given count, then
	 * inserts it through the shared helper.
	 */
	public void insertDB( int argsCountA){
		ContentValues values = new ContentValues();

		values.put( FlyKillerDB.DataColumns.DATE, CalendarUtil.getDate());
		values.put( FlyKillerDB.DataColumns.TIME, CalendarUtil.getHourMin());
		values.put( FlyKillerDB.DataColumns.COUNTSA, argsCountA);

		mFlyKillerDB.insert( values, FlyKillerDB.DATABASE_TABLE );
	}

	/**
	 * First stores the screen size in displayWidth and displayHeight. Each cell is a white-text
	 * button on the date2 background. Margins are raw pixels and are not scaled by density.
	 */
	private View creatViews(boolean RegistFlg) {
		RelativeLayout ll_root = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp_root = new RelativeLayout.LayoutParams(WC, WC);
		ll_root.setLayoutParams(lp_root);

		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		LinearLayout ll_btn = new LinearLayout(this);
		ll_btn.setOrientation(LinearLayout.HORIZONTAL);
		ll_btn.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams ivTitleLlp = new LinearLayout.LayoutParams(WC,WC);
		ivTitleLlp.gravity = Gravity.CENTER_HORIZONTAL;
		ivTitleLlp.topMargin=35;
		TableLayout tableLayout = new TableLayout(this);
		TableRow tableRow0 = new TableRow(this);
		TableRow tableRow1 = new TableRow(this);

		Button button = new Button( this );
		button.setTextColor(Color.WHITE);
		button.setText("HOLE");
		button.setBackgroundResource(R.drawable.date2);
		hole.put(-1, button);
		hole.get(-1).setId(-1);
		tableRow0.addView(hole.get(-1));

		// i runs 0..8 but the label is i+1, so the holes read 1 to 9 while the ids stay 0-based.
		for (int i = 0; i<= 8; i++){
			button = new Button( this );
			button.setTextColor(Color.WHITE);
			button.setText((i+1) + "");
			button.setBackgroundResource(R.drawable.date2);
			hole.put(i, button);
			hole.get(i).setId(i);
			tableRow0.addView(hole.get(i));
		}

		button = new Button( this );
		button.setTextColor(Color.WHITE);
		button.setText("TOTAL");
		button.setBackgroundResource(R.drawable.date2);
		hole.put(-4, button);
		hole.get(-4).setId(-4);
		tableRow0.addView(hole.get(-4));

		button = new Button( this );
		button.setTextColor(Color.WHITE);
		button.setText("SCORE");
		button.setBackgroundResource(R.drawable.date2);
		score.put(-2, button);
		score.get(-2).setId(-2);
		tableRow1.addView(score.get(-2));

		// score cells use ids 10..18, showing holes 0..8 of the score card
		for (int i = 10; i<= 18; i++){
			button = new Button( this );
			button.setTextColor(Color.WHITE);
			// i%10 maps id 13 to score card index 3, the fourth hole, shown under header 4.
			button.setText(String.valueOf(Const.getIntArrScoreCard().get(i%10)));
			button.setBackgroundResource(R.drawable.date2);
			score.put(i, button);
			score.get(i).setId(i);
			tableRow1.addView(score.get(i));
		}

		button = new Button( this );
		button.setTextColor(Color.WHITE);
		// Shows Const.totalScore rather than a sum of the nine cells, so it matches the value
		// saveDB stores.
		button.setText(""+Const.totalScore);
		button.setBackgroundResource(R.drawable.date2);
		score.put(-3, button);
		score.get(-3).setId(-3);
		tableRow1.addView(score.get(-3));

		tableLayout.addView(tableRow0, createParam( FP, WC ));
		tableLayout.addView(tableRow1, createParam( FP, WC ));



		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WC, WC);


		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin=80;

		ll_root.addView(tableLayout, lp);

		LinearLayout.LayoutParams ivBtnLlp = new LinearLayout.LayoutParams(WC,WC);
		ivBtnLlp.gravity = Gravity.CENTER_HORIZONTAL;
		ivBtnLlp.topMargin = 55;

		ll_btn.setLayoutParams(ivBtnLlp);
		ll_root.addView( ll_btn);


		return ll_root;
	}

}
