/*
 * Tests the WebView error page of a question. A load error replaces the question with the
 * sobre.html asset. That page's buttons call the three methods that FragmentProva exposes to
 * JavaScript as LivroAndroid: reload the question, open the market, or close the screen.
 */
package br.concurso.bacena1.papyrus.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import br.concurso.bacena1.papyrus.ApoioTeste;
import br.concurso.bacena1.papyrus.fragment.FragmentProva;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaginaDeErroTest
{
	@Before
	public void setUp() throws Exception
	{
		ApoioTeste.zerarSingletons();
	}

	@Test
	public void erroDaPaginaCarregaSobreHtmlESeusTresComandos() throws Exception
	{
		TelaProva tela = TelaProvaTest.iniciarProva(0, 0, 0);
		FragmentProva prova = tela.prova;
		ShadowWebView webview = shadowOf((WebView) tela.findViewById(R.id.webview));
		String urlQuestao = webview.getLastLoadedUrl();
		// The fragment itself is the object registered under the name the page's scripts call.
		assertSame(prova, webview.getJavascriptInterface("LivroAndroid"));

		// Simulates a load failure on the question's URL. The client answers by loading the local
		// page.
		webview.getWebViewClient().onReceivedError((WebView) tela.findViewById(R.id.webview), -2, "sem rede", urlQuestao);
		assertEquals("file:///android_asset/sobre.html", webview.getLastLoadedUrl());
		InputStream in = tela.getAssets().open("sobre.html");
		String pagina = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		// The asset is read directly, since the shadow WebView does not run its HTML. This
		// confirms each button calls its method.
		assertTrue(pagina.contains("LivroAndroid.recarregar()"));
		assertTrue(pagina.contains("LivroAndroid.irGooglePlay()"));
		assertTrue(pagina.contains("id=\"voltar\" onclick=\"LivroAndroid.voltar()\""));

		prova.recarregar();
		// recarregar restores the URL that failed.
		assertEquals(urlQuestao, webview.getLastLoadedUrl());
		prova.irGooglePlay();
		Intent pro = shadowOf(tela).getNextStartedActivity();
		assertEquals("market://details?id=br.concurso.direitotrabalho.papyrus", pro.getDataString());
		// From here, unmatched intents fail, so the second call takes the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		prova.irGooglePlay();
		assertEquals("Você não possui o aplicativo do Google Play instalado!", ShadowToast.getTextOfLatestToast());
		prova.voltar();
		assertTrue(tela.isFinishing());
	}
}
