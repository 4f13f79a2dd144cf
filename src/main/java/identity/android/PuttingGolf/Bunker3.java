/*
 * Reports whether a touch lies within one density-scaled circle that is offset from the sprite's
 * top-left corner.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Bunker3 extends Enemy {
	public Bunker3(int hP, float positonX, float positonY, Bitmap bitmap,
			float density) {
		super(hP, positonX, positonY, bitmap, density);

	}

	@Override
	public boolean onTouch(float TouchX, float TouchY) {

		boolean ret = false;

		// For density 2, the circle has radius 140 around (X+150, Y+102). A touch 140 away still
		// counts.
		if (Math.pow(70 * density, 2) >= Math.pow(positonX + 75 * density
				- TouchX, 2)
				+ Math.pow(positonY + 51 * density - TouchY, 2)) {
			ret = true;
		}

		return ret;

	}

}
