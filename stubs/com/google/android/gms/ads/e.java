// Stand-in for the ads service's banner sizes (not the real SDK).
package com.google.android.gms.ads;

public final class e
{
	public static final e k = new e(320, 50);

	final int width;
	final int height;

	e(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
