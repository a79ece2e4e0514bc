/*
 * Loads pictures like NetWorkImage but crops each one to a centred circle, sized by its shorter
 * side, before it is shown.
 */
package NewWorkImg;

import ThreeHuanCun.MyBitmapUtils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 圆形图片加载（头像）
 */
public class RoundImageLoader extends NetWorkImage {

	public RoundImageLoader(Activity activity) {
		super(activity);
		imageLoader = new MyBitmapUtils() {
			@Override
			protected Bitmap shape(Bitmap bitmap) {
				return clip(bitmap, true);
			}
		};
	}
}
