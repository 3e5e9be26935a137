// Stand-in for the ads service's entry point (not the real SDK): the app calls it once before it
// loads a banner. It records the call and reports completion to the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class j
{
	static boolean initialized;

	public static void a(Context context, s.c listener)
	{
		initialized = true;
		listener.a(new s.b_2());
	}
}
