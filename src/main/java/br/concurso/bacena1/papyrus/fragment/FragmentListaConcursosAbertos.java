/*
 * List of open public-service exams, loaded from RSSConcursosAbertosService by an AsyncTask that
 * starts once the activity is created. getData turns each Concurso into a map of display strings,
 * and a ListaAdapter binds those maps to row views through the paired from and to arrays. It also
 * stores the Concurso list in listaConcursos, which onListItemClick uses to open the selected
 * notice link. An empty result, including a failed connection, opens the ListaVaziaConcursos
 * screen with a warning instead of the list. UpdateListaThread does the same load and branch,
 * using handlers instead of AsyncTask callbacks.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import br.concurso.bacena1.papyrus.activity.ListaVaziaConcursos;
import br.concurso.bacena1.papyrus.domain.Concurso;
import br.concurso.bacena1.papyrus.utils.RSSConcursosAbertosService;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentListaConcursosAbertos extends ListFragment {

	/**
	 * Keys in from and view ids in to pair by index, such as "vagas" with R.id.vagas; linkEdital
	 * is stored in each map but not shown, because it is not listed here.
	 */
	String[] from = new String[] { "orgao", "prazo", "vagas", "salario",
			"escolaridade", "localTrabalho" };
	int[] to = new int[] { R.id.orgao, R.id.prazo, R.id.vagas, R.id.salario,
			R.id.escolaridade, R.id.localTrabalho };
	ArrayList<Map<String, String>> list;
	ListaAdapter adapter;

	List<Concurso> listaConcursos;

	Thread updateListaThread;
	UpdateListaTask task;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// chama a task que vai atualizar a lista para atualiza-la depois que
		// esta tela for criada
		task = new UpdateListaTask(getActivity());
		// doInBackground runs off the UI thread, and onPostExecute later updates the list on the
		// UI thread.
		task.execute();

		// deixando espaço entre os simulados
		int dip = 10;
		Resources r = getResources();
		float densidade = r.getDisplayMetrics().density;
		// Converts 10 dip to pixels, adding 0.5 to round; at density 2.0 this gives 20.5, which
		// becomes 20 px.
		int px = (int) (dip * densidade + 0.5f);
		getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		getListView().setDividerHeight(px);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// position: 0, 1, 2 ...

		Concurso concurso = listaConcursos.get(position);

		Uri uri = Uri.parse(concurso.getLinkEdital());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);

	}

	// DICIONARIO
	private HashMap<String, String> putData(String orgao, String prazo,
			String vagas, String salario, String escolaridade,
			String localTrabalho, String linkEdital) {

		HashMap<String, String> item = new HashMap<String, String>();

		item.put("orgao", orgao);
		// Every field except orgao and linkEdital gets a label prefix, for example vagas "3"
		// becomes "Vagas: 3".
		item.put("prazo", "Prazo: " + prazo);
		item.put("vagas", "Vagas: " + vagas);
		item.put("salario", "Salário: " + salario);
		item.put("escolaridade", "Escolaridade: " + escolaridade);
		item.put("localTrabalho", "Local de Trabalho: " + localTrabalho);
		item.put("linkEdital", linkEdital);

		return item;
	}

	// METODO QUE RETORNA A LISTA
	public ArrayList<Map<String, String>> getData() {

		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		try {
			// If this call throws IOException, the loop never runs and an empty list is returned,
			// which onPostExecute treats as having no data.
			listaConcursos = RSSConcursosAbertosService
					.getConcursos(getActivity());

			for (int i = 0; i < listaConcursos.size(); i++) {
				list.add(putData(listaConcursos.get(i).getOrgao(), // getORGAO
						listaConcursos.get(i).getPrazo(), // getPRAZO
						listaConcursos.get(i).getVagas(), // getVAGAS
						listaConcursos.get(i).getSalario(), // getSALARIO
						listaConcursos.get(i).getEscolaridade(), // getESCOLARIDADE
						listaConcursos.get(i).getLocalTrabalho(), // getLOCAL_TRABALHO
						listaConcursos.get(i).getLinkEdital() // getLINK
				));
			}

			return list;

		} catch (IOException e) {
			// NÃO possui conexão.
			e.printStackTrace();
		}

		return list;
	}

	public void cancelTask() {
		// task is set only in onActivityCreated; cancel(true) also interrupts the background
		// thread if it is running.
		task.cancel(true);
	}

	public class UpdateListaTask extends
			AsyncTask<Void, Void, ArrayList<Map<String, String>>> {

		private Context context;

		public UpdateListaTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ArrayList<Map<String, String>> doInBackground(
				final Void... params) {

			// Stores the result in the shared list field as well as returning it to onPostExecute.
			list = getData();
			return list;

		}

		@Override
		protected void onPostExecute(ArrayList<Map<String, String>> resultList) {

			// An empty result opens the warning screen instead of setting an adapter.
			if (resultList.isEmpty() == true) {
				Intent intent = new Intent(getActivity(),
						ListaVaziaConcursos.class);
				intent.putExtra("aviso", "Verifique sua conexão!");
				startActivity(intent);
				
			} else {
				adapter = new ListaAdapter(getActivity(), resultList,
						R.layout.row_concurso_aberto, from, to);

				setListAdapter(adapter);
			}
			
		}

	}

	public class UpdateListaThread extends Thread {

		/**
		 * Like the handler below, this is created when the thread object is built, so it runs on
		 * that thread's looper; the thread must be constructed on the main thread for its UI work.
		 */
		private Handler handlerClear = new Handler() {

			public void handleMessage(Message msg) {

				adapter = new ListaAdapter(getActivity(), list,
						R.layout.row_concurso_aberto, from, to);

				setListAdapter(adapter);

			}

		};

		private Handler handlerEmpty = new Handler() {
			public void handleMessage(Message msg) {

				Intent intent = new Intent(getActivity(),
						ListaVaziaConcursos.class);
				intent.putExtra("aviso", "Verifique sua conexão!");
				startActivity(intent);
			}


		};

		public void run() {

			// Loads on this worker thread, then hands the UI work to one of the two handlers
			// depending on whether any rows came back.
			list = getData();

			if (list.isEmpty() == true) {
				handlerEmpty.sendEmptyMessage(0);
			} else {
				handlerClear.sendEmptyMessage(0);
			}
		}
	}

}
