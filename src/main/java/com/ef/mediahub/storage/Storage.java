package com.ef.mediahub.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.network.Params.Persistent;

/**
 * The app's settings. Everything lives in the default shared preferences file, the one the
 * preference screen (R.xml.preferences) writes, so the Wi-Fi-only switch there and
 * isWifiOnly/setWifiOnly read and write the same value under R.string.preference_key_wifi_only.
 * The other keys are the Params.Persistent constants. String getters give "" when nothing is
 * stored.
 */
public class Storage {

	private Storage() {
	}

	private static SharedPreferences preferences(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static String getString(final Context context, final String key) {
		return preferences(context).getString(key, "");
	}

	private static void putString(final Context context, final String key, final String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static String getAccount(final Context context) {
		return getString(context, Persistent.PARAM_ACCOUNT);
	}

	public static void saveAccount(final Context context, final String account) {
		putString(context, Persistent.PARAM_ACCOUNT, account);
	}

	public static String getAuthToken(final Context context) {
		return getString(context, Persistent.PARAM_TOKEN);
	}

	public static void saveAuthToken(final Context context, final String token) {
		putString(context, Persistent.PARAM_TOKEN, token);
	}

	public static void invalidAuthToken(final Context context) {
		preferences(context).edit().remove(Persistent.PARAM_TOKEN).apply();
	}

	/**
	 * Signed in while an auth token is stored; invalidAuthToken signs out.
	 */
	public static boolean isAlreadyLogin(final Context context) {
		return !getAuthToken(context).isEmpty();
	}

	public static String getDeviceId(final Context context) {
		return getString(context, Persistent.PARAM_DEVICE_ID);
	}

	public static void saveDeviceId(final Context context, final String deviceId) {
		putString(context, Persistent.PARAM_DEVICE_ID, deviceId);
	}

	public static String getJWTToken(final Context context) {
		return getString(context, Persistent.PARAM_JWT_TOKEN);
	}

	public static void saveJWTToken(final Context context, final String token) {
		putString(context, Persistent.PARAM_JWT_TOKEN, token);
	}

	public static String getUserId(final Context context) {
		return getString(context, Persistent.PARAM_USER_ID);
	}

	public static void saveUserId(final Context context, final String userId) {
		putString(context, Persistent.PARAM_USER_ID, userId);
	}

	public static String getSchoolCode(final Context context) {
		return getString(context, Persistent.PARAM_SCHOOL_CODE);
	}

	/**
	 * Null when no metadata is stored (never saved, or cleared by saving null).
	 */
	public static MediaItemMetadata getMediaitemMetadata(final Context context) {
		final SharedPreferences preferences = preferences(context);
		// putString with a null value removes the key, so any one of the three marks stored metadata.
		if (!preferences.contains(Persistent.MediaMetadata.GROUP_ID)
				&& !preferences.contains(Persistent.MediaMetadata.TAG)
				&& !preferences.contains(Persistent.MediaMetadata.CREATOR_NAME)) {
			return null;
		}
		final MediaItemMetadata metadata = new MediaItemMetadata();
		metadata.setGroupId(preferences.getString(Persistent.MediaMetadata.GROUP_ID, null));
		metadata.setActivityTagId(preferences.getString(Persistent.MediaMetadata.TAG, null));
		metadata.setCreatorName(preferences.getString(Persistent.MediaMetadata.CREATOR_NAME, null));
		return metadata;
	}

	public static void saveMediaitemMetadata(final Context context, final MediaItemMetadata metadata) {
		final SharedPreferences.Editor editor = preferences(context).edit();
		if (metadata == null) {
			editor.remove(Persistent.MediaMetadata.GROUP_ID)
					.remove(Persistent.MediaMetadata.TAG)
					.remove(Persistent.MediaMetadata.CREATOR_NAME);
		} else {
			editor.putString(Persistent.MediaMetadata.GROUP_ID, metadata.getGroupId())
					.putString(Persistent.MediaMetadata.TAG, metadata.getActivityTagId())
					.putString(Persistent.MediaMetadata.CREATOR_NAME, metadata.getCreatorName());
		}
		editor.apply();
	}

	public static void saveLastMediaSync(final Context context, final long time) {
		preferences(context).edit().putLong(Persistent.PARAM_MEDIA_SYNC, time).apply();
	}

	public static boolean isChinaLocation(final Context context) {
		return preferences(context).getBoolean(Persistent.PARAM_LOCATION, false);
	}

	public static void saveLocation(final Context context, final boolean isChina) {
		preferences(context).edit().putBoolean(Persistent.PARAM_LOCATION, isChina).apply();
	}

	public static boolean isFirstLaunch(final Context context) {
		return preferences(context).getBoolean(Persistent.PARAM_FIRST_LAUNCH, true);
	}

	public static void saveFirstLaunch(final Context context) {
		preferences(context).edit().putBoolean(Persistent.PARAM_FIRST_LAUNCH, false).apply();
	}

	public static boolean isWarningShown(final Context context) {
		return preferences(context).getBoolean(Persistent.PARAM_SHOW_WARNING, false);
	}

	public static void saveShowWarning(final Context context) {
		preferences(context).edit().putBoolean(Persistent.PARAM_SHOW_WARNING, true).apply();
	}

	/**
	 * Off until the user turns it on; the preference screen's switch must default to false too.
	 */
	public static boolean isWifiOnly(final Context context) {
		return preferences(context).getBoolean(context.getString(R.string.preference_key_wifi_only), false);
	}

	public static void setWifiOnly(final Context context, final boolean isWifiOnly) {
		preferences(context).edit().putBoolean(context.getString(R.string.preference_key_wifi_only), isWifiOnly).apply();
	}

	/**
	 * On sign-out: drops what belongs to the signed-in user (account, user id, JWT, school code)
	 * and puts the Wi-Fi-only setting back to its default. Device id, first launch, the warning
	 * flag and the location stay.
	 */
	public static void resetSettings(final Context context) {
		preferences(context).edit()
				.remove(Persistent.PARAM_ACCOUNT)
				.remove(Persistent.PARAM_USER_ID)
				.remove(Persistent.PARAM_JWT_TOKEN)
				.remove(Persistent.PARAM_SCHOOL_CODE)
				.remove(context.getString(R.string.preference_key_wifi_only))
				.apply();
	}
}
