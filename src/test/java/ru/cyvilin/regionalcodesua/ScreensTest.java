/*
 * Robolectric tests of the secondary screens and the home-screen widget. open starts
 * RCMainActivity, asks for a screen both through the options menu and through its button, checks
 * that both intents name the same class and launches the screen from the button's intent. The
 * settings screen's content is an AboutFragment found under android.R.id.content. The widget test
 * installs a shadow that supplies the update by provider the main screen makes on pause.
 */
package ru.cyvilin.regionalcodesua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	final Context context = RuntimeEnvironment.getApplication();

	/** Opens the screen that the main screen asked for, and checks both ways to ask give it. */
	static <T extends Activity> T open(Class<T> screen, int buttonId, int menuItemId)
	{
		RCMainActivity main = Robolectric.setupActivity(RCMainActivity.class);
		Menu menu = new RoboMenu(main);
		// RoboMenu lets onCreateOptionsMenu inflate the real menu, so onOptionsItemSelected
		// receives a real item.
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(menuItemId));
		// getNextStartedActivity removes the intent it returns, so the menu's intent is taken
		// before the button click starts another.
		Intent fromMenu = shadowOf(main).getNextStartedActivity();
		main.findViewById(buttonId).performClick();
		Intent fromButton = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), fromMenu.getComponent().getClassName());
		assertEquals(screen.getName(), fromButton.getComponent().getClassName());
		return Robolectric.buildActivity(screen, fromButton).setup().get();
	}

	static AboutFragment about(Activity settings)
	{
		// The fragment transaction runs on the main looper, so it is drained first; without that
		// findFragmentById could return null.
		shadowOf(Looper.getMainLooper()).idle();
		return (AboutFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
	}

	static Preference preference(Activity settings, String key)
	{
		return about(settings).findPreference(key);
	}

	@Test
	public void codesTableListsEveryRegionSortedWithItsCodes()
	{
		RCCodesTableActivity table = open(RCCodesTableActivity.class, R.id.codes_table_button, R.id.action_codes_table);
		LinearLayout rows = table.findViewById(R.id.codes_table_list);
		// One row per region: 28 of them.
		assertEquals(28, rows.getChildCount());
		String previous = "";
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			String region = ((TextView) rows.getChildAt(i).findViewById(R.id.rtc_result_region)).getText().toString();
			// A signum of -1 means each name sorts strictly after the one before, so the list
			// ascends with no duplicates; the first row is compared with an empty string, which
			// sorts before any non-empty name.
			assertEquals(-1, Integer.signum(previous.compareTo(region)));
			previous = region;
			if (region.equals("Kharkiv Oblast"))
			{
				String codes = ((TextView) rows.getChildAt(i).findViewById(R.id.rtc_result_codes)).getText().toString();
				assertEquals(codes.startsWith("AX") ? "AX, KX" : "KX, AX", codes);
			}
		}
	}

	@Test
	public void settingsShowVersionRatingLinkAndDescriptionAndSurviveRecreation()
	{
		Activity settings = open(RCPreferenceActivity.class, R.id.settings_button, R.id.action_preferences);
		assertEquals("1.0", preference(settings, "pref_about_version").getSummary());
		assertEquals(Uri.parse("market://details?id=ru.cyvilin.regionalcodesua"),
				preference(settings, "pref_about_rating").getIntent().getData());
		// The group link preference is not on this screen.
		assertNull(preference(settings, "pref_about_facebook_group"));

		Preference description = preference(settings, "pref_about_app_description");
		// Calls the click listener directly; it opens an alert whose message is the full
		// description string.
		description.getOnPreferenceClickListener().onPreferenceClick(description);
		assertEquals(context.getString(R.string.pref_about_app_description_full),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A separately built settings screen still shows the version after recreate.
		ActivityController<RCPreferenceActivity> controller = Robolectric.buildActivity(RCPreferenceActivity.class).setup();
		controller.recreate();
		assertEquals("1.0", preference(controller.get(), "pref_about_version").getSummary());
	}

	@Test
	public void switchesTurnedOffInSettingsChangeTheMainScreen()
	{
		Activity settings = open(RCPreferenceActivity.class, R.id.settings_button, R.id.action_preferences);
		for (String key : new String[] { "pref_common_show_splash", "pref_common_vibration" })
		{
			Preference toggle = preference(settings, key);
			// performClick with the preference screen toggles each switch as a tap would, turning
			// both off from their default on.
			toggle.performClick(about(settings).getPreferenceScreen());
		}

		RCMainActivity main = Robolectric.setupActivity(RCMainActivity.class);
		assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
		MainActivityTest.tap(main, "A");
		assertEquals("A", main.codeView.getText().toString());
		// With vibration off, a key tap starts no vibration and the recorded length stays 0.
		assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertEquals(0, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	/** Robolectric's widget manager lacks the update by provider that the main screen makes. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManagerByProvider extends ShadowAppWidgetManager
	{
		/**
		 * Sends the views to every widget id of that provider through the shadow's update by id.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views)
		{
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	@Config(shadows = WidgetManagerByProvider.class)
	public void widgetShowsTheRecentRegionWhenTheMainScreenPauses()
	{
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.appwidget);
		View widget = widgets.getViewFor(widgetId);
		assertEquals("No results yet", ((TextView) widget.findViewById(R.id.widget_label)).getText().toString());

		ActivityController<RCMainActivity> controller = Robolectric.buildActivity(RCMainActivity.class).setup();
		// With no recent region yet, pausing keeps "No results yet" and hides the region and codes
		// rows.
		controller.pause();
		widget = widgets.getViewFor(widgetId);
		assertEquals("No results yet", ((TextView) widget.findViewById(R.id.widget_label)).getText().toString());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_region).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_codes).getVisibility());

		controller.resume();
		// C then H forms CH, which names Sevastopol and makes it the recent region; the next pause
		// pushes it to the widget with both of that region's codes, in either order.
		MainActivityTest.tap(controller.get(), "C");
		MainActivityTest.tap(controller.get(), "H");
		controller.pause();
		widget = widgets.getViewFor(widgetId);
		assertEquals("Recent region", ((TextView) widget.findViewById(R.id.widget_label)).getText().toString());
		assertEquals("Sevastopol", ((TextView) widget.findViewById(R.id.widget_region)).getText().toString());
		String codes = ((TextView) widget.findViewById(R.id.widget_codes)).getText().toString();
		assertEquals(codes.startsWith("CH") ? "CH, IH" : "IH, CH", codes);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_codes).getVisibility());
	}
}
