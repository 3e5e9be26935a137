/*
 * Decides when to ask the user to rate the app and builds the dialog that asks.
 * shouldShowRatingDialog reads the counter, flag and timestamp kept in AppPrefs, and each dialog
 * button writes back to them. As a result, one answer controls when, or whether, the question
 * comes again.
 */
package ru.cyvilin.regionalcodesua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

final class RatingDialog {

	/**
	 * Returns null when no store address is known for this package or no installed app can open
	 * it, so callers must check before showing.
	 */
	public static AlertDialog createRatingDialog(final Context context) {
		String packageName = context.getPackageName();
		String storeUrl = StoreConfig.getStoreUrl(DefaultStore.DEFAULT_STORE, packageName);
		if (storeUrl == null)
			return null;
		
		Uri uri = Uri.parse(storeUrl);
		final Intent intentStore = new Intent(Intent.ACTION_VIEW, uri);
		if (intentStore.resolveActivity(context.getPackageManager()) == null)
			return null;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_rate_app)
         	   .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            	   public void onClick(DialogInterface dialog, int id) {
            		   // The time is recorded and further prompts disabled before the store opens,
            		   // so the choice is saved even if the user never returns.
            		   AppPrefs.setRatingSuggestionTime(context, System.currentTimeMillis());
            		   AppPrefs.setRatingSuggestionAllowed(context, false);
            		   context.startActivity(intentStore);
            	   }
        		})
           		.setNeutralButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
           			public void onClick(DialogInterface dialog, int id) {
           				// Only the time is stored, so the prompt may come back after a day.
           				AppPrefs.setRatingSuggestionTime(context, System.currentTimeMillis());
           			}
           		})
           		.setNegativeButton(R.string.dialog_do_not_ask, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   AppPrefs.setRatingSuggestionTime(context, System.currentTimeMillis());
            	   AppPrefs.setRatingSuggestionAllowed(context, false);
               }
           });
        
        return builder.create();
	}
	
	public static boolean shouldShowRatingDialog(final Context context) {
		if (!AppPrefs.isRatingSuggestionAllowed(context))
			return false; /* Not allowed */
		
		// A count of 29, for example, returns false; the 30th recorded launch is the first that
		// can pass.
		if (AppPrefs.getLaunchCounter(context) < 30)
			return false; /* Not enough launches yet */
		
		// The elapsed time must reach DateUtils.DAY_IN_MILLIS (86,400,000 ms); an answer given one
		// hour ago fails the check.
		long ratingSuggestionTime = AppPrefs.getRatingSuggestionTime(context);
		// With the default time of 0, this check passes.
		if (System.currentTimeMillis() - ratingSuggestionTime < DateUtils.DAY_IN_MILLIS)
			return false; /* Already suggested within last 24 hours */
		
		return true;
	}
}
