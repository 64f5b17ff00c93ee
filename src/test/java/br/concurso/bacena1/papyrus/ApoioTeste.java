package br.concurso.bacena1.papyrus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.bacena1.papyrus.bd.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Apoio dos testes: singletons do app zerados a cada teste, o início pelo launcher e os textos da tela. */
public final class ApoioTeste
{
	/**
	 * Robolectric builds a new Application for each test. Static instances tied to the previous
	 * one would carry over, so sInstance is set back to null. Renaming the field breaks this with
	 * NoSuchFieldException.
	 */
	public static void zerarSingletons() throws Exception
	{
		for (Class<?> c : new Class<?>[] { Database.class, DatabaseHelper.class })
		{
			Field f = c.getDeclaredField("sInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Inicia a activity que o manifesto declara como launcher, pela intent do launcher. */
	public static Activity iniciarPeloLauncher() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		// This follows the manifest, so changing the launcher changes what every test starts. No
		// launcher activity gives null and fails below.
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Class<? extends Activity> classe = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(classe, launcher).setup().get();
		// Runs what onCreate posted to the main looper before the caller inspects the screen.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** Roda o looper principal até a condição valer: as telas carregam em threads e voltam por Handlers. */
	public static void esperar(BooleanSupplier condicao) throws InterruptedException
	{
		// Gives up after 10 seconds with an AssertionError instead of hanging the suite.
		long limite = System.currentTimeMillis() + 10000;
		// Idles once before the first check, so results already posted count. esperar(() -> true)
		// is just one idle.
		shadowOf(getMainLooper()).idle();
		while (!condicao.getAsBoolean())
		{
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("condição não chegou");
			// The sleep lets background threads post their results to the Handlers.
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Os textos visíveis da tela, na ordem da árvore de views. */
	public static List<String> textos(View view)
	{
		List<String> textos = new ArrayList<String>();
		// INVISIBLE and GONE skip the whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return textos;
		// Buttons are TextViews, so their labels count. Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			textos.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
		return textos;
	}
}
