// Stand-in for the appC SDK's float ad view: an empty view, no network, no ads.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.view.View;

public class LinearFloatView extends View {

	public LinearFloatView(Context context, String type) {
		super(context);
	}

	public LinearFloatView(Context context, String type, String color) {
		super(context);
	}
}
