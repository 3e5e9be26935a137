/*
 * Robolectric tests of the rating prompt that RCMainActivity may show on launch. launchWithStore
 * sets up the launch counter, optionally registers a store handler, builds the screen and returns
 * the activity's dialog field; the tests then tap a button and check the started intent and the
 * AppPrefs and RatingDialog state that decides whether the prompt comes back.
 */
package ru.cyvilin.regionalcodesua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest
{
	static final Uri STORE = Uri.parse("market://details?id=ru.cyvilin.regionalcodesua");

	final Context context = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	RCMainActivity activity;

	/** Launches the main screen after 29 earlier launches, so this launch is the 30th. */
	AlertDialog launchWithStore(boolean storeInstalled)
	{
		// Without a handler for the store link the prompt is not offered at all, as the last test
		// checks.
		if (storeInstalled)
		{
			MainActivityTest.registerActivityFor(new Intent(Intent.ACTION_VIEW, STORE));
		}
		prefs.edit().putInt("pref_launch_counter", 29).apply();
		activity = Robolectric.setupActivity(RCMainActivity.class);
		return activity.dialog;
	}

	static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posted before the test checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesOpensTheStoreAndStopsAsking()
	{
		AlertDialog dialog = launchWithStore(true);
		assertTrue(dialog.isShowing());
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(AppPrefs.isRatingSuggestionAllowed(context));
		assertFalse(RatingDialog.shouldShowRatingDialog(context));
	}

	@Test
	public void noAsksAgainAfterADay()
	{
		click(launchWithStore(true), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(AppPrefs.isRatingSuggestionAllowed(context));
		assertFalse(RatingDialog.shouldShowRatingDialog(context));
		// Moving the last prompt time back by a day and one second makes the prompt due again, so
		// No postpones it by about 24 hours.
		AppPrefs.setRatingSuggestionTime(context, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 1000);
		assertTrue(RatingDialog.shouldShowRatingDialog(context));
	}

	@Test
	public void doNotAskStopsAsking()
	{
		click(launchWithStore(true), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(AppPrefs.isRatingSuggestionAllowed(context));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noPromptWithoutAStoreAppOrBeforeThe30thLaunch()
	{
		// Without a store app the dialog field stays null even on the 30th launch; after clearing
		// the preferences a single launch is far below 30, so no prompt is due.
		assertNull(launchWithStore(false));
		prefs.edit().clear().apply();
		AppPrefs.incrementLaunchCounter(context);
		assertFalse(RatingDialog.shouldShowRatingDialog(context));
	}
}
