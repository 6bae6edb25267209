/*
 * Plain holder for version details: platform, latest and minimum versions, a message and an update
 * URL. It has one getter and setter per field and no Parcelable support.
 */
package com.ef.mediahub.model;

public class VersionInfo {
	private String Platform;
	private String LatestVersion;
	private String MinimumVersion;
	private String Message;
	private String UpdateURL;
	
	
	public String getPlatform() {
		return Platform;
	}
	public void setPlatform(String _Platform) {
		this.Platform = _Platform;
	}
	public String getLatestVersion() {
		return LatestVersion;
	}
	public void setLatestVersion(String _LatestVersion) {
		this.LatestVersion = _LatestVersion;
	}
	public String getMinimumVersion() {
		return MinimumVersion;
	}
	public void setMinimumVersion(String _MinimumVersion) {
		this.MinimumVersion = _MinimumVersion;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String _Message) {
		this.Message = _Message;
	}
	public String getUpdateURL() {
		return UpdateURL;
	}
	public void setUpdateURL(String _UpdateURL) {
		this.UpdateURL = _UpdateURL;
	}
	/**
	 * Delegates to Object.toString, so printing shows the class name and hash code, not the field
	 * values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
