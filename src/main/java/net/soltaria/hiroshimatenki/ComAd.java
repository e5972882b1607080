/*
 * Places a banner ad in the given layout and keeps the layout hidden until an ad arrives. The
 * constructor hides the layout and starts the load, and the listener then shows both the layout
 * and the banner, or hides only the banner on failure.
 */
package net.soltaria.hiroshimatenki;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ComAd {
	private Activity activity;
	private AdView adMob;
	private RelativeLayout adLayout;

	ComAd(Activity activity, final RelativeLayout adLayout,
			final int adRequest) {
		this.activity = activity;
		this.adLayout = adLayout;
		this.adLayout.setVisibility(View.INVISIBLE);
		
		loadAdMob();
	}

	private void loadAdMob() {
		adMob = new AdView(activity);
		adMob.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adMob.setAdSize(AdSize.BANNER);
		adLayout.addView(adMob);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adMob.loadAd(adRequest);

		adMob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				setAdMob();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The layout stays invisible from the constructor, so a failed load shows nothing.
				adMob.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Both views must be visible for the banner to appear.
	 */
	private void setAdMob() {
		adLayout.setVisibility(View.VISIBLE);
		adMob.setVisibility(View.VISIBLE);
	}
}
