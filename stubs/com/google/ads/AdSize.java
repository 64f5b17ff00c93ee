// Stand-in for the AdMob SDK's com.google.ads.AdSize: only the BANNER size, 50 dp high.
package com.google.ads;

public class AdSize
{
	/**
	 * Holds no width, unlike the SDK's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize(50);

	private final int height;

	private AdSize(int height)
	{
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}
}
