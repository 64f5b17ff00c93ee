// Stand-in for the two servers the app calls, which can't be had here: the open-exams RSS feed
// (http://www.concursos.example/paginas/rss/concursosAbertos.rss) and the quiz backend
// (https://quiz-backend.example:8080/QuizWeb). A small HTTP proxy on 127.0.0.1 that the app reaches
// as its proxy (http.proxyHost/http.proxyPort for HttpURLConnection, the client's DEFAULT_PROXY
// param for WebServices): plain requests go to a server that serves the feed file it is given;
// CONNECT tunnels go to a TLS server, with a certificate for quiz-backend.example made by the JDK's
// keytool, that registers clients and records positions and answers each with JSON made from what
// it recorded. A client trusts that certificate through getConfianca().
// Start: java -cp target/classes standin.ServidorStandIn <port> [feed.rss]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorStandIn
{
	private static final char[] SENHA = "standin".toCharArray();
	private final HttpServer server;
	private final HttpsServer backend;
	private final ServerSocket proxy;
	private final KeyStore chaves;
	private final List<Map<String, String>> clientes = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> posicoes = new ArrayList<Map<String, String>>();

	/** Port 0 takes a free one; feed may be null (the feed path then answers 404). */
	public ServidorStandIn(int porta, final Path feed) throws IOException, GeneralSecurityException, InterruptedException
	{
		InetAddress local = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(local, 0), 0);
		server.createContext("/paginas/rss/concursosAbertos.rss", troca -> {
			if (feed == null)
				responder(troca, 404, "text/plain", "sem feed");
			else
				responder(troca, 200, "application/rss+xml; charset=UTF-8", new String(Files.readAllBytes(feed), StandardCharsets.UTF_8));
		});
		server.start();

		chaves = gerarChaves();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(chaves, SENHA);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		backend = HttpsServer.create(new InetSocketAddress(local, 0), 0);
		backend.setHttpsConfigurator(new HttpsConfigurator(tls));
		backend.createContext("/QuizWeb/cliente/cadastra", troca -> registrar(troca, clientes, "email", "app", "concorda", "dispositivo"));
		backend.createContext("/QuizWeb/posicao/cadastra", troca -> registrar(troca, posicoes, "email", "app", "dispositivo", "latitude", "longitude"));
		backend.start();

		proxy = new ServerSocket(porta, 50, local);
		Thread aceitar = new Thread(() -> {
			try
			{
				while (true)
				{
					Socket cliente = proxy.accept();
					Thread conexao = new Thread(() -> encaminhar(cliente));
					conexao.setDaemon(true);
					conexao.start();
				}
			}
			catch (IOException fechado)
			{
			}
		});
		aceitar.setDaemon(true);
		aceitar.start();
	}

	/** A key pair and certificate for quiz-backend.example, made by the JDK's keytool in a temporary file. */
	private static KeyStore gerarChaves() throws IOException, GeneralSecurityException, InterruptedException
	{
		Path pasta = Files.createTempDirectory("standin");
		Path arquivo = pasta.resolve("backend.p12");
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keystore", arquivo.toString(), "-storetype", "PKCS12", "-storepass", new String(SENHA),
				"-alias", "backend", "-keyalg", "EC", "-dname", "CN=quiz-backend.example",
				"-ext", "SAN=dns:quiz-backend.example", "-validity", "2").inheritIO().start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool falhou");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(arquivo))
		{
			ks.load(in, SENHA);
		}
		Files.delete(arquivo);
		Files.delete(pasta);
		return ks;
	}

	/** A trust store holding only the backend's certificate. */
	public KeyStore getConfianca() throws IOException, GeneralSecurityException
	{
		KeyStore confianca = KeyStore.getInstance(KeyStore.getDefaultType());
		confianca.load(null, null);
		confianca.setCertificateEntry("backend", chaves.getCertificate("backend"));
		return confianca;
	}

	/** CONNECT opens a tunnel to the TLS backend; any other request goes on to the feed server. */
	private void encaminhar(Socket cliente)
	{
		try (Socket c = cliente)
		{
			InputStream in = c.getInputStream();
			// ISO-8859-1 maps each byte to one char, so the header is kept as text and sent on as it came
			StringBuilder cabecalho = new StringBuilder();
			int b;
			while (cabecalho.indexOf("\r\n\r\n", cabecalho.length() - 4) < 0 && (b = in.read()) >= 0)
				cabecalho.append((char) b);
			boolean tunel = cabecalho.toString().startsWith("CONNECT ");
			try (Socket destino = new Socket(InetAddress.getLoopbackAddress(), (tunel ? backend : server).getAddress().getPort()))
			{
				if (tunel)
					c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				else
					destino.getOutputStream().write(cabecalho.toString().getBytes(StandardCharsets.ISO_8859_1));
				Thread volta = new Thread(() -> copiar(destino, c));
				volta.setDaemon(true);
				volta.start();
				copiar(c, destino);
				volta.join();
			}
		}
		catch (IOException | InterruptedException e)
		{
		}
	}

	/** Copies what de sends to para until de closes, then closes para's sending side. */
	private static void copiar(Socket de, Socket para)
	{
		try
		{
			de.getInputStream().transferTo(para.getOutputStream());
			para.shutdownOutput();
		}
		catch (IOException e)
		{
		}
	}

	public int getPorta()
	{
		return proxy.getLocalPort();
	}

	public void parar()
	{
		try
		{
			proxy.close();
		}
		catch (IOException e)
		{
		}
		server.stop(0);
		backend.stop(0);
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

	public static void main(String[] args) throws Exception
	{
		ServidorStandIn servidor = new ServidorStandIn(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null);
		System.out.println("stand-in on 127.0.0.1:" + servidor.getPorta());
	}
}
