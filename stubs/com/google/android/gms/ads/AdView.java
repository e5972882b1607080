// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service is asked.
// It shows a plain solid banner of its size, and answers a load once loadAd has returned:
// loaded when the device has a connected network, else failed with the network error code.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

public class AdView extends View {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdSize adSize = AdSize.BANNER;
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler().post(new Runnable() {
			public void run() {
				ConnectivityManager manager = (ConnectivityManager) getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo network = manager.getActiveNetworkInfo();
				if (network != null && network.isConnected()) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
