/*
 * Shows the about screen as a preference list built from an XML resource, filling in a version
 * summary and a store link from two string values. The values arrive through setArguments and are
 * written out in onSaveInstanceState. onCreate can therefore read them from the arguments or,
 * after the fragment is recreated, from the saved state bundle. Tapping the description item opens
 * a dialog with the full description text.
 */
package ru.cyvilin.regionalcodesua;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AboutFragment extends PreferenceFragment {

    /**
     * Version text shown as the summary of the version item; saved in onSaveInstanceState so it
     * survives recreation.
     */
    private String version;
    /**
     * Store address parsed into the view intent of the rating item; it must be set before onCreate
     * reaches Uri.parse.
     */
    private String storeUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before any findPreference call, since the keys looked up below are defined in
        // that resource.
        addPreferencesFromResource(R.xml.preferences);
        
        // Saved values replace those set by setArguments, because they are read later.
        if (savedInstanceState != null) {
            version = savedInstanceState.getString("version");
            storeUri = savedInstanceState.getString("storeUri");
        }
        
        EditTextPreference versionPreference = (EditTextPreference) findPreference("pref_about_version");
        versionPreference.setSummary(this.version);
        
        Preference ratingPreference = findPreference("pref_about_rating");
        Uri ratingUri = Uri.parse(storeUri);
        Intent intent = new Intent(Intent.ACTION_VIEW, ratingUri);
        // With an intent set, tapping the item starts an activity for that address without needing
        // a click listener.
        ratingPreference.setIntent(intent);

        final Preference facebookGroupPreference = findPreference("pref_about_facebook_group");
        PreferenceCategory aboutPreferencesCategory = (PreferenceCategory) findPreference("pref_cat_about");
        aboutPreferencesCategory.removePreference(facebookGroupPreference);
        Uri facebookGroupUri = Uri.parse("https://community.example/groups/app/");
        Intent facebookGroupIntent = new Intent(Intent.ACTION_VIEW, facebookGroupUri);
        facebookGroupPreference.setIntent(facebookGroupIntent);

        Preference descriptionPreference = findPreference("pref_about_app_description");
        descriptionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(getActivity())
			    .setTitle(R.string.app_name)
			    .setMessage(R.string.pref_about_app_description_full)
			    .setPositiveButton(android.R.string.ok, null)
			    .show();
				// Returning true reports the click as handled.
				return true;
			}
		});
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the reads in onCreate, so the keys must match exactly.
        outState.putString("version", version);
        outState.putString("storeUri", storeUri);
    }

    /**
     * Getting arguments
     * 
     * @param arguments Expected values: "version", "storeUri"
     */
    @Override
    public void setArguments(Bundle arguments) {
        // Copies the "version" and "storeUri" strings into fields here, before onCreate reads
        // them.
        super.setArguments(arguments);

        this.version = arguments.getString("version");
        this.storeUri = arguments.getString("storeUri");
    }
	
}
