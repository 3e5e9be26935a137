// Stand-in for the ads service's ad request and its builder (not the real SDK).
package com.google.android.gms.ads;

public final class d
{
	public static final class a_2
	{
		public d a()
		{
			return new d();
		}
	}
}
