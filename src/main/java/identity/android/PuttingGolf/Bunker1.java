/*
 * Reports whether a touch hits one of two circles placed relative to the sprite's top-left corner
 * and scaled by density.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Bunker1 extends Enemy {
	public Bunker1(int hP, float positonX, float positonY, Bitmap bitmap,
			float density) {
		super(hP, positonX, positonY, bitmap, density);

	}

	@Override
	public boolean onTouch(float TouchX, float TouchY) {

		boolean ret = false;

		// The code compares squared distances, so no square root is needed, and a point exactly on
		// the edge counts as a hit. With density 1.5 at (0,0), a touch at (90,90) is 57 below
		// (90,33), and 3249 ≤ 3600, so it hits.
		if (Math.pow(40 * density, 2) >= Math.pow(positonX + 60 * density
				- TouchX, 2)
				+ Math.pow(positonY + 22 * density - TouchY, 2)
				|| Math.pow(15 * density, 2) >= Math.pow(positonX + 125
						* density - TouchX, 2)
						+ Math.pow(positonY + 58 * density - TouchY, 2)) {
			ret = true;
		}

		return ret;

	}

}
