// Stand-in for the ads service's initialisation types (not the real SDK): the completion listener
// and the status it receives.
package com.google.android.gms.ads;

public final class s
{
	public interface c
	{
		void a(b_2 status);
	}

	public static final class b_2
	{
	}
}
