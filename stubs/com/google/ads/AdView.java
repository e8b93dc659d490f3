// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import adservice.AdNetwork;

/** A banner: blank until an ad is received, then a solid AdMob-green block of its size. */
public class AdView extends View implements Ad {
	private final AdSize size;
	private AdListener listener;
	private Runnable pendingAnswer;

	/**
	 * The publisher ID is ignored here; the real view requests ads for that ID.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdMob", "banner loadAd " + size.width + "x" + size.height + " location=" + request.location);
		stopLoading();
		final boolean fill = AdNetwork.online(getContext());
		pendingAnswer = new Runnable() {
			public void run() {
				pendingAnswer = null;
				if (fill) {
					setBackgroundColor(Color.rgb(52, 168, 83));
				}
				if (listener == null) {
					return;
				}
				if (fill) {
					listener.onReceiveAd(AdView.this);
				} else {
					// Any failure, offline included, is NO_FILL here, where the real SDK would
					// report a network error.
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		};
		AdNetwork.answer(pendingAnswer);
	}

	/** Drops a load that has not answered yet. */
	public void stopLoading() {
		if (pendingAnswer != null) {
			AdNetwork.cancel(pendingAnswer);
			pendingAnswer = null;
		}
	}

	public void destroy() {
		stopLoading();
		listener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
