/*
 * Factory for the permission-request wrapper; it always returns a MarshmallowApi bound to the
 * given activity.
 */
package com.ef.mediahub.compatibility;

import android.app.Activity;

public class CompatApi {

	public static ICompatAPI newInstance(Activity activity) {
		return new MarshmallowApi(activity);
	}
}
