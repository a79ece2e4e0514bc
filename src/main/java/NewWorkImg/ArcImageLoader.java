/*
 * Loads pictures like NetWorkImage but hands each one to clip as a rounded rectangle before it is
 * shown.
 */
package NewWorkImg;

import ThreeHuanCun.MyBitmapUtils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 圆角图片加载
 */
public class ArcImageLoader extends NetWorkImage {

	public ArcImageLoader(Activity activity) {
		super(activity);
		imageLoader = new MyBitmapUtils() {
			@Override
			protected Bitmap shape(Bitmap bitmap) {
				return clip(bitmap, false);
			}
		};
	}
}
