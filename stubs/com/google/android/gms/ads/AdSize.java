// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what ComAd calls.
package com.google.android.gms.ads;

public class AdSize {
	/** Width and height in dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
