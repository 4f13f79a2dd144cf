/*
 * Shows a ranked list of saved scores read from the flykiller table through FlyKillerDB, with
 * buttons to go back, to clear every record after a confirm dialog, and to open an app-promotion
 * wall. onCreate fills ALName once through selectDB, and what the ArrayAdapter shows is that list.
 * An Adstir banner sits in the layout_adstirView container: onPause stops and removes it, and
 * onResume adds and starts a new one when none is attached.
 */
package identity.android.PuttingGolf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribefen.adstir.AdstirTerminate;
import com.bribefen.adstir.AdstirView;

import java.util.ArrayList;

import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

public class HistoryActivity extends IdentityActivity_ver1 implements View.OnClickListener {
	
	public ArrayList<String> ALName;
	
	public ListView LvName;
	
	public ArrayAdapter<String> AAName;
	
	
	Cursor cnamecursor;
	
	FlyKillerDB mFlyKillerDB;
	
	TextView tvTitle;
	
	Button BtnAllClear;
	Button BtnBack;
	Button BtnApp;
	
	 private static final int MENU_INFO = 0; //デベロッパ情報
	 private static final int MENU_HELP = 1; //操作方法
	 private static final int MENU_POLICY = 2; //ポリシー
	 private static final int MENU_APPLI = 3;
	
	
	public ListView LvList;
	
	private AdstirView adstirView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.history);
        
        mFlyKillerDB = FlyKillerDB.getInstance(this);
        
        LvName = (ListView) findViewById(R.id.LvHisList);
        
        ALName = new ArrayList<String>();
        
        AAName = new ArrayAdapter<String>(this,R.layout.listview,ALName);
        
        LvName.setAdapter(AAName);
        
        LvName.setChoiceMode(ListView.CHOICE_MODE_SINGLE);  //ListViewをSINGLEMODEにする
        
        selectDB();
        
		BtnBack = (Button) findViewById(R.id.btnBack);
        BtnBack.setOnClickListener(this);
        BtnAllClear = (Button) findViewById(R.id.btnAllClear);
        BtnAllClear.setOnClickListener(this);
        BtnApp = (Button) findViewById(R.id.btnApp);
        BtnApp.setOnClickListener(this);  
        
          //バナーリニアビュー
          layout = (LinearLayout)findViewById(R.id.layout_adstirView);
  		
      //Adstirビュー
          adstirView = new AdstirView(this, 1);
          	
      //リニアビューへビューを表示
          layout.addView(
  			adstirView,		
  			new LinearLayout.LayoutParams(
  			LinearLayout.LayoutParams.WRAP_CONTENT,
  			LinearLayout.LayoutParams.WRAP_CONTENT)
  			);
    }
    
    /** バナーリニアビュー */
 	LinearLayout layout = null;
 	
    public void onDestroy() {
    	super.onDestroy();
        new AdstirTerminate(this);
    }

	
	
	protected void onPause() {
		super.onPause();
		
		/**Adstirのストップ*/
		adstirView.stop();
		
		/**Adstirビューの削除*/
		ViewGroup vg = (ViewGroup) (adstirView.getParent());
		// Removing the banner on each pause means onResume finds it missing and builds a fresh
		// one; with no parent, nothing is removed.
		if (vg != null)vg.removeView(adstirView);
	}
	
    protected void onResume() {
		super.onResume();
		if (layout != null) {
			/** 既にAdstirビューが表示されていれば何もしない */
			for (int index = 0; layout.getChildAt(index) != null; index++) {
				if (layout.getChildAt(index) == adstirView) {
					return;
				}
			}
			adstirView = new AdstirView(this, 1);
			layout.addView(
				adstirView,
				new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT)
				);
			adstirView.start();
		}
		}


    /**メニューを作成*/
	public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);

	/**ボタンをメニューに追加*/
	 menu.add(0, MENU_APPLI, 4,"おすすめアプリ");
	

	 return true;
	}
	/**メニューボタンの動作設定*/

	public boolean onOptionsItemSelected(MenuItem item) {
	 // Each handled case returns true, and so does an id that no case matches.
	 switch(item.getItemId()){
	 case MENU_INFO:

	 /**デベロッパ情報*/
	 Intent intentDeve = new Intent(this, DeveloperInfoActivity.class);
	 startActivity(intentDeve);
	 return true;

	 case MENU_POLICY:
	 Intent intentTerm = new Intent(this, TermOfUseActivity.class);
	 startActivity(intentTerm);
	/**プライバシーポリシー*/
	 return true;
	 
	 case MENU_HELP:
	 HelpDialog();
	 /**操作方法*/
	 return true;
	 
	 case MENU_APPLI:
		 Intent intentAppli = new Intent(this, AppliPromotionWallActivity.class);
		 startActivity(intentAppli);
		
		// アニメーション
		overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
		return true;
	 }
	 return true;
	}
	
	
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnAllClear:			
			// The delete runs only on OK; Cancel has a null listener, which just closes the
			// dialog.
			AlertDialog.Builder AdbDelete = new AlertDialog.Builder(this);
			AdbDelete.setTitle(String.valueOf(getText(R.string.History_ClearMessage)));
			AdbDelete.setPositiveButton(R.string.dialog_btnOK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//全記録削除
					mFlyKillerDB.truncate();
					ALName.clear();
					// Clearing ALName empties the adapter's backing list, and setting the same
					// adapter again redraws the ListView with no rows.
					LvName.setAdapter(AAName);
				}
			});
			AdbDelete.setNegativeButton(R.string.dialog_btnCancel, null);
			AdbDelete.show();		
			break;	

		case R.id.btnApp:
			 Intent intentAppli = new Intent(this, AppliPromotionWallActivity.class);
			 startActivity(intentAppli);
			
			// アニメーション
			overridePendingTransition(R.anim.applipromotion_wall_animation_zoom_in_with_fade_in, R.anim.applipromotion_wall_animation_open_exit);
			break;	
		}
	}
	
	public void selectDB() {
		
		// Up to 31 rows, lowest countA first, so the running number i is the rank from 1; for an
		// empty table moveToFirst returns false and no rows are added.
		String StrSQL = "SELECT date,time,countA FROM flykiller ORDER BY countA ASC  LIMIT 31 ";
		
		Cursor cursor = mFlyKillerDB.SQLrawQuery(StrSQL);
		
		int i = 0;
		
		String txtScore;
		int score;
		
		if(cursor.moveToFirst()){
			do{
				txtScore = "";
				i++;
				score = cursor.getInt(cursor.getColumnIndex("countA"));
				// 1桁のスコアは桁を揃えるため先頭に空白を入れる
				if(score >= 0 && score <10){
					txtScore += " ";
					txtScore += score;
				}else{
				txtScore += score;
				}

				// Each row reads like "3   SCORE:  7   " followed by the date and the time, three
				// spaces apart.
				ALName.add(
						i
						+ "   SCORE: "
						+ txtScore
						+ "   "
						+ cursor.getString(cursor.getColumnIndex("date"))
						+ "   "
						+ cursor.getString(cursor.getColumnIndex("time"))
						);
				
			}while(cursor.moveToNext());
			
		}
		cursor.close();
	}
	

	


}
