/*
 * Runs the main screen, which has two tabs: one turns a two-letter code, typed on letter keys or
 * spoken, into a region name, and the other searches region names and lists their codes. Both tabs
 * go through the shared RegionLookup held in regions. The text of codeView is the state that
 * lookupRegion, updateButtonStates and onSaveInstanceState all read. A region found by code, or a
 * single search hit, is stored through AppPrefs as the recent region, and onPause later pushes it
 * into the home-screen widget. The activity also drives an optional splash, a banner ad that
 * follows the lifecycle, and a rating dialog.
 */
package ru.cyvilin.regionalcodesua;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RCMainActivity extends Activity
{
	/**
	 * The rating dialog, if one was shown, kept so that onDestroy can dismiss it.
	 */
	AlertDialog dialog;
	/**
	 * Shows the code typed so far; its text is the only record of the current code.
	 */
	TextView codeView;
	/**
	 * Shows the region for a complete code, or a prompt or error message instead.
	 */
	TextView regionView;
	AutoCompleteTextView regionInput;

	/**
	 * Checked for null before each vibration in the key listener.
	 */
	Vibrator vibrator;

	/**
	 * Letter keys for the code; the shared listener casts each key's view tag to a String and
	 * appends it.
	 */
	private View buttonA;
	private View buttonB;
	private View buttonC;
	private View buttonE;
	private View buttonH;
	private View buttonI;
	private View buttonK;
	private View buttonM;
	private View buttonO;
	private View buttonP;
	private View buttonT;
	private View buttonX;
	private View buttonClear;
	private View voiceSearchButton;

	/**
	 * Border colour that selectTab gives the active tab; the inactive tab's border is set
	 * transparent.
	 */
	private static final int ACTIVE_TAB_COLOR = Color.parseColor("#cc0dcee4");

	private AdView adView;

	/**
	 * Code and region data source; created in onCreate before any lookup.
	 */
	private RegionLookup regions;

	/**
	 * Called once from onCreate after MobileAds.initialize; onPause, onResume and onDestroy act on
	 * the adView it sets, and skip it while it is null.
	 */
	private void setupAds()
	{
		// Create the ad view, add it to its container and load a request.
		adView = new AdView(this);
		((LinearLayout) this.findViewById(R.id.ad_container)).addView(adView);
		// Size and ad unit id are set before loadAd, because the ad view needs both to make a
		// request.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(StoreConfig.getAdUnitId(DefaultStore.DEFAULT_STORE));
		AdRequest.Builder request = new AdRequest.Builder();
		adView.loadAd(request.build());
	}

	/**
	 * Looks up a region only once the code has at least two characters, so an empty or one-letter
	 * code leaves regionView unchanged. A hit is shown and saved as the recent region for the
	 * widget; a miss shows the absent-code message.
	 */
	void lookupRegion()
	{
		String key = codeView.getText().toString();
		if (key.length() > 1)
		{
			if (regions.hasCode(key))
			{
				String region = regions.getRegion(key);
				regionView.setText(region);

				AppPrefs.setRecentRegion(getApplicationContext(), region);
			}
			else
			{
				regionView.setText(getString(R.string.msg_code_absent));
			}
		}
	}

	/**
	 * Tab 0 is code to region and tab 1 is region to code; any other value changes nothing. Panels
	 * become INVISIBLE rather than GONE, and onSaveInstanceState reads that visibility to tell
	 * which tab is active.
	 */
	void selectTab(int tabId)
	{
		if (tabId == 0)
		{
			findViewById(R.id.code_to_region_tab).setVisibility(View.VISIBLE);
			findViewById(R.id.code_to_region_tab_border).setBackgroundColor(ACTIVE_TAB_COLOR);
			findViewById(R.id.region_to_code_tab).setVisibility(View.INVISIBLE);
			findViewById(R.id.region_to_code_tab_border).setBackgroundColor(Color.TRANSPARENT);

			// Leaving the search tab hides the soft keyboard that its region field may have
			// opened.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findViewById(R.id.rtc_region_text_view).getWindowToken(), 0);
		}
		else if (tabId == 1)
		{
			findViewById(R.id.code_to_region_tab).setVisibility(View.INVISIBLE);
			findViewById(R.id.code_to_region_tab_border).setBackgroundColor(Color.TRANSPARENT);
			findViewById(R.id.region_to_code_tab).setVisibility(View.VISIBLE);
			findViewById(R.id.region_to_code_tab_border).setBackgroundColor(ACTIVE_TAB_COLOR);
		}
	}

	/**
	 * Appends one letter and looks the code up at once; if the code already has three or more
	 * characters, it only shows a toast.
	 */
	void appendSymbol(String symbol)
	{
		String code = codeView.getText().toString();

		if (code.length() > 2)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.msg_too_much_symbols), Toast.LENGTH_SHORT).show();
		}
		else
		{
			code += symbol;
			codeView.setText(code);

			// For example, "A" followed by "K" gives "AK", and lookupRegion then runs with two
			// characters.
			lookupRegion();
		}
	}

	/**
	 * Enables only the letter keys allowed to follow the current code, so only certain letter
	 * pairs can be entered.
	 */
	void updateButtonStates()
	{
		String code = codeView.getText().toString();

		if (code.length() == 0)
		{
			buttonA.setEnabled(true);
			buttonB.setEnabled(true);
			buttonC.setEnabled(true);
			buttonE.setEnabled(false);
			buttonH.setEnabled(true);
			buttonI.setEnabled(true);
			buttonK.setEnabled(true);
		}
		else
		{
			if (code.length() == 1)
			{
				buttonA.setEnabled(true);
				buttonB.setEnabled(true);
				buttonE.setEnabled(true);
				buttonH.setEnabled(true);

				switch (code.charAt(0))
				{
					case 'B':
					case 'H':

						buttonC.setEnabled(true);
						buttonI.setEnabled(true);
						buttonK.setEnabled(true);
						buttonM.setEnabled(true);
						buttonO.setEnabled(true);
						buttonP.setEnabled(false);
						buttonT.setEnabled(true);
						buttonX.setEnabled(true);

						// Returning skips the shared tail, which would switch M, O, T and X back
						// off.
						return;

					case 'C':

						buttonC.setEnabled(false);
						buttonI.setEnabled(false);
						break;

					case 'I':

						buttonC.setEnabled(false);
						buttonI.setEnabled(true);
						break;

					default:
						buttonC.setEnabled(true);
						buttonI.setEnabled(true);
						buttonK.setEnabled(true);
						buttonM.setEnabled(true);
						buttonO.setEnabled(true);
						buttonP.setEnabled(true);
						buttonT.setEnabled(true);
						buttonX.setEnabled(true);

						return;
				}

				// Reached only after C or I, both of which also rule out K.
				buttonK.setEnabled(false);
			}
			else
			{
				// Two or more letters: every letter key stays off until clear empties codeView.
				buttonA.setEnabled(false);
				buttonB.setEnabled(false);
				buttonC.setEnabled(false);
				buttonE.setEnabled(false);
				buttonH.setEnabled(false);
				buttonI.setEnabled(false);
				buttonK.setEnabled(false);
			}
		}

		// Shared tail for the empty code, for two or more letters, and for first letters C and I;
		// the other one-letter cases returned before reaching it.
		buttonM.setEnabled(false);
		buttonO.setEnabled(false);
		buttonP.setEnabled(false);
		buttonT.setEnabled(false);
		buttonX.setEnabled(false);
	}

	/**
	 * Each matching region gets a row with its name and its codes joined by
	 * RegionCodeCatalog.join. A null or empty query, or no matches, hides the results and shows a
	 * toast.
	 */
	void showRegionResults(String region)
	{
		LinearLayout resultsContainer = findViewById(R.id.rtc_results_container);

		if (region == null || region.length() <= 0)
		{
			resultsContainer.setVisibility(View.GONE);
			Toast.makeText(this, R.string.msg_enter_region, Toast.LENGTH_LONG).show();
		} else
		{
			List<String> results = this.regions.searchRegions(region);
			if (results.size() > 0)
			{
				LinearLayout list = findViewById(R.id.rtc_results_list);
				// Old rows are removed first, so a repeated search does not stack onto the
				// previous one.
				list.removeAllViews();

				for (final String result: results)
				{
					View item = LayoutInflater.from(this).inflate(R.layout.rtc_result_item, list, false);

					TextView regionView = item.findViewById(R.id.rtc_result_region);
					regionView.setText(result);

					String codes = RegionCodeCatalog.join(this.regions.getCodesForRegion(result));
					TextView codesView = item.findViewById(R.id.rtc_result_codes);
					codesView.setText(codes);

					list.addView(item);
				}

				// Only a single match becomes the recent region; with several matches the previous
				// recent region stays.
				if (results.size() == 1)
				{
					AppPrefs.setRecentRegion(getApplicationContext(), results.get(0));
				}

				resultsContainer.setVisibility(View.VISIBLE);

				// The keyboard is hidden once results are shown; after a failed search it is left
				// as it is.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(findViewById(R.id.rtc_region_text_view).getWindowToken(), 0);
			}
			else
			{
				Toast.makeText(this, R.string.msg_region_absent, Toast.LENGTH_LONG).show();

				resultsContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles the speech result requested by the voice button under the same request code 23452.
	 * The first recognized phrase that yields a known code wins. Spaces are removed and letters
	 * upper-cased. A two-letter Latin phrase is checked as it is. A phrase of two or more Cyrillic
	 * capitals has АЙ replaced by Latin I, and the rest is transliterated before the check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == 23452 && resultCode == RESULT_OK)
		{
			List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			String codeString = "";

			for (String result : results)
			{
				// For example, the result "a k" becomes "AK" and is checked directly.
				String candidate = result.replace(" ", "").toUpperCase();

				if (candidate.matches("[A-Z]{2}"))
				{
					if (regions.hasCode(candidate))
					{
						codeString = candidate;
						break;
					}
				}
				else if (candidate.matches("[А-Я]{2,}"))
				{
					candidate = candidate.replace("АЙ", "I");
					candidate = Transliterator.transliterate(candidate);
					if (regions.hasCode(candidate))
					{
						codeString = candidate;
						break;
					}
				}
			}

			// Проверка возможных ошибок
			if (!codeString.equals(""))
			{
				codeView.setText(codeString);
				lookupRegion();
			}
			else
			{
				// No phrase gave a known code, so the code is cleared and an error replaces the
				// region text.
				codeView.setText("");
				regionView.setText(R.string.msg_voice_search_error);
			}
		}
		// Runs for every result, including cancelled or other requests, so the keys match codeView
		// after a voice entry.
		updateButtonStates();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Wires up the screen in this order: views, splash, tab state, keypad, voice search, region
	 * search, ads and the rating dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must exist before the restore branch calls lookupRegion and before the autocomplete
		// adapter reads all regions.
		this.regions = new RegionCodeCatalog(this);

		codeView = findViewById(R.id.code_view);
		regionView = findViewById(R.id.region_view);

		regionInput = findViewById(R.id.rtc_region_text_view);

		buttonA = findViewById(R.id.button_A);
		buttonB = findViewById(R.id.button_B);
		buttonC = findViewById(R.id.button_C);
		buttonE = findViewById(R.id.button_E);
		buttonH = findViewById(R.id.button_H);
		buttonI = findViewById(R.id.button_I);
		buttonK = findViewById(R.id.button_K);
		buttonM = findViewById(R.id.button_M);
		buttonO = findViewById(R.id.button_O);
		buttonP = findViewById(R.id.button_P);
		buttonT = findViewById(R.id.button_T);
		buttonX = findViewById(R.id.button_X);
		buttonClear = findViewById(R.id.button_clear);
		voiceSearchButton = findViewById(R.id.voice_search_button);

		// Splash
		boolean isShownSplash = AppPrefs.isSplashShown(getApplicationContext());
		final View splash = findViewById(R.id.splash);
		// The splash appears only when the preference allows it and the activity starts fresh, so
		// a rotation does not show it again.
		if (isShownSplash && savedInstanceState == null) {
			splash.setVisibility(View.VISIBLE);
			// Stays empty if the package lookup fails, leaving only the label in the version text.
			String versionName = "";
			try
			{
				versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			String appVersionLabel = this.getString(R.string.version);
			String appVersionText = String.format(Locale.getDefault(), "%s %s", appVersionLabel, versionName);

			((TextView) findViewById(R.id.splash_app_version)).setText(appVersionText);
			TextView splashRateAppView = findViewById(R.id.splash_rate_app_content);
			splashRateAppView.setPaintFlags(splashRateAppView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			splashRateAppView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					final String appPackageName = getApplicationContext().getPackageName();
					// Opens the store page for this package, using the link that StoreConfig
					// builds for DEFAULT_STORE.
					Uri uri = Uri.parse(StoreConfig.getStoreUrl(DefaultStore.DEFAULT_STORE, appPackageName));
					Intent goToStore = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToStore);
				}
			});

			Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			// The fade-out waits 3000 ms before it starts; onAnimationEnd then removes the splash
			// so it no longer covers the screen.
			splashAnimation.setStartOffset(3000);
			splashAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					splash.setVisibility(View.GONE);
				}
			});

			splash.setAnimation(splashAnimation);
		} else {
			splash.setVisibility(View.GONE);
		}

		View settingsButton = findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(RCMainActivity.this, RCPreferenceActivity.class));
			}
		});

		View codesTableButton = findViewById(R.id.codes_table_button);
		codesTableButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(RCMainActivity.this, RCCodesTableActivity.class));
			}
		});

		// Restores the tab and code saved by onSaveInstanceState. The region text is not saved, so
		// lookupRegion rebuilds it; key states are refreshed later in onResume.
		if (savedInstanceState != null) {
			int tabId = savedInstanceState.getInt("bundle_tab", 0);
			selectTab(tabId);

			String bundleCode = savedInstanceState.getString("bundle_code");
			codeView.setText(bundleCode);
			lookupRegion();
		} else {
			selectTab(0);
		}

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		voiceSearchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The request code 23452 ties this request to the check in onActivityResult.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_intent_text));
				startActivityForResult(intent, 23452);
			}
		});

		// If no installed activity handles speech recognition, the voice button is hidden, so it
		// is never offered without a recognizer.
		final PackageManager pm = getPackageManager();
		final Intent intentTest = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		List<ResolveInfo> activities = pm.queryIntentActivities(intentTest, 0);
		if (activities.size() == 0)
		{
			voiceSearchButton.setVisibility(View.GONE);
		}

		findViewById(R.id.code_to_region_tab_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectTab(0);
			}
		});

		findViewById(R.id.region_to_code_tab_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectTab(1);
			}
		});

		// One listener serves every letter key and clear. A letter key appends its tag; clear
		// empties the code and restores the prompt. Then key states are updated, and the device
		// vibrates for 30 ms if the preference is on.
		View.OnClickListener buttonListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (view.getId() != R.id.button_clear)
				{
					String symbol = (String) view.getTag();
					appendSymbol(symbol);
				}
				else
				{
					codeView.setText("");
					regionView.setText(getString(R.string.msg_enter_code));
				}

				updateButtonStates();

				if (AppPrefs.isVibrationOn(getApplicationContext()))
				{
					if (vibrator != null)
					{
						vibrator.vibrate(30);
					}
				}
			}
		};

		buttonA.setOnClickListener(buttonListener);
		buttonB.setOnClickListener(buttonListener);
		buttonC.setOnClickListener(buttonListener);
		buttonE.setOnClickListener(buttonListener);
		buttonH.setOnClickListener(buttonListener);
		buttonI.setOnClickListener(buttonListener);
		buttonK.setOnClickListener(buttonListener);
		buttonM.setOnClickListener(buttonListener);
		buttonO.setOnClickListener(buttonListener);
		buttonP.setOnClickListener(buttonListener);
		buttonT.setOnClickListener(buttonListener);
		buttonX.setOnClickListener(buttonListener);
		buttonClear.setOnClickListener(buttonListener);

		// Autocomplete offers every region name from the lookup.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.rtc_autocompletion_item, regions.getAllRegions());
		this.regionInput.setAdapter(adapter);

		this.regionInput.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Picking a suggestion searches at once with the field text as it is, while the
				// search button below trims the text first.
				showRegionResults(regionInput.getText().toString());
			}
		});

		Button regionSearch = findViewById(R.id.rtc_search_button);
		regionSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String region = regionInput.getText().toString().trim();
				showRegionResults(region);
			}
		});

		// Results stay hidden until a search succeeds.
		View resultsContainer = findViewById(R.id.rtc_results_container);
		resultsContainer.setVisibility(View.GONE);

		// The SDK is initialized before setupAds creates and loads the banner.
		MobileAds.initialize(this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus status) {
						// any logging or other initialization can be performed here
					}
				});

		setupAds();

		// The launch is counted before the rating check below runs.
		AppPrefs.incrementLaunchCounter(getApplicationContext());

		if (RatingDialog.shouldShowRatingDialog(this))
		{
			// The result is checked for null before show, and kept in the field for onDestroy.
			dialog = RatingDialog.createRatingDialog(this);
			if (dialog != null)
			{
				dialog.show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Dismisses a rating dialog that is still open, so it does not outlive the activity
		// window.
		if (dialog != null)
		{
			dialog.dismiss();
		}

		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Both entries open the same activities as the on-screen table and settings buttons; any
		// other item is also reported as handled.
		switch (item.getItemId())
		{
			case R.id.action_codes_table:
				Intent intent = new Intent(this, RCCodesTableActivity.class);
				startActivity(intent);
				return true;

			case R.id.action_preferences:
				Intent settingsActivity = new Intent(this, RCPreferenceActivity.class);
				startActivity(settingsActivity);
				return true;
		}

		return true;
	}

	/**
	 * Each time the screen is left, the widget is rebuilt from the recent region stored in
	 * AppPrefs.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		if (adView != null) {
			adView.pause();
		}

		Context context = this.getApplicationContext();
		RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.appwidget);

		String region = AppPrefs.getRecentRegion(context);
		int visibility = View.VISIBLE;

		// With a recent region, the widget shows a label, the region and its codes; otherwise it
		// shows only the no-results label, with the region and code views hidden.
		if (region != null && !region.equals(""))
		{
			List<String> codeList = this.regions.getCodesForRegion(region);
			StringBuilder codes = new StringBuilder();
			Iterator<String> it = codeList.iterator();
			// Joins codes with ", " and adds no trailing separator; for codes AA and KA the text
			// is "AA, KA".
			while (it.hasNext())
			{
				codes.append(it.next());
				if (it.hasNext())
				{
					codes.append(", ");
				}
			}

			views.setTextViewText(R.id.widget_label, this.getString(R.string.widget_label));
			views.setTextViewText(R.id.widget_region, region);
			views.setTextViewText(R.id.widget_codes, codes.toString());
		}
		else
		{
			views.setTextViewText(R.id.widget_label, this.getString(R.string.widget_no_results));
			visibility = View.GONE;
		}

		views.setViewVisibility(R.id.widget_region, visibility);
		views.setViewVisibility(R.id.widget_codes, visibility);

		// Updates every placed instance of WidgetProvider at once through its component name.
		ComponentName appWidget = new ComponentName(context, WidgetProvider.class);
		AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(context);
		appWidgetMgr.updateAppWidget(appWidget, views);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// Refreshes the keypad for the code now shown, including a code restored in onCreate.
		updateButtonStates();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle)
	{
		// Records tab 0 when the code-to-region panel is visible and 1 otherwise; onCreate passes
		// the value back to selectTab.
		boolean isCodeToRegionTabActive = (findViewById(R.id.code_to_region_tab).getVisibility() == View.VISIBLE);
		bundle.putInt("bundle_tab", isCodeToRegionTabActive ? 0 : 1);

		String code = codeView.getText().toString();
		// Only the code is saved; the region text is rebuilt from it on restore.
		bundle.putString("bundle_code", code);

		super.onSaveInstanceState(bundle);
	}
}
