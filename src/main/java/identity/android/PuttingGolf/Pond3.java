/*
 * Pond hit test made of three circles, given as dp offsets from the top-left: radius 20 at (25,
 * 28) and at (76, 28), and radius 26 at (51, 29) between them; a point inside any one counts. At
 * density 1, (51, 50) is 21 from the middle centre, within 26, so it is in.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Pond3 extends Enemy {

	public Pond3(int hP,float positonX,float positonY,Bitmap bitmap,float density) {
		super(hP,positonX,positonY,bitmap,density);
	}

	/** 
	 * 指定座標が池を構成する3つの円のいずれかの範囲内にあるか
	 */
	public boolean onTouch(float touchPositionX, float touchPositionY){
		
		boolean rtn = false;

		
		
		if	(	Math.pow(20*density,2) >=			
			Math.pow(positonX+76*density-touchPositionX,2) +
			Math.pow(positonY+28*density-touchPositionY,2)
				||
				Math.pow(20*density,2) >=			
				Math.pow(positonX+25*density-touchPositionX,2) +
				Math.pow(positonY+28*density-touchPositionY,2)
					||
					Math.pow(26*density,2) >=			
					Math.pow(positonX+51*density-touchPositionX,2) +
					Math.pow(positonY+29*density-touchPositionY,2)){
			
			rtn = true;
		}
		
	
		return rtn;
	}

	
	
	
	
	
	
}
