/*
 * Sends HTTP GET requests to a remote service through one shared DefaultHttpClient and packs the
 * status code and body into a WebServiceResponse. Each sender URL-encodes its arguments, builds a
 * query string, sets 10-second connect and read timeouts on the shared client parameters, runs the
 * request and reads the body with responseJSON. Any exception aborts the request and returns code
 * 404 with a fixed message, so callers cannot tell a network failure from a real 404. getUUID is
 * independent of the request methods.
 */
package br.concurso.bacena1.papyrus.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class WebServices {
	private static WebServices _instance = new WebServices();
	/**
	 * One client, and its parameters, serve every request made through the shared instance, so
	 * timeout settings persist across calls.
	 */
	public DefaultHttpClient _httpclient = new DefaultHttpClient();
	public String url;

	private WebServices(){}

	public static WebServices getInstance(){
		return _instance;
	}
	
	/**
	 * Reads the whole stream into memory and decodes it with the platform default charset, which
	 * is UTF-8 on Android.
	 */
	private String responseString(InputStream is) throws IOException{
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int lidos;
		
		while ((lidos = is.read(bytes)) > 0) {
            baos.write(bytes, 0, lidos);
        }
		
		return new String(baos.toByteArray());
	}
	
	private String responseJSON(InputStream is) throws IOException{
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int lidos;
		
		while ((lidos = is.read(bytes)) > 0) {
            baos.write(bytes, 0, lidos);
        }
		String result = new String(baos.toByteArray());
			
		// Filters the decoded text one char at a time, so surrogate halves, which lie below 65000,
		// are kept.
		StringBuilder properString = new StringBuilder("");

		char[] utf8=result.toCharArray();

		// Drops characters at or above U+FDE8
		for (int i=0; i<utf8.length; i++)
		    if (utf8[i] < 65000)
		        properString.append(utf8[i]);
		
		return properString.toString();
	}
	
	
	/**
	 * Strips the four hyphens from the 36-character form of a random UUID, leaving 32 hex digits.
	 */
	public String getUUID(){
		UUID idOne = UUID.randomUUID();
		String uuid = idOne.toString();
		String uuid32="";
		for(int i=0;i<uuid.length();i++){
			if(uuid.charAt(i) != '-'){
				uuid32 = uuid32+uuid.charAt(i);
			}
		}
		return uuid32;
	}	
	
	/**
	 * Enviar coordenada papyrus.
	 *
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @param email the email
	 * @return the web service response
	 */
	public WebServiceResponse enviarCoordenadaPapyrus(String latitude, String longitude, String email){
		WebServiceResponse serviceResponse = new WebServiceResponse();
		// If encoding throws, for example on a null argument, the unencoded value is used as is;
		// an email "a b@x" encodes to "a+b%40x".
		String latitudeEncoded = latitude;
		String longitudeEncoded = longitude;
		String emailEncoded = email;

		try {
			latitudeEncoded = URLEncoder.encode(latitude, "UTF-8");
			longitudeEncoded = URLEncoder.encode(longitude, "UTF-8");
			emailEncoded = URLEncoder.encode(email, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String urlService = "https://quiz-backend.example:8080/QuizWeb/posicao/cadastra?email="+emailEncoded+"&app=direito-trabalho-online&dispositivo=android&latitude="+latitudeEncoded+"&longitude="+longitudeEncoded;
		String result = "";
		int resCode= 0;

		// Set on the shared client's parameters, so they also apply to every later request.
		HttpConnectionParams.setConnectionTimeout(_httpclient.getParams(), 10000); //Timeout Limit
		HttpConnectionParams.setSoTimeout(_httpclient.getParams(), 10000);
		
		HttpGet httpget = new HttpGet(urlService);

		try {
			HttpResponse response = _httpclient.execute(httpget);			
			HttpEntity entity = response.getEntity(); 
			resCode = response.getStatusLine().getStatusCode();

			// With no entity the body stays "", but the real status code is still returned.
			if (entity != null) {

				InputStream instream = entity.getContent();
				result = responseJSON(instream);
				instream.close();
				
			}
			
			serviceResponse.setResCode(resCode);
			serviceResponse.setResponse(result);
			
		} catch(Exception e){
			// Aborting releases the connection so the shared client can reuse it.
			httpget.abort();

			serviceResponse.setResCode(404);
			serviceResponse.setResponse("Verifique sua conexão");
		}
		
		return serviceResponse;

	}
	

	/**
	 * Enviar e-mail papyrus.
	 *
	 * @param email the email
	 * @param aceitou the aceitou
	 * @return the web service response
	 */
	public WebServiceResponse enviarEmailPapyrus(String email, String aceitou){
		WebServiceResponse serviceResponse = new WebServiceResponse();
		String emailEncoded = email;

		try {
			emailEncoded = URLEncoder.encode(email, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// aceitou is appended to the query string without encoding.
		String urlService = "https://quiz-backend.example:8080/QuizWeb/cliente/cadastra?email="+emailEncoded+"&app=direito-trabalho-online&concorda="+aceitou+"&dispositivo=android";
		String result = "";
		int resCode= 0;

		HttpConnectionParams.setConnectionTimeout(_httpclient.getParams(), 10000); //Timeout Limit
		HttpConnectionParams.setSoTimeout(_httpclient.getParams(), 10000);
		
		HttpGet httpget = new HttpGet(urlService);

		try {
			HttpResponse response = _httpclient.execute(httpget);			
			HttpEntity entity = response.getEntity(); 
			resCode = response.getStatusLine().getStatusCode();

			if (entity != null) {

				InputStream instream = entity.getContent();
				result = responseJSON(instream);
				instream.close();
				
			}
			
			serviceResponse.setResCode(resCode);
			serviceResponse.setResponse(result);
			
		} catch(Exception e){
			httpget.abort();

			serviceResponse.setResCode(404);
			serviceResponse.setResponse("Verifique sua conexão");
		}
		
		return serviceResponse;

	}
	
}
