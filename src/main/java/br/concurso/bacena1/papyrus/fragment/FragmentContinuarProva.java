/*
 * Shows a question page from the app's assets/paginas folder in a JavaScript-enabled WebView, with
 * this fragment registered as a script interface. A WebViewClient shows the progress bar when a
 * page starts loading and hides it when loading finishes. On Android 3 tablets it also runs a
 * script that hides the page's back element. The WebView exists only after onCreateView, so
 * populaQuestao and apagaBotaoVoltar must be called after the view is created.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.concurso.bacena1.papyrus.domain.Questao;
import br.concurso.bacena1.papyrus.utils.AndroidUtils;
import br.concurso.direitotrabalho.online.papyrus.R;

public class FragmentContinuarProva extends ConcursoFragment {

	private WebView webview;
	public int newWidth;
	ProgressBar progress;

	private final static String URL_SOBRE = "http://www.questoesdeconcursos.com.br/imprimir?qt=316280";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_prova, null);

		webview = (WebView) view.findViewById(R.id.webview);

		WebSettings settings = webview.getSettings();

		progress = (ProgressBar) view.findViewById(R.id.progress);

		settings.setJavaScriptEnabled(true);

		// Exposes this fragment to the page's JavaScript under the name LivroAndroid.
		webview.addJavascriptInterface(this, "LivroAndroid");

		// The client is set here, before any populaQuestao call, so the first page load already
		// toggles the progress bar.
		monitoraWebView(webview);

		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Zoom settings are applied once the hosting activity exists, after onCreateView has
		// assigned webview.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}

	public void populaQuestao(String urlHtml) {

		webview.loadUrl("file:///android_asset/paginas/" + urlHtml);
	}

	public void populaQuestao(Questao questao) {

		webview.loadUrl("file:///android_asset/paginas/" + questao.getCodigo()
				+ ".html");
	}

	// metodo que monitora o carregamento do webview
	private void monitoraWebView(WebView webview) {

		webview.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				progress.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView webview, String url) {
				super.onPageFinished(webview, url);

				// On tablets the page's own back element is hidden, and this runs only after the
				// page has finished loading, so the element can be found.
				if (AndroidUtils.isAndroid_3_Tablet(getActivity())) {
					apagaBotaoVoltar();
				}

				progress.setVisibility(View.INVISIBLE);

			}
		});
	}

	// metodo para apagar o botao voltar do webview
	public void apagaBotaoVoltar() {

		String jsApagar = "document.getElementById('voltar').style.display='none';";

		// A javascript: URL runs the snippet inside the current page; the page must contain an
		// element with id voltar for the style change to apply.
		webview.loadUrl("javascript:" + jsApagar + ";");

	}

	public void voltar() {

		// Ends the hosting activity, which also removes this fragment.
		getActivity().finish();

	}

}
