/*
 * Tests the two WebServices calls against ServidorStandIn, which the shared HTTP client reaches
 * through its DEFAULT_PROXY parameter. The first test checks the JSON the backend builds from the
 * values it decoded; the second points the proxy at a closed port. ws is the singleton, so
 * tearDown removes the proxy and puts back the default https scheme before the next test.
 */
package br.concurso.bacena1.papyrus.connection;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ServidorStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest
{
	private final WebServices ws = WebServices.getInstance();
	private ServidorStandIn servidor;

	@After
	public void tearDown()
	{
		// Reverts both changes made to the singleton's client; otherwise they would carry over
		// into other tests.
		ws._httpclient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		ws._httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// servidor stays null in the test that uses its own closed server.
		if (servidor != null)
			servidor.parar();
	}

	private void proxy(int porta)
	{
		ws._httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", porta));
	}

	@Test
	public void cadastroEPosicaoChegamAoBackendComOsValoresComoEnviados() throws Exception
	{
		// Port 0 takes a free port, and the null feed leaves the feed path answering 404.
		servidor = new ServidorStandIn(0, null);
		proxy(servidor.getPorta());
		// o backend do stand-in só atende por TLS, com um certificado em que só este cliente confia
		ws._httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SSLSocketFactory(servidor.getConfianca()), 443));

		// The backend echoes the address as it decoded it, so the '+' arriving intact shows the
		// client encoded it rather than sending it to be read as a space.
		WebServiceResponse email = ws.enviarEmailPapyrus("maria+concurso@example.com", "true");
		assertEquals(200, email.getResCode());
		assertEquals("{\"id\":\"1\",\"email\":\"maria+concurso@example.com\",\"app\":\"direito-trabalho-online\","
				+ "\"concorda\":\"true\",\"dispositivo\":\"android\"}", email.getResponse());

		WebServiceResponse posicao = ws.enviarCoordenadaPapyrus("-15.7801", "-47.9292", "maria+concurso@example.com");
		assertEquals(200, posicao.getResCode());
		// id is 1 here too, because positions are counted in a list separate from the
		// registrations.
		assertEquals("{\"id\":\"1\",\"email\":\"maria+concurso@example.com\",\"app\":\"direito-trabalho-online\","
				+ "\"dispositivo\":\"android\",\"latitude\":\"-15.7801\",\"longitude\":\"-47.9292\"}", posicao.getResponse());
	}

	@Test
	public void semServidorRespondeVerifiqueSuaConexao() throws Exception
	{
		ServidorStandIn fechado = new ServidorStandIn(0, null);
		// The server is stopped right after it starts, so its port refuses connections.
		fechado.parar();
		proxy(fechado.getPorta());

		WebServiceResponse email = ws.enviarEmailPapyrus("maria@example.com", "false");
		// WebServices reports a failed connection as code 404 with the message "Verifique sua
		// conexão".
		assertEquals(404, email.getResCode());
		assertEquals("Verifique sua conexão", email.getResponse());
		WebServiceResponse posicao = ws.enviarCoordenadaPapyrus("1", "2", "maria@example.com");
		assertEquals(404, posicao.getResCode());
		assertEquals("Verifique sua conexão", posicao.getResponse());
	}
}
