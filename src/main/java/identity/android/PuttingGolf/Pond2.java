/*
 * Same circle test as Pond1, but centred 57 dp right and 55 dp down from the top-left with a 48 dp
 * radius; squared distances are compared, so no square root is taken.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Pond2 extends Enemy {

	public Pond2(int hP,float positonX,float positonY,Bitmap bitmap,float density) {
		super(hP,positonX,positonY,bitmap,density);
	}

	/** 
	 * 指定座標が池の円の範囲内にあるか
	 */
	public boolean onTouch(float touchPositionX, float touchPositionY){
		
		boolean rtn = false;

		
		
		if(	Math.pow(48*density,2) >=			
			Math.pow(positonX+57*density-touchPositionX,2) +
			Math.pow(positonY+55*density-touchPositionY,2)){	
			
			rtn = true;
		}
		
	
		return rtn;
	}

	
	
	
	
	
	
}
