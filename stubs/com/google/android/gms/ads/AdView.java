// Stand-in for the ad service's banner view, not the ad SDK: it keeps the ad size and ad unit id
// that the layout gives and the request it was asked to load, and fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private static final String ADS_NAMESPACE = "http://schemas.android.com/apk/lib/com.google.ads";
	private final String adSize;
	private final String adUnitId;
	private b_2 loadedRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adSize = attrs.getAttributeValue(ADS_NAMESPACE, "adSize");
		adUnitId = attrs.getAttributeValue(ADS_NAMESPACE, "adUnitId");
	}

	/**
	 * This gives back the raw layout attribute string, whereas the real AdView's getAdSize returns
	 * an AdSize object.
	 */
	public String getAdSize() {
		return adSize;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/** Loads the ad for this request: the stand-in only keeps it. */
	public void a(b_2 request) {
		loadedRequest = request;
	}

	public b_2 getLoadedRequest() {
		return loadedRequest;
	}
}
