package br.concurso.bacena1.papyrus.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.concurso.bacena1.papyrus.domain.Questao;
import br.concurso.bacena1.papyrus.utils.AndroidUtils;
import br.concurso.direitotrabalho.online.papyrus.R;

public class FragmentProva extends ConcursoFragment {
	ProgressBar progress;
	public int newWidth;
	/**
	 * Page scripts call this fragment's public methods through the name LivroAndroid, which is
	 * registered in onCreateView.
	 */
	private WebView webview;
	private static final String URL_SOBRE = "file:///android_asset/sobre.html";
	/**
	 * Only the server-question overload sets this. Loading the error page leaves it unchanged, so
	 * recarregar retries the failed question. It stays empty until a server question is loaded.
	 */
	public String urlAtual = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, the XML root's layout params are dropped; the params set below
		// replace them.
		View view = inflater.inflate(R.layout.fragment_prova, null);

		// Pega o webview para injetar as questoes
		webview = (WebView) view.findViewById(R.id.webview);

		// Pega o progress bar
		progress = (ProgressBar) view.findViewById(R.id.progress);

		// ativar javascript
		webview.getSettings().setJavaScriptEnabled(true);
		// add a objeto
		webview.addJavascriptInterface(this, "LivroAndroid");
		// Monitora a url
		monitoraWebView(webview);
		
		// define o LayoutParams da view 
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WebSettings settings = webview.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}

	/** injeta a questão local */
	public void populaQuestao(String urlHtml) {
		// Local pages don't update urlAtual, so recarregar still reloads the last server question.
		webview.loadUrl("file:///android_asset/paginas/" + urlHtml);
	}

	/** injeta a questão no webview */
	public void populaQuestao(Questao questao) {
		
		// Tablets get a separate page path. The question code becomes the file name: code 123
		// loads 123.html under the chosen path.
		if(AndroidUtils.isTablet(getActivity().getApplicationContext())){
			//Informar a url do servidor onde as questões são abertas para tablet
			urlAtual = "https://www.questoes-online.example/concurso-publico/tablet/direito-trabalho/"+ questao.getCodigo() + ".html";
			webview.loadUrl(urlAtual);
			
		}else{
			//Informar a url do servidor onde as questões são abertas
			urlAtual = "https://www.questoes-online.example/concurso-publico/direito-trabalho/"+ questao.getCodigo() + ".html";
			webview.loadUrl(urlAtual);
		}
	
	}
	/** Método que monitora a webview */
	
	private void monitoraWebView(WebView webview) {
		
		//Monitorando a webview
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView webview, String url,Bitmap favicon) {
				super.onPageStarted(webview, url, favicon);
				progress.setVisibility(View.VISIBLE);
			}
			
			//Ao receber um erro, carrega a página sobre
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Loading the error page starts a new load, and that load's onPageFinished hides
				// the progress bar.
				carregarPaginaErro();
			}
			
			@Override
			public void onPageFinished(WebView webview, String url) {
				super.onPageFinished(webview, url);

				//apagar o botão voltar do site quando for tablet android 3.0
				if (AndroidUtils.isAndroid_3_Tablet(getActivity())) {
					// This runs after every finished load, only on that tablet type.
					apagaBotaoVoltar();	
				}
				
				
				progress.setVisibility(View.INVISIBLE);
			}
		});
	}
	/** Carregar a página de erro padrão */
	public void carregarPaginaErro() {
		//carregar página de erro na web view
		webview.loadUrl(URL_SOBRE);
	}
	
		/** Esconde o botão voltar da página */
	public void apagaBotaoVoltar() {
		String jsApagar = "document.getElementById('voltar').style.display='none';";
		// A javascript: URL runs the script in the current page instead of navigating away.
		webview.loadUrl("javascript:" + jsApagar + ";");
	}

	/** Voltar */
	public void voltar() {
		getActivity().finish();
	}
	
	/** recarregar */
	public void recarregar() {
		//recarregar a url
		webview.loadUrl(urlAtual);
	}
	
	/** Link para o GooglePlay */
	public void irGooglePlay() {
		//URL do GooglePlay
		String url = "market://details?id=br.concurso.direitotrabalho.papyrus";
		
		//Abrir essa url no GooglePlay
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// With no app for the market: scheme, startActivity throws ActivityNotFoundException; the
		// toast reports it instead of crashing.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(), "Você não possui o aplicativo do Google Play instalado!", Toast.LENGTH_SHORT).show();
		}

	}
	

}
