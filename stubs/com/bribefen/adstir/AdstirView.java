// Stand-in for the Adstir SDK's banner view: an empty view, no network, no ads.
package com.bribefen.adstir;

import android.content.Context;
import android.widget.LinearLayout;

public class AdstirView extends LinearLayout {

	public AdstirView(Context context, int mediaId) {
		super(context);
	}

	public void start() {
	}

	public void stop() {
	}
}
