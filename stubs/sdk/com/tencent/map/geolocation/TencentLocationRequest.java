// Stand-in for the Tencent location SDK's TencentLocationRequest.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	long interval = 10000;
	boolean allowCache = true;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public TencentLocationRequest setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
		return this;
	}

	/** Every level reports latitude and longitude, all this stand-in gives. */
	public TencentLocationRequest setRequestLevel(int requestLevel) {
		return this;
	}
}
