/*
 * Counts a touch as a hit when it lies within 48·density of a point 57·density right of positonX,
 * at positonY.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Slope1 extends Enemy {

	public Slope1(int hP, float positonX, float positonY, Bitmap bitmap,
			float density) {
		super(hP, positonX, positonY, bitmap, density);
	}

	@Override
	public boolean onTouch(float x , float y){
		boolean ret=false;
		if(Math.pow(48.0f * density, 2) >= Math.pow(positonX + 57.0f * density -x, 2)+  Math.pow(positonY - y,2)){
			ret=true;
		}
		return ret;

	}



}
