/*
 * Tests of the dashboard on Main: the options menu, the buttons that open screens and market
 * intents, and the toast shown when no activity can handle those intents. Each test resets the
 * singletons and starts from the launcher. Started intents are read from the Main shadow.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.concurso.bacena1.papyrus.ApoioTeste;
import br.concurso.direitotrabalho.online.papyrus.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	private Main main;

	@Before
	public void setUp() throws Exception
	{
		ApoioTeste.zerarSingletons();
		// The cast relies on the launcher activity being Main, which MainTest checks.
		main = (Main) ApoioTeste.iniciarPeloLauncher();
	}

	private Intent clicar(int botao)
	{
		main.findViewById(botao).performClick();
		// The intent is consumed here, so each click in a test reads only its own start.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void menuSobreMostraODialogoESairFechaAMain()
	{
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("Sobre", menu.findItem(R.id.about).getTitle().toString());
		assertEquals("Sair", menu.findItem(R.id.exit).getTitle().toString());

		// clickMenuItem returns true when the activity handled the item.
		assertTrue(shadowOf(main).clickMenuItem(R.id.about));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.sobre), shadowOf(dialogo).getMessage().toString());

		assertTrue(shadowOf(main).clickMenuItem(R.id.exit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void botoesAbremSuasTelasEOMercado()
	{
		assertEquals(TelaListaEstatistica.class.getName(), clicar(R.id.btEstatisticas).getComponent().getClassName());
		assertEquals(TelaListaContinuarSimulado.class.getName(), clicar(R.id.btContinuarSimulado).getComponent().getClassName());
		assertEquals(TelaPapyrus.class.getName(), clicar(R.id.btSobre).getComponent().getClassName());

		Intent pro = clicar(R.id.btPro);
		assertEquals(Intent.ACTION_VIEW, pro.getAction());
		assertEquals("market://details?id=br.concurso.direitotrabalho.papyrus", pro.getDataString());
		Intent aplicativos = clicar(R.id.btApp);
		assertEquals(Intent.ACTION_VIEW, aplicativos.getAction());
		assertEquals("market://search?q=pub:Papyrus+Apps+Brasil", aplicativos.getDataString());
		// By default, Robolectric starts any intent without resolving it, so no error toast
		// appears.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void proEAplicativosSemGooglePlayMostramOAviso()
	{
		// With activity checking on, an intent that no activity matches fails to start. The app
		// then shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.btPro).performClick();
		assertEquals("Você não possui o aplicativo do Google Play instalado!", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.btApp).performClick();
		// Two toasts show that each button hit the failure on its own.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Você não possui o aplicativo do Google Play instalado!", ShadowToast.getTextOfLatestToast());
	}
}
