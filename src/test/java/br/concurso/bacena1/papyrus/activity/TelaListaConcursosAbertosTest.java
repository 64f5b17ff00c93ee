/*
 * Tests the open-exams screen against a local feed. A temporary RSS file is served by
 * ServidorStandIn, and the JVM HTTP proxy properties point HttpHelper's GET at it. The tests check
 * the rendered rows, the edital link on click, and the empty-list notice when the connection
 * fails.
 */
package br.concurso.bacena1.papyrus.activity;

import android.content.Intent;
import android.support.v4.app.ListFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.concurso.direitotrabalho.online.papyrus.R;
import standin.ServidorStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TelaListaConcursosAbertosTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	private ServidorStandIn servidor;

	@After
	public void tearDown()
	{
		// The proxy properties are JVM-wide, so they are cleared after each test to keep other
		// tests' connections direct.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (servidor != null)
			servidor.parar();
	}

	private void proxy(int porta)
	{
		// HttpURLConnection honors these properties, so the feed request goes to the local port
		// whatever host the app asks for.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(porta));
	}

	private static String item(String orgao, String prazo, String link)
	{
		// Every item shares the same vacancies, salary, schooling and place. Only the body,
		// deadline and link vary.
		return "<item><orgao>" + orgao + "</orgao><prazo>" + prazo + "</prazo><vagas>12</vagas><salario>R$ 8.000,00</salario>"
				+ "<escolaridade>Superior</escolaridade><localTrabalho>DF</localTrabalho><linkEdital>" + link + "</linkEdital></item>";
	}

	@Test
	public void feedDoStandInListaOsConcursosEALinhaAbreOEdital() throws Exception
	{
		File feed = pasta.newFile("concursosAbertos.rss");
		Files.write(feed.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><title>Concursos</title>"
				+ item("&#8220;TRT&#8221; &#8211; 10ª Região", "20/01/2027", "http://editais.example/trt10.pdf")
				+ item("Câmara dos Deputados", "05/02/2027", "http://editais.example/camara.pdf")
				+ "</channel></rss>").getBytes(StandardCharsets.UTF_8));
		// The port actually in use is read back with getPorta rather than assumed.
		servidor = new ServidorStandIn(0, feed.toPath());
		proxy(servidor.getPorta());

		TelaListaConcursosAbertos tela = Robolectric.buildActivity(TelaListaConcursosAbertos.class).setup().get();
		ListFragment fragment = (ListFragment) tela.getSupportFragmentManager().findFragmentById(R.id.fragListaConcursosAbertos);

		// The first item's body uses character references. The expected title shows how the row
		// renders them.
		assertEquals(Arrays.asList("TRT - 10ª Região", "Prazo: 20/01/2027", "Vagas: 12", "Salário: R$ 8.000,00",
				"Escolaridade: Superior", "Local de Trabalho: DF"), ContinuarEEstatisticaTest.linha(fragment, 0));
		assertEquals(2, fragment.getListAdapter().getCount());
		// Clicking the second row opens that item's linkEdital as a view intent.
		Intent edital = ContinuarEEstatisticaTest.clicar(fragment, 1);
		assertEquals(Intent.ACTION_VIEW, edital.getAction());
		assertEquals("http://editais.example/camara.pdf", edital.getDataString());
	}

	@Test
	public void semConexaoAbreListaVaziaConcursos() throws Exception
	{
		ServidorStandIn fechado = new ServidorStandIn(0, null);
		// With the server stopped, nothing listens on the port, so the GET fails and the screen
		// opens its empty-list notice.
		fechado.parar();
		proxy(fechado.getPorta());

		TelaListaConcursosAbertos tela = Robolectric.buildActivity(TelaListaConcursosAbertos.class).setup().get();
		assertEquals("Verifique sua conexão!", ContinuarEEstatisticaTest.aviso(tela, ListaVaziaConcursos.class));
	}
}
