/*
 * Reports whether a touch hits one of two density-scaled circles that are offset from the sprite's
 * top-left corner.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Bunker2 extends Enemy {
	public Bunker2(int hP, float positonX, float positonY, Bitmap bitmap,
			float density) {
		super(hP, positonX, positonY, bitmap, density);

	}

	@Override
	public boolean onTouch(float TouchX, float TouchY) {

		boolean ret = false;

		// For density 1, the circles have radius 40 around (X+20, Y+95) and radius 15 around
		// (X+60, Y+25). The edge is inclusive, and the first circle is tested first.
		if (Math.pow(40 * density, 2) >= Math.pow(positonX + 20 * density
				- TouchX, 2)
				+ Math.pow(positonY + 95 * density - TouchY, 2)
				|| Math.pow(15 * density, 2) >= Math.pow(positonX + 60 * density
						- TouchX, 2)
						+ Math.pow(positonY + 25 * density - TouchY, 2)) {
			ret = true;
		}

		return ret;

	}

}
