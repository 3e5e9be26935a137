/*
 * Names the store used for ad unit ids and store links.
 */
package ru.cyvilin.regionalcodesua;

public final class DefaultStore
{
	public static final StoreConfig.Store DEFAULT_STORE = StoreConfig.Store.EGooglePlay;
}
