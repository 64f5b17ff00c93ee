package br.concurso.bacena1.papyrus.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import br.concurso.direitotrabalho.online.papyrus.R;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Banner helper. The calling activity's layout must contain a LinearLayout with id layoutAdmobs,
 * or addView throws a NullPointerException.
 */
public class AdMobsUtil {
	
	//indicar con true se for app gratuito
	private static boolean isFree = true;
	

	private static final String ADD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; //CODIGO DE PUBLICIDADE ANDROID

	public static void addAdView(Activity activity) {
		// Create the adView
		AdView adView = new AdView(activity, AdSize.BANNER, ADD_UNIT_ID);

		// Lookup the LinearLayout with the id layoutAdmobs
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layoutAdmobs);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		//Se for app gratuito exibe o admobs, senão carrega layout normal
		if (isFree) {
			// The banner view is added even when isFree is false; it just never loads an ad.
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}
	}

}
