/*
 * Runs the main screen once under Robolectric as a console demo: it reports the splash, advances
 * the main looper 4 s, past the time the splash takes to hide, taps each letter of the keys
 * property whose key exists and is enabled, prints the resulting code and region, then takes the
 * activity through pause, stop and destroy.
 */
package ru.cyvilin.regionalcodesua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, taps the letter keys given in -Dkeys and prints the screen.
 * Its name keeps it out of the test run; the README shows how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start()
	{
		ActivityController<RCMainActivity> controller = Robolectric.buildActivity(RCMainActivity.class).setup();
		RCMainActivity activity = controller.get();
		View splash = activity.findViewById(R.id.splash);
		if (splash.getVisibility() == View.VISIBLE)
		{
			System.out.println("Splash: " + ((TextView) activity.findViewById(R.id.splash_app_version)).getText());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("Splash after 4 s: " + (splash.getVisibility() == View.VISIBLE ? "shown" : "gone"));

		View root = activity.findViewById(R.id.code_to_region_tab);
		// Letters are upper-cased because key tags are capitals; with no keys property the string
		// is empty and nothing is tapped.
		for (char key : System.getProperty("keys", "").toUpperCase().toCharArray())
		{
			View button = root.findViewWithTag(String.valueOf(key));
			// A letter with no key gives null and is reported rather than clicked.
			if (button == null || !button.isEnabled())
			{
				System.out.println("Key " + key + ": not available");
				continue;
			}
			button.performClick();
			System.out.println("Tapped " + key);
		}
		System.out.println("Code: " + activity.codeView.getText());
		System.out.println("Region: " + activity.regionView.getText());
		controller.pause().stop().destroy();
	}
}
