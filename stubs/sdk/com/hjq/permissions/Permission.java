// Stand-in for XXPermissions' (hjq) Permission names.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
	public static final class Group {
		public static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
		public static final String[] CALENDAR = { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR };
	}
}
