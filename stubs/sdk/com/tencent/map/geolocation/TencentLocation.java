// Stand-in for the Tencent location SDK's TencentLocation: a position fix from Android's LocationManager.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
	private final Location location;

	TencentLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
