/*
 * Shows the settings and about screen. onCreate applies the Holo theme on HONEYCOMB and later,
 * reads the app's version name and builds the store link for DefaultStore. It then hands both
 * values either to setupLegacyPreferences, which fills entries inflated from XML on older systems,
 * or to an AboutFragment that replaces the content view on newer ones.
 */
package ru.cyvilin.regionalcodesua;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

public class RCPreferenceActivity extends PreferenceActivity
{

	/**
	 * Legacy path: the version appears as a summary, the rating entry opens the store link, and
	 * tapping the description opens a dialog with the full text.
	 */
	@SuppressWarnings("deprecation")
	private void setupLegacyPreferences(String versionName, String uri)
	{
		addPreferencesFromResource(R.xml.preferences);

		EditTextPreference appVersion = (EditTextPreference) findPreference("pref_about_version");
		appVersion.setSummary(versionName);

		Preference rateApp = findPreference("pref_about_rating");
		Uri goToStoreUri = Uri.parse(uri);
		Intent goToStoreIntent = new Intent(Intent.ACTION_VIEW, goToStoreUri);
		rateApp.setIntent(goToStoreIntent);

		// The group entry is removed from the about category, so it does not appear in this list.
		Preference facebookGroup = findPreference("pref_about_facebook_group");
		PreferenceCategory cat = (PreferenceCategory) findPreference("pref_cat_about");
		cat.removePreference(facebookGroup);

		Uri facebookGroupUri = Uri.parse("https://www.facebook.com/groups/000000000000000/");
		Intent facebookGroupIntent = new Intent(Intent.ACTION_VIEW, facebookGroupUri);
		facebookGroup.setIntent(facebookGroupIntent);

		final Preference appDescription = findPreference("pref_about_app_description");
		appDescription.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				new AlertDialog.Builder(RCPreferenceActivity.this)
					.setTitle(R.string.app_name)
					.setMessage(R.string.pref_about_app_description_full)
					.setPositiveButton(android.R.string.ok, null)
					.show();

				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showPreferenceFragment(String versionName, String uri)
	{
		AboutFragment fragment = new AboutFragment();
		Bundle fragmentArguments = new Bundle();
		// The fragment receives the version and link as arguments under the keys version and
		// storeUri.
		fragmentArguments.putString("version", versionName);
		fragmentArguments.putString("storeUri", uri);
		fragment.setArguments(fragmentArguments);
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// The theme is set before super.onCreate so that it applies to the window built there.
			this.setTheme(android.R.style.Theme_Holo);
		}

		super.onCreate(savedInstanceState);

		// Stays empty if the package cannot be found.
		String versionName = "";
		try
		{
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// No processing required
		}

		final String appPackageName = this.getApplicationContext().getPackageName();
		String uri = StoreConfig.getStoreUrl(DefaultStore.DEFAULT_STORE, appPackageName);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			setupLegacyPreferences(versionName, uri);
		}
		else
		{
			showPreferenceFragment(versionName, uri);
		}
	}

}
