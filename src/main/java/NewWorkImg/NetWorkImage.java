/*
 * Thin front for MyBitmapUtils: DisplayImage fills a view asynchronously, while GetBitmap blocks
 * and uses this context's cache directory.
 */
package NewWorkImg;

import ThreeHuanCun.MyBitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 网络图片加载：把地址（网址或本地路径）的图片显示到ImageView，经MyBitmapUtils三级缓存
 */
public class NetWorkImage {
	/**
	 * Public and non-final so subclass constructors can replace it after super returns; the
	 * default shows pictures unchanged.
	 */
	public MyBitmapUtils imageLoader = new MyBitmapUtils();
	private final Context context;

	public NetWorkImage(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageLoader.disPlay(imageView, url);
	}

	/** 取同一地址的图片（先查缓存），失败返回null */
	public Bitmap GetBitmap(String url) {
		return imageLoader.getBitmap(context.getCacheDir(), url);
	}
}
