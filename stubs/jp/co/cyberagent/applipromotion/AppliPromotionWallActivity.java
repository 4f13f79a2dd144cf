// Stand-in for the AppliPromotion SDK's wall of recommended apps: shows its layout, loads nothing.
package jp.co.cyberagent.applipromotion;

import android.app.Activity;
import android.os.Bundle;

public class AppliPromotionWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applipromotion_main);
	}
}
