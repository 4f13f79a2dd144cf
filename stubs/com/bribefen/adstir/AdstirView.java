// Stand-in for the Adstir SDK's banner view: an empty view, no network, no ads.
package com.bribefen.adstir;

import android.content.Context;
import android.view.View;

public class AdstirView extends View {

	public AdstirView(Context context, int mediaId) {
		super(context);
	}

	public void start() {
	}

	public void stop() {
	}
}
