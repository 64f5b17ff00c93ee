package br.concurso.bacena1.papyrus.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Utilidades de Android: alerta simples e testes de versão e de tamanho de tela.
 */
public class AndroidUtils
{
	// Mostra um alerta com a mensagem e o botão OK
	public static void alertDialog(Context context, int mensagem)
	{
		// mensagem is a string resource id. OK has no listener, so it only closes the dialog. The
		// context has to be able to host a window.
		new AlertDialog.Builder(context).setMessage(mensagem).setPositiveButton("OK", null).create().show();
	}

	// Android 3.0 (Honeycomb) ou superior
	public static boolean isAndroid_3()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	// Tela grande ou extragrande
	public static boolean isTablet(Context context)
	{
		int tamanho = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// The mask keeps only the size bits. The size constants increase, so >= LARGE also counts
		// XLARGE.
		return tamanho >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isAndroid_3_Tablet(Context context)
	{
		return isAndroid_3() && isTablet(context);
	}
}
