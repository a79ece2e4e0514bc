/*
 * The contract for a crop host: it supplies its crop parameters and activity, and receives the
 * crop's success, cancel or failure.
 */
package com.zendelio;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

	CropParams getCropParams();

	Activity getContext();

	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

}
