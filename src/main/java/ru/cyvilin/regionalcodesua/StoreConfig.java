/*
 * Maps each Store constant to an ad unit id and to a store link prefix. getStoreUrl appends the
 * package name to the prefix; both getters return null for a store with no entry.
 */
package ru.cyvilin.regionalcodesua;

import java.util.HashMap;

public class StoreConfig
{
	private static final HashMap<Store, String> AD_UNIT_IDS = new HashMap<Store, String>();

	static {
		AD_UNIT_IDS.put(Store.EGooglePlay, "ca-app-pub-0000000000000000/0000000000");
		AD_UNIT_IDS.put(Store.ESamsungApps, "ca-app-pub-0000000000000000/1111111111");
	}

	private static final HashMap<Store, String> STORE_URLS = new HashMap<Store, String>();

	static {
		STORE_URLS.put(Store.EGooglePlay, "market://details?id=");
		STORE_URLS.put(Store.ESamsungApps, "samsungapps://ProductDetail/");
	}

	public enum Store { EGooglePlay, ESamsungApps };

	public static String getAdUnitId(StoreConfig.Store store)
	{
		return AD_UNIT_IDS.get(store);
	}

	public static String getStoreUrl(StoreConfig.Store store, String packageName)
	{
		String url = STORE_URLS.get(store);
		// A store without a prefix gives null rather than a link made of the package name alone.
		if (url == null)
		{
			return null;
		}

		return url + packageName;
	}
}
