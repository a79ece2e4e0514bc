// Stand-in for Universal Image Loader's ImageLoader (the app's modified copy, with SetIsSetHost): downloads, decodes and caches images for ImageViews.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews from a memory cache or over HTTP on three threads, and the newest
 * URI asked for a view wins; unlike the library, it needs no init(configuration) first, keeps no
 * disk cache, and leaves the view as it is on a null or empty URI.
 */
public class ImageLoader {
	private static ImageLoader instance;
	/** Set by MyTask when the app's host did not answer: images then come from the fallback address. */
	private static volatile boolean isSetHost = false;
	private static volatile String appVersion = "";
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static void SetIsSetHost(boolean setHost) {
		isSetHost = setHost;
	}

	/** The app version, sent in the User-Agent as the app's own requests do. */
	public static void SetIsSetHost(String version) {
		appVersion = version;
	}

	public void displayImage(final String uri, final ImageView imageView) {
		if (uri == null || uri.length() == 0) {
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		synchronized (pending) {
			pending.put(imageView, uri);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(uri);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(uri, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (uri.equals(pending.get(imageView))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private Bitmap download(String uri) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(uri);
			String fallback = System.getProperty("fallback.ip");
			if (isSetHost && fallback != null) {
				url = new URL(url.getProtocol(), fallback, url.getPort(), url.getFile());
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (appVersion.length() > 0) {
				connection.setRequestProperty("User-Agent", "android_hgzrt_" + appVersion);
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
