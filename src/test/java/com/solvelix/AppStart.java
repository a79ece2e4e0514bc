package com.solvelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvelix.zrmnsq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import server.StubServer;

/**
 * The app's start as Android does it (README, "Start"): the server stand-in, the application from the manifest with the
 * app's storage of the last run (target/start/data), the launcher activity, and each screen it opens until one stays;
 * writes that screen's visible texts and a picture to target/start. Not a test: run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	static final Path OUT = Path.of("target/start"), DATA = OUT.resolve("data");

	@Test
	public void start() throws Exception {
		// native graphics' first JniConstants call, whose one-time set-up two threads at once would break: here, before any worker's
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		StubServer.start();
		// the device's storage: the data folder of the last run, in place before the application is created
		Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.solvelix.zrmnsq-dataDir");
		copy(DATA, dataDir);
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = app.getSystemService(LocationManager.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.5665);
		here.setLongitude(126.978);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = start(launch);
		StringBuilder log = new StringBuilder();
		while (true) {
			log.append("== ").append(screen.getClass().getName()).append('\n');
			texts(screen.getWindow().getDecorView(), log);
			// the splash waits 1 s; requests answer on their own threads
			for (int i = 0; i < 30 && !screen.isFinishing(); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(30);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null || !screen.isFinishing())
				break;
			screen = start(next);
		}
		// the screen's requests: until no loading dialog shows
		for (long end = System.currentTimeMillis() + 20000; loading() && System.currentTimeMillis() < end; Thread.sleep(30))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Files.createDirectories(OUT);
		View decor = screen.getWindow().getDecorView();
		log.append("-- ").append(screen.getClass().getSimpleName()).append(" after loading\n");
		texts(decor, log);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) {
				log.append("-- dialog\n");
				texts(dialog.getWindow().getDecorView(), log);
			}
		Files.writeString(OUT.resolve("screen.txt"), log, StandardCharsets.UTF_8);
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (OutputStream out = new FileOutputStream(OUT.resolve("screen.png").toFile())) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.print(log);
		// the storage for the next run
		delete(DATA);
		copy(Path.of(app.getDataDir().getPath()), DATA);
	}

	private static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.dialog_view) != null)
				return true;
		return false;
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void texts(View v, StringBuilder out) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from))
			return;
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void delete(Path dir) throws IOException {
		if (!Files.exists(dir))
			return;
		try (Stream<Path> files = Files.walk(dir)) {
			files.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
		}
	}
}
