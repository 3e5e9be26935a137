// Stand-in for the status that the ads service's initialisation reports (not the real SDK).
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods, unlike the SDK's, which offers getAdapterStatusMap.
 */
public interface InitializationStatus
{
}
