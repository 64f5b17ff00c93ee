// Stand-in for the AdMob SDK's com.google.ads.AdRequest: an empty request.
package com.google.ads;

public class AdRequest
{
}
