// Stand-in for the ads service's banner sizes (not the real SDK).
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	/**
	 * Package-private here; the SDK's AdSize(width, height) constructor is public.
	 */
	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
