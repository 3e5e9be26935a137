// Stand-in for the ads service's initialisation listener (not the real SDK).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener
{
	void onInitializationComplete(InitializationStatus status);
}
