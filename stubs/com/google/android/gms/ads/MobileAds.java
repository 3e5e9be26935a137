// Stand-in for the ads service's entry point (not the real SDK): the app calls it once before it
// loads a banner. It records the call and reports completion to the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds
{
	static boolean initialized;

	public static void initialize(Context context, OnInitializationCompleteListener listener)
	{
		initialized = true;
		// Notifies at once; the SDK completes initialisation asynchronously before notifying.
		listener.onInitializationComplete(new InitializationStatus() {});
	}
}
