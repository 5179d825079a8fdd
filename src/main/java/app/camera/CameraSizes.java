/*
 * Shared camera resolution constants and an area helper, which multiplies width by height: for
 * example, 1920 × 1080 gives 2073600 pixels.
 */
package app.camera;

import android.util.Size;

public abstract class CameraSizes {
	public static final Size ZERO_SIZE = new Size(0, 0);
	public static final Size VGA_SIZE = new Size(640, 480);
	public static final Size SD_SIZE = new Size(720, 480);
	public static final Size FULL_HD_SIZE = new Size(1920, 1080);
	
	public static int area(Size size) {
		return size.getWidth() * size.getHeight();
	}
}
