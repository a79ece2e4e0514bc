// Stand-in for the Tencent location SDK's TencentLocationManager: reports the positions of Android's GPS and network providers.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class TencentLocationManager {
	private static TencentLocationManager instance;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	private final LocationManager locationManager;
	private final Context app;

	private TencentLocationManager(Context context) {
		app = context.getApplicationContext();
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** One per application (a new run in the same JVM is a new application). */
	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new TencentLocationManager(context);
		}
		return instance;
	}

	/** Returns 0 when updates were requested, 1 when the app may not read the location. */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		LocationListener androidListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Each fix goes out with error 0 and an empty reason, so this stub never reports a
				// failed fix through the listener, unlike the Tencent location SDK, which can pass
				// a nonzero error code.
				listener.onLocationChanged(new TencentLocation(location), 0, "");
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onStatusUpdate(provider, 1, "enabled");
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onStatusUpdate(provider, 0, "disabled");
			}
		};
		try {
			List<String> providers = locationManager.getAllProviders();
			Location last = null;
			for (String provider : PROVIDERS) {
				if (!providers.contains(provider)) {
					continue;
				}
				Location known = request.allowCache ? locationManager.getLastKnownLocation(provider) : null;
				if (known != null && (last == null || known.getTime() > last.getTime())) {
					last = known;
				}
				locationManager.requestLocationUpdates(provider, request.interval, 0, androidListener, Looper.getMainLooper());
			}
			if (last != null) {
				listener.onLocationChanged(new TencentLocation(last), 0, "");
			}
			return 0;
		} catch (SecurityException e) {
			return 1;
		}
	}
}
