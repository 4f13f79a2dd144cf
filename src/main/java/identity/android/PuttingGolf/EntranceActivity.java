/*
 * Title screen. Its layout gets a background drawn behind it, Start and History buttons, an Adstir
 * banner and an extra ad strip laid on top. The buttons open the game or history screens, and the
 * options menu opens info, help, policy or promotion screens. The banner is stopped and detached
 * on pause, rebuilt and started on resume when missing, and terminated on destroy. A Flurry
 * session spans each start–stop period.
 */
package identity.android.PuttingGolf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.bribefen.adstir.AdstirTerminate;
import com.bribefen.adstir.AdstirView;

import jp.co.galvetia.appc.sdk.android.LinearFloatView;
import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

public class EntranceActivity extends IdentityActivity_ver1 implements View.OnClickListener {
	Button btnStart;
	Button btnHistory;
	/**
	 * onResume returns at once while this is still null.
	 */
	LinearLayout layout = null;

	/**
	 * These ids both label menu items and select the branches in onOptionsItemSelected.
	 */
	private static final int MENU_INFO = 0;
	private static final int MENU_HELP = 1;
	private static final int MENU_POLICY = 2;
	private static final int MENU_APPLI = 3;
	/**
	 * Passed to every AdstirView this activity builds, including ones rebuilt on resume.
	 */
	private static final int MEDIA_ID = 1;
	private AdstirView adstirView;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//タイトルを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above has to come before setContentView, or Android rejects it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entranceactivity);
		// 背景ビューはタイトルレイアウトの後ろに置く
		((ViewGroup) findViewById(android.R.id.content)).addView(new EntranceBackGroundView(this), 0);

		// Start button
		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);

		btnHistory = (Button) findViewById(R.id.btnHistory);
		btnHistory.setOnClickListener(this);

		layout = (LinearLayout) findViewById(R.id.layout_adstirView);
		
		// This first banner is the one onPause later stops and detaches.
		adstirView = new AdstirView(this, MEDIA_ID);
		layout.addView(adstirView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Inflated without a parent, then added on top of the content with addContentView, so it
		// overlays the layout instead of joining it.
		View view = getLayoutInflater().inflate(R.layout.appcviewtop, null);
		addContentView(
				view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
				);

		// llAppCView is found through the view just added, so this lookup depends on
		// addContentView running first.
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.llAppCView);
		LinearFloatView appcV = new LinearFloatView(this,"B");
		adLayout.addView(appcV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The object is not kept; only its construction matters at teardown.
		new AdstirTerminate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The banner is stopped before it is detached. Detaching it makes the next onResume scan
		// miss it and build a fresh one.
		adstirView.stop();

		ViewGroup parent = (ViewGroup)adstirView.getParent();
		if (parent != null) {
			parent.removeView(adstirView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Guards against a layout that findViewById did not find.
		if (layout == null) { return; }

		// 子Viewが追加されているかを調べる
		for (int i = 0; layout.getChildAt(i) != null; i++) {
			// getChildAt returns null past the last child, which ends the loop. Finding the banner
			// still attached means there is nothing to rebuild.
			if (layout.getChildAt(i) == adstirView) { return; }
		}

		// adstirViewがセットされていないので再度作成
		// On the first resume the view from onCreate is still attached, so start() here runs only
		// for rebuilt views.
		adstirView = new AdstirView(this, MEDIA_ID);
		layout.addView(adstirView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		adstirView.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Only this item, with order 4, is added here. The title is a literal string rather than a
		// resource.
		menu.add(0, MENU_APPLI, 4, "\u304a\u3059\u3059\u3081\u30a2\u30d7\u30ea");

		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{

		case MENU_INFO:
			Intent intentDeve = new Intent( this, DeveloperInfoActivity.class );
			startActivity(intentDeve);
			break;
		case MENU_HELP:
			HelpDialog();
			break;
		case MENU_POLICY:
			Intent intentTerm = new Intent( this, TermOfUseActivity.class );
			startActivity(intentTerm);
			break;
		case MENU_APPLI:
			Intent intentAppli = new Intent( this, AppliPromotionWallActivity.class );
			startActivity(intentAppli);
			// Called right after startActivity, so this transition gets the promotion wall's
			// animations.
			overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
			break;
		}
		// Returns true for every id, even one no case matches, so no selection falls through to
		// further handling.
		return true;
	}

	@Override
	public void onClick(View arg) {

		Intent intent;

		// ボタンクリックを受け取った時のイベント
		switch (arg.getId()) {
		// Each button starts a new activity. This screen stays on the back stack beneath it.
		case R.id.btnStart:
			intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			break;
		case R.id.btnHistory:
			intent = new Intent(this, HistoryActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onStart() {
		// The session opened here is closed in onStop, so each visible period pairs one start with
		// one end.
		super.onStart();

		//FlurryLog
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();

		//FlurryLog
		FlurryAgent.onEndSession(this);
	}
}
