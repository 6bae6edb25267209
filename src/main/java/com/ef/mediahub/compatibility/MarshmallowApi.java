/*
 * Implements ICompatAPI by forwarding straight to Activity.requestPermissions; the result comes
 * back to that activity's onRequestPermissionsResult with the same request code.
 */
package com.ef.mediahub.compatibility;

import android.app.Activity;

public class MarshmallowApi implements ICompatAPI {

	protected Activity activity;

	public MarshmallowApi(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void requestPermissions(String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

}
