// Stand-in for the AdMob SDK's banner view (com.google.ads.AdView), which no registry here
// serves. It is an empty view of the banner's height; loadAd fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	/**
	 * adUnitId is ignored here; the SDK requests ads under it.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		setMinimumHeight((int) (adSize.getHeight() * activity.getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getSuggestedMinimumHeight());
	}

	public void loadAd(AdRequest request)
	{
	}
}
