/*
 * Form for setting up a new exam simulation, with four spinners for subtopic, exam board, number
 * of questions and type. Each spinner's listener stores the selected position in a field. Pressing
 * the generate button shows a progress bar, and a worker thread then copies those fields into
 * intent extras and starts TelaProva. A Handler on the main thread hides the bar again after
 * startActivity returns. onResume also hides the bar, so it is gone when the user comes back to
 * this screen.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import br.concurso.bacena1.papyrus.activity.TelaProva;
import br.concurso.bacena1.papyrus.domain.Banca;
import br.concurso.bacena1.papyrus.domain.DireitoDoTrabalho;
import br.concurso.direitotrabalho.online.papyrus.R;

public class FragmentDisciplinas extends ConcursoFragment implements
		View.OnClickListener {

	Spinner subtopico;
	Spinner banca;
	Spinner qtdQuestoes;
	Spinner tipo;
	/**
	 * These defaults match each spinner's first position; qtdPorTopico 5 equals (0 + 1) * 5, the
	 * value for position 0.
	 */
	int posSubtopico = 0;
	int posBanca = 0;
	int qtdPorTopico = 5;
	int numTipo = 0;

	ImageView btGerarSimulado;
	ProgressBar progressBar;

	Thread disciplinaThread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_disciplinas, null);

		progressBar = (ProgressBar) view.findViewById(R.id.progressDisciplinas);
		progressBar.setVisibility(View.INVISIBLE);

		btGerarSimulado = (ImageView) view.findViewById(R.id.btnGerarSimulado);
		btGerarSimulado.setOnClickListener(this);

		subtopico = (Spinner) view.findViewById(R.id.subtopico);

		ArrayAdapter<String> spinnerArrayAdapterSubtopico = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item);
		// Items are added in the enum's declaration order, so a selected position is the index
		// into DireitoDoTrabalho.values(), and reordering the enum changes what a stored position
		// means.
		for (DireitoDoTrabalho topico : DireitoDoTrabalho.values()) {
			spinnerArrayAdapterSubtopico.add(topico.descricao);
		}
		spinnerArrayAdapterSubtopico.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		subtopico.setAdapter(spinnerArrayAdapterSubtopico);

		subtopico
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							AdapterView<?> parent,
							View view, int posicao,
							long id) {
						posSubtopico = posicao;
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> parent) {

					}
				});

		banca = (Spinner) view.findViewById(R.id.banca);

		ArrayAdapter<String> spinnerArrayAdapterBanca = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item);
		// As with subtopics, positions follow the order of Banca.values().
		for (Banca bancas : Banca.values()) {
			spinnerArrayAdapterBanca.add(bancas.descricao);
		}
		spinnerArrayAdapterBanca
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		banca.setAdapter(spinnerArrayAdapterBanca);

		banca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view,
					int posicao, long id) {
				posBanca = posicao;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		qtdQuestoes = (Spinner) view.findViewById(R.id.spinner1);
		// The quantity spinner is disabled, so the user cannot change it and qtdPorTopico stays at
		// the value for the initial selection.
		qtdQuestoes.setEnabled(false);

		ArrayAdapter<CharSequence> adapterQuantidade = ArrayAdapter
				.createFromResource(getActivity(), R.array.quantidade,
						android.R.layout.simple_spinner_item);
		adapterQuantidade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		qtdQuestoes.setAdapter(adapterQuantidade);

		qtdQuestoes
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Converts position into a question count: position 0 gives 5, 1 gives 10,
						// 2 gives 15.
						qtdPorTopico = ((position + 1) * 5);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		tipo = (Spinner) view.findViewById(R.id.tipo);

		ArrayAdapter<CharSequence> adapterTipo = ArrayAdapter
				.createFromResource(getActivity(), R.array.tipo,
						android.R.layout.simple_spinner_item);
		adapterTipo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tipo.setAdapter(adapterTipo);

		tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The raw position in the R.array.tipo list is passed on as the type number.
				numTipo = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears a progress bar left visible by the last generate click when the user returns to
		// this screen.
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == btGerarSimulado) {

			Context context = getActivity();
			// Shown on the UI thread before the worker starts; the thread's handler hides it
			// again.
			progressBar.setVisibility(View.VISIBLE);
			Intent intent = new Intent(context, TelaProva.class);

			// A new thread is created on every click, and the field keeps only the latest one.
			disciplinaThread = new DisciplinaThread(intent);
			disciplinaThread.start();

		}
	}

	////////////////////////////////
	// classes para processamento //
	////////////////////////////////

	// classe da thread
	public class DisciplinaThread extends Thread {

		private Intent intent;

		public DisciplinaThread(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {

			// passando parametros da tela disciplinas para o intent
			intent.putExtra("subtopico", posSubtopico);
			// Extras carry spinner positions; questoesPorTopico already holds the converted count
			// (for example 5), not a position.
			intent.putExtra("banca", posBanca);
			intent.putExtra("questoesPorTopico", qtdPorTopico);
			intent.putExtra("tipo", numTipo);

			startActivity(intent);

			// Sends a message to the main-thread handler, because progressBar must not be changed
			// from this worker thread.
			handlerClear.sendEmptyMessage(0);
		}

		/**
		 * Field initializers run in the constructor, which is called from onClick on the main
		 * thread, so this Handler is bound to the main looper.
		 */
		private Handler handlerClear = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				progressBar.setVisibility(View.INVISIBLE);
			}
		};
	}

}
