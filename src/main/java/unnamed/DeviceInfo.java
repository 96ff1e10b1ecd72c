/*
 * Builds device descriptions: the OS as Android+ plus the release, and the screen as shorter side,
 * longer side and density dpi joined by asterisks, or empty when metrics are null or anything
 * throws.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {

	// instance created only for its side effects
	static {
		new DeviceInfoHelper();
	}

	public static String getOsVersion() {
		return StringBuilders.newBuilder("Android+")
				.append(Build.VERSION.RELEASE).toString();
	}

	public static String getScreenSize(Context context) {

		try {

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			if (metrics == null) {
				return "";
			}

			int width = metrics.widthPixels;
			int height = metrics.heightPixels;

			// Portrait 1080x1920 at 480 dpi and landscape 1920x1080 both give 1080*1920*480.
			if (width < height) {
				return new StringBuilder(String.valueOf(width)).append("*")
						.append(height).append("*").append(metrics.densityDpi)
						.toString();
			} else {
				return new StringBuilder(String.valueOf(height)).append("*")
						.append(width).append("*").append(metrics.densityDpi)
						.toString();
			}

		} catch (Throwable e) {
			return "";
		}

	}

}
