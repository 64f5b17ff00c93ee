package br.concurso.bacena1.papyrus;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Comando de início do app (não é um teste da suíte): inicia pelo launcher do manifesto, sob o
 * Robolectric, e imprime os textos da tela. mvn -q test -Dtest=IniciarApp
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp
{
	@Test
	public void iniciar() throws Exception
	{
		// Prints instead of asserting: it shows which screen the launcher opens and what it
		// displays.
		Activity activity = ApoioTeste.iniciarPeloLauncher();
		System.out.println("Tela: " + activity.getClass().getSimpleName());
		for (String texto : ApoioTeste.textos(activity.getWindow().getDecorView()))
			System.out.println("  " + texto);
	}
}
