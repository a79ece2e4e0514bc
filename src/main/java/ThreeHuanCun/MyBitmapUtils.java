/*
 * Looks up a bitmap by address in a process-wide LruCache, then in a file under the app cache
 * directory, then downloads it over HTTP. disPlay runs that lookup on a three-thread daemon pool
 * and posts the result to the main thread; getBitmap runs the same load and waits for it. shape is
 * applied at each display, so cached bitmaps stay unshaped and every loader shares them.
 */
package ThreeHuanCun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片三级缓存：内存 → 本地文件(应用缓存目录) → 网络。
 * Only http(s) pictures are cached; a local path (or file:// address) is decoded afresh each time,
 * because the publication screens reuse one file name for different pictures. A view shows the
 * picture it asked for last, so a slow earlier answer does not overwrite a newer one.
 */
public class MyBitmapUtils {
	/**
	 * Static, so all instances share one cache; sizeOf counts pixel bytes, so the budget is an
	 * eighth of the heap limit in bytes, e.g. 32 MB for a 256 MB limit.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 后台线程为守护线程，不阻止进程退出 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "MyBitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});
	/** 每个ImageView最后一次请求的地址（只在主线程读写） */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public void disPlay(final ImageView imageView, final String url) {
		if (imageView == null || url == null || url.trim().length() == 0) {
			return;
		}
		// Recorded before any lookup, so a background result for an older address later finds a
		// different value here and is dropped.
		wanted.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(shape(cached));
			return;
		}
		final File cacheDir = imageView.getContext().getCacheDir();
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(cacheDir, url);
				if (bitmap == null) {
					return;
				}
				// Views may be touched only on the main thread, so the bitmap is posted there;
				// e.g. a view asks for A then B, A finishes last, wanted holds B, and A is not
				// shown.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(shape(bitmap));
						}
					}
				});
			}
		});
	}

	/** 同步取图（在后台线程下载），失败返回null */
	public Bitmap getBitmap(final File cacheDir, final String url) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		try {
			// Blocks the calling thread until a pool thread has run load; any exception, including
			// interruption, returns null.
			return pool.submit(() -> load(cacheDir, url)).get();
		} catch (Exception e) {
			return null;
		}
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/** 显示前对图片的加工，子类可裁成圆形或圆角 */
	protected Bitmap shape(Bitmap bitmap) {
		return bitmap;
	}

	/** 裁成圆形（circle为true）或圆角矩形 */
	public static Bitmap clip(Bitmap src, boolean circle) {
		int w = src.getWidth(), h = src.getHeight();
		// Example: a 200×100 source with circle true gives a 100×100 output, radius 50, drawn at x
		// = -50 so the centre is kept; with circle false the output stays 200×100 with radius 10.
		int side = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(circle ? side : w, circle ? side : h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, out.getWidth(), out.getHeight());
		float radius = circle ? side / 2f : side / 10f;
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, (out.getWidth() - w) / 2f, (out.getHeight() - h) / 2f, paint);
		return out;
	}

	private static Bitmap load(File cacheDir, String url) {
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// String.hashCode is fixed for a given text, so the same address maps to the same file
		// across runs, and an existing file is reused without downloading.
		File file = new File(cacheDir, "img_" + Integer.toHexString(url.hashCode()));
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private static boolean download(String url, File file) {
		// The body goes to a per-thread temporary file that is renamed only after it is fully
		// read, so a partial picture never appears under the final name.
		File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			return tmp.renameTo(file);
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every path; after a successful rename the temporary name no longer exists,
			// so this only clears what a failure left.
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
