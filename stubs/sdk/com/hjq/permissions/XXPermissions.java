// Stand-in for XXPermissions (hjq), on Android's runtime permission API.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks the listed permissions and, if any is missing, asks through a headless RequestFragment
 * that reports the granted and denied names to OnPermission; unlike the library, which treats
 * every permission as granted below Android 6.0, this stub calls Activity.checkSelfPermission on
 * every API level, so it needs API 23 or later.
 */
public final class XXPermissions {
	private final Activity activity;
	private final List<String> permissions = new ArrayList<String>();
	private boolean constant;

	private XXPermissions(Activity activity) {
		this.activity = activity;
	}

	public static XXPermissions with(Activity activity) {
		return new XXPermissions(activity);
	}

	/** Asks again after a denial, until granted or denied for good. */
	public XXPermissions constantRequest() {
		constant = true;
		return this;
	}

	public XXPermissions permission(String[]... groups) {
		for (String[] group : groups) {
			Collections.addAll(permissions, group);
		}
		return this;
	}

	public void request(OnPermission call) {
		if (denied(activity, permissions).isEmpty()) {
			call.hasPermission(new ArrayList<String>(permissions), true);
			return;
		}
		RequestFragment fragment = new RequestFragment();
		fragment.permissions = permissions.toArray(new String[0]);
		fragment.constant = constant;
		fragment.call = call;
		activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
	}

	public static boolean isHasPermission(Activity activity, String... permissions) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, permissions);
		return denied(activity, list).isEmpty();
	}

	public static void gotoPermissionSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
	}

	private static List<String> denied(Activity activity, List<String> permissions) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		return denied;
	}

	/** Receives the system's answer to the request for the activity. */
	public static class RequestFragment extends Fragment {
		String[] permissions;
		boolean constant;
		OnPermission call;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (call == null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
			List<String> granted = new ArrayList<String>();
			List<String> denied = new ArrayList<String>();
			boolean quick = false;
			for (int i = 0; i < names.length; i++) {
				if (results[i] == PackageManager.PERMISSION_GRANTED) {
					granted.add(names[i]);
				} else {
					denied.add(names[i]);
					quick |= !shouldShowRequestPermissionRationale(names[i]);
				}
			}
			if (!denied.isEmpty() && constant && !quick) {
				requestPermissions(permissions, 1);
				return;
			}
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (denied.isEmpty()) {
				call.hasPermission(granted, true);
				return;
			}
			if (!granted.isEmpty()) {
				call.hasPermission(granted, false);
			}
			call.noPermission(denied, quick);
		}
	}
}
