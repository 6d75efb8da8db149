/*
 * Receives the completion callback of mobile ads initialization and ignores the status, so
 * finishing it starts no further work.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
	@Override
	public void onInitializationComplete(InitializationStatus status) {
	}
}
