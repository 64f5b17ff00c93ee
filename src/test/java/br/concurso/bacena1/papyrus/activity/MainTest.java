/*
 * Checks that the launcher opens Main with the six dashboard buttons in order and an open
 * database.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.concurso.bacena1.papyrus.ApoioTeste;
import br.concurso.bacena1.papyrus.bd.Database;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Before
	public void setUp() throws Exception
	{
		// Clears the singletons so the open state checked below comes from this launch.
		ApoioTeste.zerarSingletons();
	}

	@Test
	public void launcherAbreMainComOsSeisBotoesEOBanco() throws Exception
	{
		Activity main = ApoioTeste.iniciarPeloLauncher();

		assertTrue(main instanceof Main);
		List<String> textos = ApoioTeste.textos(main.findViewById(br.concurso.direitotrabalho.online.papyrus.R.id.fragDashboard));
		assertEquals(Arrays.asList("Novo simulado", "Estatísticas", "Continuar simulado", "Versão Pro", "Aplicativos", "Sobre"), textos);
		// Main opens the database in onCreate, so it is open as soon as the launch returns.
		assertTrue(Database.getInstance(main).isDatabaseOpen());
	}
}
