/*
 * Static accessors over the default shared preferences, which hold the launch counter, the rating
 * prompt state, the last region, and the splash and vibration switches. Writes use apply, so the
 * in-memory value changes at once and the disk write happens later.
 */
package ru.cyvilin.regionalcodesua;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class AppPrefs {
	
	/**
	 * Zero when the counter has never been written.
	 */
	public static int getLaunchCounter(Context context) {
		
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt("pref_launch_counter", 0);
	}

	public static void setRatingSuggestionTime(Context context, long time) {
		SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("pref_rating_suggestion_time", time);
        editor.apply();
	}

	
	public static void setRecentRegion(Context context, String value) {
		getPrefs(context).edit().putString("pref_recent_region", value).apply();
	}

	public static void setRatingSuggestionAllowed(Context context, boolean value) {
		SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_rating_suggestion_allowed", value);
        editor.apply();
	}

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * True until the user accepts the rating prompt or declines it for good.
	 */
	public static boolean isRatingSuggestionAllowed(Context context) {
		return getPrefs(context).getBoolean("pref_rating_suggestion_allowed", true);
	}

	/**
	 * Zero when never set, which makes the elapsed time since it very large.
	 */
	public static long getRatingSuggestionTime(Context context) {
		return getPrefs(context).getLong("pref_rating_suggestion_time", 0);
	}

	public static String getRecentRegion(Context context) {
		return getPrefs(context).getString("pref_recent_region", "");
	}

	/**
	 * Both this switch and vibration default to true when the user has never changed them.
	 */
	public static boolean isSplashShown(Context context) {
		return getPrefs(context).getBoolean("pref_common_show_splash", true);
	}
	
	public static boolean isVibrationOn(Context context) {
		return getPrefs(context).getBoolean("pref_common_vibration", true);
	}

	/**
	 * Reads the current count and stores one more: for example 29 becomes 30, which is the launch
	 * count the rating check needs.
	 */
	public static void incrementLaunchCounter(Context context) {
		int launchCounter = getLaunchCounter(context) + 1;
		SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pref_launch_counter", launchCounter);
        editor.apply();
	}
}
