/*
 * Fills the view with the bg drawable, drawn unscaled at the top-left corner. The bitmap is
 * decoded once in the constructor and reused on every draw.
 */
package identity.android.PuttingGolf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

class EntranceBackGroundView extends View {
	private Bitmap backGround;
	private int displayWidth = 0;
	private int displayHeight = 0;

	public EntranceBackGroundView(Context context) {
		super(context);

		// Imageの読み込み
		this.backGround = BitmapFactory.decodeResource(getResources(), R.drawable.bg);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backGround, 0, 0, null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Records the latest size. onDraw does not scale the bitmap to it.
		displayWidth = w;
		displayHeight = h;
	}
}
