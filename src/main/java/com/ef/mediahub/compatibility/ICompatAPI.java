/*
 * Abstraction over runtime permission requests, so callers depend on an interface rather than on
 * an activity.
 */
package com.ef.mediahub.compatibility;

public interface ICompatAPI {

	void requestPermissions(String[] permissions, int requestCode);

}
