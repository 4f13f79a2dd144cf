// Stand-in for the appC SDK's float ad view: an empty view, no network, no ads.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearFloatView extends LinearLayout {

	public LinearFloatView(Context context, String type) {
		super(context);
	}

	public LinearFloatView(Context context, String type, String color) {
		super(context);
	}
}
