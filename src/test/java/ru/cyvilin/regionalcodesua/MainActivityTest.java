/*
 * Robolectric tests of the main screen, RCMainActivity: each builds the activity, drives it
 * through its views (letter keys found by tag, clear, tabs, region search, voice button) and
 * checks texts, visibility, started intents, stored preferences and the vibrator. The tap helper
 * presses only enabled keys, as a person could. registerActivityFor makes the package manager
 * resolve an intent, so features that appear only when a handler exists become visible.
 * Robolectric gives each test a fresh application, so preferences start at their defaults unless a
 * test writes them first.
 */
package ru.cyvilin.regionalcodesua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * The twelve letters that appear as keys on the code tab; keypadReachesExactlyTheCatalogCodes
	 * tries every ordered pair of them.
	 */
	static final String LETTERS = "ABCEHIKMOPTX";

	/**
	 * The application context that the activity also uses, so preferences and system services read
	 * here are the ones the screen wrote.
	 */
	final Context context = RuntimeEnvironment.getApplication();

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a key as a person can: only when it is enabled. */
	static boolean tap(Activity activity, String letter)
	{
		// Keys are found by a tag equal to their letter, inside the code-to-region tab; a letter
		// with no key gives null and the next line throws NullPointerException.
		View key = activity.findViewById(R.id.code_to_region_tab).findViewWithTag(letter);
		// Returning false instead of clicking lets callers learn which letters the screen allows
		// next.
		if (!key.isEnabled())
		{
			return false;
		}
		key.performClick();
		return true;
	}

	static void registerActivityFor(Intent intent)
	{
		// A made-up handler entry is enough for the shadow package manager to resolve the intent,
		// so code that asks whether any app handles it gets a yes.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "other.app";
		info.activityInfo.name = "other.app.Handler";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void splashShowsVersionAndRateLinkThenFadesOnlyOnFreshStart()
	{
		// setup() runs create, start, postCreate, resume and visible, so the screen is in the
		// state of a first launch with the splash showing.
		ActivityController<RCMainActivity> controller = Robolectric.buildActivity(RCMainActivity.class).setup();
		RCMainActivity activity = controller.get();
		View splash = activity.findViewById(R.id.splash);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals("Version 1.0", text(activity, R.id.splash_app_version));

		TextView rate = activity.findViewById(R.id.splash_rate_app_content);
		// The rate link is drawn underlined, and tapping it starts a view of the app's store page,
		// read back as the next started intent.
		assertTrue((rate.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		rate.performClick();
		assertEquals(Uri.parse("market://details?id=ru.cyvilin.regionalcodesua"),
				shadowOf(activity).getNextStartedActivity().getData());

		// After 2.9 s the splash is still up and after 3.9 s it is gone, so it hides somewhere
		// between those times after launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, splash.getVisibility());

		// recreate passes saved state to the new activity, and the splash stays gone, so it
		// appears only on a fresh start, not after a configuration change.
		controller.recreate();
		assertEquals(View.GONE, controller.get().findViewById(R.id.splash).getVisibility());
	}

	@Test
	public void splashSettingOffShowsNoSplash()
	{
		// Written before the activity is built, so onCreate already reads the switch as off.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_common_show_splash", false).apply();
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
	}

	@Test
	public void letterKeysShowRegionVibrateAndClear()
	{
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		// No speech recogniser is registered in this test, so the voice button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.voice_search_button).getVisibility());
		// One letter is not a complete code, so the region view keeps its prompt; the second
		// letter completes AX, which names Kharkiv Oblast and is saved as the recent region.
		assertTrue(tap(activity, "A"));
		assertEquals("Enter a code", text(activity, R.id.region_view));
		assertTrue(tap(activity, "X"));
		assertEquals("AX", text(activity, R.id.code_view));
		assertEquals("Kharkiv Oblast", text(activity, R.id.region_view));
		assertEquals("Kharkiv Oblast", AppPrefs.getRecentRegion(context));
		// The shadow vibrator records the length of the last vibration: the key press buzzed for
		// 30 ms.
		assertEquals(30, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Clear empties the code and brings back the prompt.
		activity.findViewById(R.id.button_clear).performClick();
		assertEquals("", text(activity, R.id.code_view));
		assertEquals("Enter a code", text(activity, R.id.region_view));
	}

	/** The enabling rules let a person build every code of the catalog and nothing else. */
	@Test
	public void keypadReachesExactlyTheCatalogCodes()
	{
		// Walks every first letter that is enabled from an empty code, then every second letter
		// enabled after it; each completed pair must name a region and leave all keys disabled,
		// because codes have two letters.
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		Set<String> reached = new HashSet<String>();
		for (char first : LETTERS.toCharArray())
		{
			if (!tap(activity, String.valueOf(first)))
			{
				continue;
			}
			for (char second : LETTERS.toCharArray())
			{
				if (tap(activity, String.valueOf(second)))
				{
					reached.add(text(activity, R.id.code_view));
					assertNotEquals("There is no such code", text(activity, R.id.region_view));
					for (char any : LETTERS.toCharArray())
					{
						assertFalse(activity.findViewById(R.id.code_to_region_tab).findViewWithTag(String.valueOf(any)).isEnabled());
					}
					// Sets the code back to the first letter and recomputes the key states
					// directly, so the next second letter can be tried without clearing and
					// retapping the first.
					activity.codeView.setText(String.valueOf(first));
					activity.updateButtonStates();
				}
			}
			// Clearing before the next first letter lets the outer loop start again from an empty
			// code.
			activity.findViewById(R.id.button_clear).performClick();
		}
		// The set keeps only distinct codes that named a region, so a count of 55, the number of
		// codes the test expects, shows that no code of the catalog is out of reach.
		assertEquals(55, reached.size());
	}

	@Test
	public void voiceSearchTakesTheFirstKnownLatinOrCyrillicCode()
	{
		// A registered recogniser is what makes the voice button visible and clickable.
		registerActivityFor(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		View voice = activity.findViewById(R.id.voice_search_button);
		assertEquals(View.VISIBLE, voice.getVisibility());
		voice.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());

		// Rows come in pairs: the recogniser's candidate phrases, then the expected code and
		// region text. In the first pair "hello" yields nothing and "k x" yields KX, so the spaces
		// are dropped and "a a" is never used; in the last pair no candidate yields a code, so the
		// code is empty and the retry message is shown.
		String[][] cases = {
				{ "hello", "k x", "a a" }, { "KX", "Kharkiv Oblast" },
				{ "ах" }, { "AH", "Donetsk Oblast" },
				{ "ай ай" }, { "II", "Ukraine, national series" },
				{ "axe", "zz", "привет" }, { "", "No code was recognised, please try again" } };
		for (int i = 0; i < cases.length; i += 2)
		{
			Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
					new ArrayList<String>(Arrays.asList(cases[i])));
			// receiveResult delivers the data to onActivityResult as though the recogniser had
			// returned RESULT_OK with these candidates.
			shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
			assertEquals(cases[i + 1][0], text(activity, R.id.code_view));
			assertEquals(cases[i + 1][1], text(activity, R.id.region_view));
		}
	}

	@Test
	public void regionSearchListsMatchesWithTheirCodes() throws Exception
	{
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		activity.findViewById(R.id.region_to_code_tab_button).performClick();
		AutoCompleteTextView input = activity.findViewById(R.id.rtc_region_text_view);
		LinearLayout list = activity.findViewById(R.id.rtc_results_list);
		// The suggestion adapter starts with 40 entries, more than the 28 regions of the codes
		// table, because cities such as Kryvyi Rih are offered too.
		assertEquals(40, input.getAdapter().getCount());

		// Spaces around the query and lower case still match Kharkiv Oblast; the codes are
		// accepted in either order, joined by a comma and a space.
		input.setText(" kharkiv ");
		activity.findViewById(R.id.rtc_search_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rtc_results_container).getVisibility());
		assertEquals(1, list.getChildCount());
		assertEquals("Kharkiv Oblast", ((TextView) list.getChildAt(0).findViewById(R.id.rtc_result_region)).getText());
		String codes = ((TextView) list.getChildAt(0).findViewById(R.id.rtc_result_codes)).getText().toString();
		assertTrue(codes.equals("AX, KX") || codes.equals("KX, AX"));
		assertEquals("Kharkiv Oblast", AppPrefs.getRecentRegion(context));

		// Kyiv matches two regions, and a search with more than one match leaves the recent region
		// as it was.
		input.setText("Kyiv");
		activity.findViewById(R.id.rtc_search_button).performClick();
		assertEquals(2, list.getChildCount());
		assertEquals("Kharkiv Oblast", AppPrefs.getRecentRegion(context));

		// Chooses the only suggestion in the drop-down, as a tap on it would.
		input.setText("Kryvyi");
		// Filtering runs on a worker thread, so the loop sleeps and drains the main looper, up to
		// 50 × 20 ms = 1 s, until the adapter narrows to the one entry.
		for (int i = 0; i < 50 && input.getAdapter().getCount() != 1; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		input.showDropDown();
		// AutoCompleteTextView keeps its ListPopupWindow in the private field mPopup, read here by
		// reflection to click the first row.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		((ListPopupWindow) popup.get(input)).getListView().performItemClick(null, 0, 0);
		// Picking the suggestion fills the field and runs the search without a tap on the search
		// button: the city resolves to Dnipropetrovsk Oblast.
		assertEquals("Kryvyi Rih", input.getText().toString());
		assertEquals(1, list.getChildCount());
		assertEquals("Dnipropetrovsk Oblast", ((TextView) list.getChildAt(0).findViewById(R.id.rtc_result_region)).getText());
	}

	@Test
	public void regionSearchToastsOnEmptyQueryAndNoMatch()
	{
		RCMainActivity activity = Robolectric.setupActivity(RCMainActivity.class);
		activity.findViewById(R.id.region_to_code_tab_button).performClick();
		AutoCompleteTextView input = activity.findViewById(R.id.rtc_region_text_view);

		// Input of spaces counts as empty, and both failures keep the results container hidden.
		input.setText("  ");
		activity.findViewById(R.id.rtc_search_button).performClick();
		assertEquals("Enter a region or a city", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.rtc_results_container).getVisibility());

		input.setText("Atlantis");
		activity.findViewById(R.id.rtc_search_button).performClick();
		assertEquals("There is no such region or city", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.rtc_results_container).getVisibility());
	}

	@Test
	public void tabsSwitchAndSurviveRecreationWithTheCode()
	{
		ActivityController<RCMainActivity> controller = Robolectric.buildActivity(RCMainActivity.class).setup();
		RCMainActivity activity = controller.get();
		// B then C forms BC; the checks below show that the open tab, the code and its region,
		// Lviv Oblast, survive recreate, and that the inactive tab is INVISIBLE rather than GONE.
		tap(activity, "B");
		tap(activity, "C");
		activity.findViewById(R.id.region_to_code_tab_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.region_to_code_tab).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.code_to_region_tab).getVisibility());

		activity = controller.recreate().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.region_to_code_tab).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.code_to_region_tab).getVisibility());
		assertEquals("BC", text(activity, R.id.code_view));
		assertEquals("Lviv Oblast", text(activity, R.id.region_view));

		activity.findViewById(R.id.code_to_region_tab_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.code_to_region_tab).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.region_to_code_tab).getVisibility());
	}

	@Test
	public void adBannerFollowsTheScreen()
	{
		ActivityController<RCMainActivity> controller = Robolectric.buildActivity(RCMainActivity.class).setup();
		AdView ad = (AdView) ((ViewGroup) controller.get().findViewById(R.id.ad_container)).getChildAt(0);
		// The label reads "Ad <unit>" only after loadAd ran, so the banner was loaded with the
		// default store's ad unit.
		assertEquals("Ad " + StoreConfig.getAdUnitId(DefaultStore.DEFAULT_STORE), ad.getText().toString());
		// The banner's state follows the activity: resumed after setup, paused on pause, resumed
		// again, and destroyed on destroy.
		assertEquals("resumed", ad.state());
		controller.pause();
		assertEquals("paused", ad.state());
		controller.resume();
		assertEquals("resumed", ad.state());
		controller.pause().stop().destroy();
		assertEquals("destroyed", ad.state());
	}
}
