// Stand-in for the Adstir SDK's shutdown call: nothing to release here.
package com.bribefen.adstir;

import android.content.Context;

public class AdstirTerminate {

	public AdstirTerminate(Context context) {
	}
}
