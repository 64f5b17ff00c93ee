// Stand-in for the two servers the app calls, which can't be had here: the open-exams RSS feed
// (www.concursos.example/paginas/rss/concursosAbertos.rss) and the quiz backend
// (quiz-backend.example:8080/QuizWeb). A small HTTP server on 127.0.0.1 that the app reaches as its
// HTTP proxy (http.proxyHost/http.proxyPort for HttpURLConnection, the client's DEFAULT_PROXY
// param for WebServices): it serves the feed file it is given, registers clients and records
// positions, and answers each with JSON made from what it recorded.
// Start: java -cp target/classes standin.ServidorStandIn <port> [feed.rss]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorStandIn
{
	private final HttpServer server;
	private final List<Map<String, String>> clientes = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> posicoes = new ArrayList<Map<String, String>>();

	/** Port 0 takes a free one; feed may be null (the feed path then answers 404). */
	public ServidorStandIn(int porta, final Path feed) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		server.createContext("/paginas/rss/concursosAbertos.rss", troca -> {
			if (feed == null)
				responder(troca, 404, "text/plain", "sem feed");
			else
				responder(troca, 200, "application/rss+xml; charset=UTF-8", new String(Files.readAllBytes(feed), StandardCharsets.UTF_8));
		});
		server.createContext("/QuizWeb/cliente/cadastra", troca -> registrar(troca, clientes, "email", "app", "concorda", "dispositivo"));
		server.createContext("/QuizWeb/posicao/cadastra", troca -> registrar(troca, posicoes, "email", "app", "dispositivo", "latitude", "longitude"));
		server.start();
	}

	public int getPorta()
	{
		return server.getAddress().getPort();
	}

	public void parar()
	{
		server.stop(0);
	}

	private void registrar(HttpExchange troca, List<Map<String, String>> registros, String... campos) throws IOException
	{
		Map<String, String> query = query(troca.getRequestURI().getRawQuery());
		Map<String, String> registro = new LinkedHashMap<String, String>();
		synchronized (registros)
		{
			registros.add(registro);
			registro.put("id", String.valueOf(registros.size()));
		}
		for (String campo : campos)
			registro.put(campo, query.get(campo));
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : registro.entrySet())
		{
			if (json.length() > 1)
				json.append(',');
			json.append('"').append(e.getKey()).append("\":");
			json.append(e.getValue() == null ? "null" : '"' + e.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + '"');
		}
		responder(troca, 200, "application/json; charset=UTF-8", json.append('}').toString());
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException
	{
		Map<String, String> valores = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String par : raw.split("&"))
			{
				int igual = par.indexOf('=');
				if (igual > 0)
					valores.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
			}
		return valores;
	}

	private static void responder(HttpExchange troca, int codigo, String tipo, String corpo) throws IOException
	{
		byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(codigo, bytes.length);
		OutputStream out = troca.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException
	{
		ServidorStandIn servidor = new ServidorStandIn(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null);
		System.out.println("stand-in on 127.0.0.1:" + servidor.getPorta());
	}
}
