/*
 * Models an on-screen sprite: hit points, a top-left position, a per-step velocity, a bitmap and a
 * cached image center. move, setPositonX and setPositonY recompute the center from the bitmap
 * size, so it follows the position. onTouch here tests the bitmap rectangle, and subclasses
 * replace it with density-scaled circles.
 */
package identity.android.PuttingGolf;

import android.graphics.Bitmap;

public class Enemy {
	protected int HP;
	protected float positonX;
	protected float positonY;

	protected float vectorX;
	protected float vectorY;

	protected Bitmap bitmap;

	protected boolean isTerget = false;
	/**
	 * Subclasses multiply their hit-circle offsets and radii by this value.
	 */
	protected float density = 0;
	
	protected float positonImageCenterX;
	protected float positonImageCenterY;

	public Enemy(int hP, float positonX, float positonY, Bitmap bitmap,
			float density) {
		this.HP = hP;
		this.positonX = positonX;
		this.positonY = positonY;
		this.bitmap = bitmap;
		// Integer division halves the bitmap size before the position is added, so a
		// 101-pixel-wide bitmap at x=10 gives a center of 60.
		this.positonImageCenterX =  bitmap.getWidth() / 2 + positonX;
		this.positonImageCenterY =  bitmap.getHeight() / 2 + positonY;
		this.density = density; 
	}

	public boolean onTouch(float TouchX, float TouchY) {

		boolean ret = false;

		// The bounds are strict, so a touch exactly on the bitmap's edge misses.
		if (this.positonX < TouchX
				&& TouchX < this.positonX + bitmap.getWidth()) {
			if (this.positonY < TouchY
					&& TouchY < this.positonY + bitmap.getHeight()) {
				ret = true;
			}
		}

		return ret;

	}

	public int getHP() {
		return HP;
	}

	public void setHP(int hP) {
		HP = hP;
	}

	public float getPositonX() {
		return positonX;
	}

	public void setPositonX(float positonX) {
		this.positonX = positonX;
		this.positonImageCenterX = bitmap.getWidth() / 2 + positonX;
	}

	public float getPositonY() {
		return positonY;
	}

	public void setPositonY(float positonY) {
		this.positonY = positonY;
		this.positonImageCenterY =  bitmap.getHeight() / 2 + positonY;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		// The cached center keeps the old bitmap's size until the next move or position setter.
		this.bitmap = bitmap;
	}

	public boolean isTerget() {
		return isTerget;
	}

	public void setTerget(boolean isTerget) {
		this.isTerget = isTerget;
	}

	public void setVector(float vectorX, float vectorY) {
		this.vectorX = vectorX;
		this.vectorY = vectorY;
	}

	public void setVectorX(float vectorX) {
		this.vectorX = vectorX;
	}

	public void setVectorY(float vectorY) {
		this.vectorY = vectorY;
	}

	public float getVectorX() {
		return vectorX;
	}

	public float getVectorY() {
		return vectorY;
	}

	/**
	 * One step adds the velocity once. From (10,10) with a vector of (3,-2), the sprite moves to
	 * (13,8) and the center is refreshed to match.
	 */
	public void move() {
		this.positonX += vectorX;
		this.positonY += vectorY;
		this.positonImageCenterX = this.positonX + bitmap.getWidth() / 2 ;
		this.positonImageCenterY = this.positonY + bitmap.getHeight() / 2 ;
	}

	public float getPositonImageCenterX() {
		return positonImageCenterX;
	}

	public void setPositonImageCenterX(float positonImageCenterX) {
		this.positonImageCenterX = positonImageCenterX;
	}

	public float getPositonImageCenterY() {
		return positonImageCenterY;
	}

	public void setPositonImageCenterY(float positonImageCenterY) {
		this.positonImageCenterY = positonImageCenterY;
	}

}
