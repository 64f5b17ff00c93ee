package br.concurso.bacena1.papyrus.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET por HttpURLConnection, que segue as propriedades http.proxyHost e http.proxyPort da JVM.
 */
public class HttpHelper
{
	// Corpo da resposta lido no charset dado; IOException em falha de conexão ou código de erro
	public static String doGet(String url, String charset) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Fails here, before any reading, when the connection fails or the server answers with an
		// error code.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int lidos;
		// Stops at the end of the stream. The whole body stays in memory.
		while ((lidos = in.read(buffer)) > 0)
		{
			bytes.write(buffer, 0, lidos);
		}
		in.close();
		// Decoding only after the last read keeps multibyte characters split across two buffers
		// intact.
		return new String(bytes.toByteArray(), charset);
	}
}
