// Stand-in for the ads service's banner view (not the real SDK): a plain view that shows a
// placeholder label for its ad unit once a request is loaded after the service was initialised,
// and follows the pause, resume and destroy calls of the screen that holds it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView
{
	private String adUnitId;
	private String state = "created";

	public AdView(Context context)
	{
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdSize(AdSize size)
	{
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/** Loads a request: only after MobileAds.initialize and with an ad unit, as the service would. */
	public void loadAd(AdRequest request)
	{
		// Sets the label synchronously and silently skips otherwise; the SDK loads asynchronously
		// and reports failures to an AdListener.
		if (MobileAds.initialized && adUnitId != null)
		{
			setText("Ad " + adUnitId);
			state = "loaded";
		}
	}

	public void pause()
	{
		state = "paused";
	}

	public void resume()
	{
		state = "resumed";
	}

	public void destroy()
	{
		setText("");
		state = "destroyed";
	}

	/** What the stand-in last did: created, loaded, paused, resumed or destroyed. */
	public String state()
	{
		return state;
	}
}
