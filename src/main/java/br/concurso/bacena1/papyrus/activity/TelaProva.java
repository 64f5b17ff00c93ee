/*
 * Runs one quiz session: a background thread loads the questions matching the subtopic, board and
 * answer count passed in the intent, picks a random subset, and saves a new simulado row plus one
 * QuestaoSimulado row per picked question. Handlers on the main thread then show the first
 * question, and button clicks move the index k through the parallel lists questoes and
 * questoesSimulado. Answering grades the checked option against the gabarito, repaints the footer
 * buttons and saves the counters on a worker thread. After the last answer, a final save runs once
 * the pending update has finished, and the answer button opens the results screen.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.bacena1.papyrus.domain.Banca;
import br.concurso.bacena1.papyrus.domain.DireitoDoTrabalho;
import br.concurso.bacena1.papyrus.domain.Questao;
import br.concurso.bacena1.papyrus.domain.QuestaoSimulado;
import br.concurso.bacena1.papyrus.domain.Simulado;
import br.concurso.bacena1.papyrus.fragment.FragmentProva;
import br.concurso.bacena1.papyrus.utils.AdMobsUtil;
import br.concurso.bacena1.papyrus.utils.SegmentedControlButton;
import br.concurso.direitotrabalho.online.papyrus.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.UUID;

public class TelaProva extends ConcursoActivity implements View.OnClickListener
{	
	private EasyTracker easyTracker = null;
	Database bd;
	/**
	 * subtopico, banca, qtdPorTopico and numTipo come from the intent extras; numAlternativas is
	 * derived from numTipo in onCreate and is used to filter the database query.
	 */
	int subtopico, banca, qtdPorTopico, numTipo, numAlternativas;
	FrameLayout frameLayoutProva;
	ArrayList<Questao> questoes_disponiveis;
	/**
	 * updateSimulado is read by FinalizaSimuladoThread, which joins it, so it must hold the most
	 * recently started update before the final save starts.
	 */
	Thread provaThread, updateSimulado, finalizaSimulado;
	FragmentProva prova;
	String nome;
	RadioGroup rgCE,rgAB,rgABC,rgABCD,rgABCDE;
	Simulado simulado;
	QuestaoSimulado questaoSimulado;
	boolean simuladoFinalizado;
	View viewCE,viewAB,viewABC,viewABCD,viewABCDE;
	SegmentedControlButton alternativaC,alternativaE,alternativaA_2,
			alternativaB_2,alternativaA_3,alternativaB_3,alternativaC_3,alternativaA_4,
			alternativaB_4,alternativaC_4,alternativaD_4,alternativaA_5,alternativaB_5,
			alternativaC_5,alternativaD_5,alternativaE_5;
	/**
	 * Parallel to questoes: the entry at index i holds the answer state of questoes.get(i), and
	 * both lists are indexed by k.
	 */
	ArrayList<QuestaoSimulado> questoesSimulado;
	ArrayList<Questao> questoes;
	/**
	 * Index of the question on screen, kept between 0 and questoes.size() - 1 by the enabling and
	 * disabling of the voltar and avancar buttons.
	 */
	int k;
	Button responder,avancar,voltar;
	/**
	 * Running totals copied into simulado before each save; questoes_corretas is raised inside
	 * paintCheckBox.
	 */
	int questoes_respondidas,questoes_corretas;
	TextView headerQuestoes;
	int simulado_id;
	int state[]; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prova);
		
        easyTracker = EasyTracker.getInstance(this);
		
		nome = "";
		simulado_id = 0;
		simuladoFinalizado = false;
		k = 0;
		questoes_respondidas = 0;
		questoes_corretas = 0;
		subtopico = 0;
		banca = 0;
		qtdPorTopico = 5;
		numTipo = 0;
		numAlternativas = 0;
		
		bd = Database.getInstance(getApplicationContext());
		
		// The intent must carry extras, because b is used without a check; getInt returns 0 for a
		// key that is absent.
		Bundle b = getIntent().getExtras();
		subtopico = b.getInt("subtopico");
		banca = b.getInt("banca");
		qtdPorTopico = b.getInt("questoesPorTopico");
		numTipo = b.getInt("tipo");
		
		frameLayoutProva = (FrameLayout) findViewById(R.id.frame_layout_prova);
		viewCE = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_footer_prova_ce, null);
		viewAB = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_footer_prova_ab, null);
		viewABC = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_footer_prova_abc, null);
		viewABCD = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_footer_prova_abcd, null);
		viewABCDE = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_footer_prova_abcde, null);
		
		// numTipo selects both the footer that is added and the answer count passed to the query:
		// 0 gives the C/E footer with 0, 1 gives five options, 2 four, 3 three and 4 two. Any
		// other value adds no footer and leaves numAlternativas at 0.
		if(numTipo == 0)
		{
			numAlternativas = 0;
			frameLayoutProva.addView(viewCE);
		}
		else if(numTipo == 1)
		{
			numAlternativas = 5;
			frameLayoutProva.addView(viewABCDE);
		}
		else if(numTipo == 2)
		{
			numAlternativas = 4;
			frameLayoutProva.addView(viewABCD);
		}
		else if(numTipo == 3)
		{
			numAlternativas = 3;
			frameLayoutProva.addView(viewABC);
		}
		else if(numTipo == 4)
		{
			numAlternativas = 2;
			frameLayoutProva.addView(viewAB);
		}
		
		// These lookups run after addView, so the controls of the footer just added are in the
		// hierarchy and can be found.
		rgCE = (RadioGroup) findViewById(R.id.groupCE);
		
		rgAB = (RadioGroup) findViewById(R.id.groupAB);
		
		rgABC = (RadioGroup) findViewById(R.id.groupABC);
		
		rgABCD = (RadioGroup) findViewById(R.id.groupABCD);
		
		rgABCDE = (RadioGroup) findViewById(R.id.groupABCDE);
		
		alternativaC = (SegmentedControlButton) findViewById(R.id.optionC);
		alternativaE = (SegmentedControlButton) findViewById(R.id.optionE);
		
		alternativaA_2 = (SegmentedControlButton) findViewById(R.id.option1_2);
		alternativaB_2 = (SegmentedControlButton) findViewById(R.id.option2_2);
		
		alternativaA_3 = (SegmentedControlButton) findViewById(R.id.option1_3);
		alternativaB_3 = (SegmentedControlButton) findViewById(R.id.option2_3);
		alternativaC_3 = (SegmentedControlButton) findViewById(R.id.option3_3);
		
		alternativaA_4 = (SegmentedControlButton) findViewById(R.id.option1_4);
		alternativaB_4 = (SegmentedControlButton) findViewById(R.id.option2_4);
		alternativaC_4 = (SegmentedControlButton) findViewById(R.id.option3_4);
		alternativaD_4 = (SegmentedControlButton) findViewById(R.id.option4_4);
		
		alternativaA_5 = (SegmentedControlButton) findViewById(R.id.option1_5);
		alternativaB_5 = (SegmentedControlButton) findViewById(R.id.option2_5);
		alternativaC_5 = (SegmentedControlButton) findViewById(R.id.option3_5);
		alternativaD_5 = (SegmentedControlButton) findViewById(R.id.option4_5);
		alternativaE_5 = (SegmentedControlButton) findViewById(R.id.option5_5);
		
		headerQuestoes = (TextView) findViewById(R.id.tHeaderProva);

		// All three buttons stay disabled until handlerClear has the questions ready on the main
		// thread.
		avancar = (Button) findViewById(R.id.buttonAvancar);
		avancar.setOnClickListener(this);
		avancar.setEnabled(false);
		
		voltar = (Button) findViewById(R.id.buttonVoltar);
		voltar.setOnClickListener(this);
		voltar.setEnabled(false);
		
		responder = (Button) findViewById(R.id.buttonResponder);
		responder.setOnClickListener(this);
		responder.setEnabled(false);
		
		// subtopico and banca are used as enum ordinals, so a value outside the range of values()
		// throws ArrayIndexOutOfBoundsException here.
		easyTracker.send(MapBuilder.createEvent("Subtópico","Click",
                DireitoDoTrabalho.values()[subtopico].getDescricao(),null).build());
        easyTracker.send(MapBuilder.createEvent("Banca","Click",
        		Banca.values()[banca].getDescricao(),null).build());
        easyTracker.send(MapBuilder.createEvent("Qtd de Questões","Click",
        		String.valueOf(qtdPorTopico),null).build());

		// The thread object is built here on the main thread, so the Handlers created in its field
		// initializers are bound to the main looper.
		provaThread = new ProvaThread(bd,this);  
		provaThread.start();
	}
	
	@Override
	public void onStart() 
    {
		super.onStart();
        // Start the analytics tracking
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() 
    {
        super.onStop();
        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop(this);
    }
	
	@Override
	public void onBackPressed()
	{
		// Back does not close the screen directly; it goes through the confirmation dialog.
		confirmQuit();
	}
	
	/**
	 * Shows a yes/no dialog; only "Sim" finishes the activity, and "Não" just dismisses the
	 * dialog.
	 */
	public void confirmQuit()
	{
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Deseja sair do simulado?")
		.setPositiveButton("Sim", new DialogInterface.OnClickListener() 
		{		
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{				
				finish();
			}
		})
		.setNegativeButton("Não", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		})
		.create().show();
	}
	
	/**
	 * Shown when the query returned no rows; the only button finishes the activity, because there
	 * is nothing to display.
	 */
	public void informNoQuestion(int posicaoBanca)
	{
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Sem questões deste tipo para a banca " + Banca.values()[posicaoBanca].getDescricao() + "!")
		.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
		{		
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{				
				finish();
			}
		})
		.create().show();
	}
	
	public class ProvaThread extends Thread
	{
		private Database bd;
		/**
		 * A Handler built without a looper argument binds to the creating thread; these
		 * initializers run in the constructor on the main thread, so handleMessage can touch
		 * views.
		 */
		private Handler handlerNoQuestion = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				informNoQuestion(banca);
			}
		};
		private Handler handlerClear = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Shows question 1 of n, looks up the fragment that renders questions and resets k
				// to 0 before populating it.
				headerQuestoes.setText("Questão " + 1 + "/" + questoes.size());						
				prova = (FragmentProva) getSupportFragmentManager().findFragmentById(R.id.fragProva);
				k = 0;
				prova.populaQuestao(questoes.get(k));	
				responder.setEnabled(true);
				// With a single question there is nothing to advance to, so avancar stays
				// disabled.
				if(questoes.size() > 1)
					avancar.setEnabled(true);	
				AdMobsUtil.addAdView(telaProva);
			}
		};
		
		private TelaProva telaProva;
		
		public ProvaThread (Database bd, TelaProva telaProva)
		{
			this.telaProva = telaProva;
			this.bd = bd;
		}
		
		@Override
		public void run()
		{
			if(!bd.isDatabaseOpen())
				bd.open();
			// Rows are filtered by subtopic, board and answer count; each row is turned into a
			// Questao below.
			Cursor cursor_questoes = bd.selectQuestoes(subtopico,banca,numAlternativas);
			questoes_disponiveis = new ArrayList<Questao>(cursor_questoes.getCount());
			if (cursor_questoes != null) 
			{
				if (cursor_questoes.moveToFirst())
				{
					do
					{
						Questao questao = new Questao();
						int questao_id = cursor_questoes.getInt(cursor_questoes.getColumnIndex("questao_id"));
						String gabarito = cursor_questoes.getString(cursor_questoes.getColumnIndex("gabarito"));
						String codigo = cursor_questoes.getString(cursor_questoes.getColumnIndex("codigo"));
						int subtopico = cursor_questoes.getInt(cursor_questoes.getColumnIndex("subTopico"));
						int banca = cursor_questoes.getInt(cursor_questoes.getColumnIndex("banca"));
						// The stored integer 1 means multiple choice; any other value means the
						// C/E form.
						boolean multiplaEscolha = (cursor_questoes.getInt(cursor_questoes.getColumnIndex("ehMultiplaEscolha")) == 1) ? true : false;
						int qtdAlternativas =cursor_questoes.getInt(cursor_questoes.getColumnIndex("numAlternativas"));
						questao.setQuestao_id(questao_id);
						questao.setGabarito(gabarito);
						questao.setCodigo(codigo);
						questao.setSubtopico(subtopico);
						questao.setBanca(banca);
						questao.setMultiplaEscolha(multiplaEscolha);
						questao.setQtdAlternativas(qtdAlternativas);
						questoes_disponiveis.add(questao);
					}
					while(cursor_questoes.moveToNext());
				}
			}
			cursor_questoes.close();
			// With no rows, the main thread is asked to show the no-question dialog and the
			// session ends without a simulado record.
			if(questoes_disponiveis.size() != 0)
			{
				questoes = new ArrayList<Questao>();
				if (questoes_disponiveis != null)
					questoes.addAll(rand(questoes_disponiveis,qtdPorTopico));	
				// The random name is the key used just below to read back the id of the row that
				// was inserted.
				nome = getUUID();
				simulado = new Simulado();
				simulado.setNome(nome);
				simulado.setFinalizado(false);
				simulado.setTotalQuestoes(questoes.size());
				simulado.setQuestoesCorretas(questoes_corretas);
				simulado.setQuestoesRespondidas(questoes_respondidas);
				simulado.setNumAlternativas(numAlternativas);
				bd.inserirSimulado(simulado);
				// Reads back the inserted row to learn its generated id; if several rows match,
				// the last one read wins, and if none match, simulado_id stays 0.
				Cursor cursor_simulado = bd.selectSimulado(nome);
				if (cursor_simulado != null) 
				{
					if (cursor_simulado.moveToFirst())
					{
						do
						{
							simulado_id = cursor_simulado.getInt(cursor_simulado.getColumnIndex("simulado_id"));
						}
						while(cursor_simulado.moveToNext());
					}
				}
				cursor_simulado.close();
				simulado.setSimulado_id(simulado_id);
				questoesSimulado = new ArrayList<QuestaoSimulado>();	
				// Builds one unanswered QuestaoSimulado per picked question, in the same order, so
				// that index k lines up in both lists.
				for(int i = 0 ; i < questoes.size() ; i++)
				{
					questaoSimulado = new QuestaoSimulado();
					questaoSimulado.setSimulado_id(simulado.getSimulado_id());
					questaoSimulado.setQuestao_id(questoes.get(i).getQuestao_id());
					questaoSimulado.setRespondida(false);
					questoesSimulado.add(questaoSimulado);
				}	
				// Posts to the main thread to show the first question; the per-question rows are
				// inserted after this message is sent.
				handlerClear.sendEmptyMessage(0);
				for(int i = 0 ; i < questoes.size() ; i++)
				{
					bd.inserirQuestaoSimulado(questoesSimulado.get(i));
				}
			}
			else
			{
				handlerNoQuestion.sendEmptyMessage(0);
				return;
			}
		}
	}
	
	/**
	 * Returns a random UUID with its hyphens dropped: the 36-character textual form has 4 hyphens,
	 * so the result is 32 hexadecimal characters.
	 */
	public String getUUID()
	{
		UUID idOne = UUID.randomUUID();
		String uuid = idOne.toString();
		String uuid32 = "";
		for(int i = 0 ; i < uuid.length() ; i++)
		{
			if(!(uuid.charAt(i) == '-'))
				uuid32 += uuid.charAt(i);
		}
		return uuid32;
	}

	/**
	 * Handles the three footer buttons: avancar and voltar move k and redraw the question, and
	 * responder either grades the current question or, once all are answered, opens the results.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v == avancar)
		{		
			// Leaving index 0 makes voltar usable; with 3 questions, avancar moves k from 0 to 1
			// (showing "Questão 2/3") and then to 2, where avancar is disabled.
			if(k == 0)
				voltar.setEnabled(true);
			k++;
			headerQuestoes.setText("Questão " + (k + 1) + "/" + questoes.size());			
			if(k == questoes.size() - 1)
				avancar.setEnabled(false);
			// The footer is cleared first and then rebuilt from the stored answer state, so the
			// marks of the previous question never carry over.
			resetCheckBox(questoes.get(k));
			rePaintCheckBox(questoesSimulado.get(k), questoes.get(k));
			// rePaintCheckBox disables responder for answered questions, so it is turned back on
			// here to keep "Finalizar" reachable from any question.
			if(simuladoFinalizado)
			{
				responder.setEnabled(true);
			}
			prova.populaQuestao(questoes.get(k));	
		}
		else if(v == voltar)
		{
			avancar.setEnabled(true);
			// Stepping back always leaves a later question, so avancar is re-enabled; voltar is
			// disabled again on reaching index 0.
			k--;
			headerQuestoes.setText("Questão " + (k + 1) + "/" + questoes.size());
			if(k == 0)
				voltar.setEnabled(false);
			resetCheckBox(questoes.get(k));
			rePaintCheckBox(questoesSimulado.get(k), questoes.get(k));
			if(simuladoFinalizado)
			{
				responder.setEnabled(true);
			}
			prova.populaQuestao(questoes.get(k));	
		}
		else if(v == responder)
		{
			// Once finished, responder passes the simulado name and counters to the chart activity
			// instead of grading.
			if(simuladoFinalizado)
			{
				Intent i = new Intent(getApplicationContext(), PieChartDemo01Activity.class);
				i.putExtra("nome", simulado.getNome());
				i.putExtra("questoesRespondidas", simulado.getQuestoesRespondidas());
				i.putExtra("questoesCorretas", simulado.getQuestoesCorretas());
				i.putExtra("totalQuestoes", simulado.getTotalQuestoes());
				startActivity(i);
			}
			else
			{
				// Grading requires some option of the current question's shape to be checked;
				// otherwise only a toast is shown.
				if(isCheckBoxChecked(questoes.get(k)))
				{
					responder.setEnabled(false);
					// paintCheckBox may raise questoes_corretas, so it runs before the counters
					// are copied into simulado for saving.
					questoes_respondidas++;
					paintCheckBox(questoesSimulado.get(k), questoes.get(k));
					simulado.setQuestoesCorretas(questoes_corretas);
					simulado.setQuestoesRespondidas(questoes_respondidas);		
					// The save thread takes questoesSimulado.get(k) when it is created, so moving
					// on to another question at once still saves this answer.
					updateSimulado = new UpdateSimuladoThread(bd);
					updateSimulado.start();
					// When every question has been answered, the button turns into "Finalizar" and
					// the finished flag is saved by a separate thread.
					if(questoes_respondidas == questoes.size())
					{
						Toast.makeText(this, "Fim do Simulado!", Toast.LENGTH_SHORT).show();
						responder.setText("Finalizar");
						responder.setEnabled(true);
						simuladoFinalizado = true;
						simulado.setFinalizado(true);
						finalizaSimulado = new FinalizaSimuladoThread(bd);
						finalizaSimulado.start();
					}
				}
				else
				{
					Toast.makeText(this, "Selecione uma alternativa!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Saves the simulado counters and the answer of the question k points to when the thread is
	 * created, off the main thread.
	 */
	public class UpdateSimuladoThread extends Thread
	{
		private Database bd;
		/**
		 * This initializer reads k when the thread object is built, so the answer that is saved
		 * belongs to the question on screen at that moment.
		 */
		private QuestaoSimulado questaoRespondida = questoesSimulado.get(k);
		
		public UpdateSimuladoThread(Database bd)
		{
			this.bd = bd;
		}
		
		@Override
		public void run() {
			
			bd.updateSimulado(simulado);
			bd.updateQuestaoSimulado(questaoRespondida);
		}
	}
	
	/**
	 * Saves the simulado with its finished flag set; it is started just after
	 * UpdateSimuladoThread and waits for it, so the finished simulado is the last write.
	 */
	public class FinalizaSimuladoThread extends Thread
	{
		private Database bd;
		
		public FinalizaSimuladoThread(Database bd)
		{
			this.bd = bd;
		}
		
		@Override
		public void run() 
		{
			try
			{
				// If the wait is interrupted, the interruption is ignored and the finished
				// simulado is still written.
				updateSimulado.join();
			}
			catch (InterruptedException e)
			{
			}
			bd.updateSimulado(simulado);
		}
	}
	
	/**
	 * Brings the footer matching the question's shape, as chosen by getFooterQuestao, to the front
	 * of the frame.
	 */
	public void changeFooter(Questao questao)
	{
		frameLayoutProva.bringChildToFront(getFooterQuestao(questao));
		
	}
	
	/**
	 * Multiple-choice questions with 2 to 5 options map to the AB, ABC, ABCD or ABCDE footer; C/E
	 * questions, and any other option count, fall back to viewCE.
	 */
	public View getFooterQuestao(Questao questao)
	{
		boolean ehMultiplaEscolha = questao.isMultiplaEscolha();
		int qtdAlternativas = questao.getQtdAlternativas();
		View view = viewCE;
		if(ehMultiplaEscolha)
		{
			if(qtdAlternativas == 2)
				view = viewAB;
			else if(qtdAlternativas == 3)
				view = viewABC;
			else if(qtdAlternativas == 4)
				view = viewABCD;
			else if(qtdAlternativas == 5)
				view = viewABCDE;
		}
		else
		{
			view = viewCE;
		}
		return view;
	}
	
	/**
	 * Grades the checked option of the question's shape against its gabarito, records resposta,
	 * respondida and correta, and locks the buttons. A wrong pick is unchecked and marked
	 * selected, while a right pick raises questoes_corretas. The gabarito option is always checked
	 * at the end, so the correct answer is shown either way.
	 */
	public void paintCheckBox(QuestaoSimulado questaoSimulado, Questao questao)
	{
		String gabarito = questao.getGabarito();
		boolean ehMultiplaEscolha = questao.isMultiplaEscolha();
		int qtdAlternativas = questao.getQtdAlternativas();
		if(ehMultiplaEscolha)
		{
			if(qtdAlternativas == 2)
			{
				// Buttons are disabled first so the graded question cannot be changed; the same
				// steps repeat for every shape below.
				alternativaA_2.setEnabled(false);
				alternativaB_2.setEnabled(false);
				if(alternativaA_2.isChecked())
				{					
					if(gabarito.equals("A"))
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaA_2.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaA_2.setChecked(false);
						alternativaA_2.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaB_2.isChecked())
				{
					if(gabarito.equals("B"))
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaB_2.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaB_2.setChecked(false);
						alternativaB_2.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				// Runs after the user's choice has been handled: if the pick was wrong, this moves
				// the check to the correct option, leaving the wrong one shown only as selected.
				if(gabarito.equals("A"))
				{
					alternativaA_2.setChecked(true);
					alternativaA_2.setSelected(false);
				}
				else if(gabarito.equals("B"))
				{
					alternativaB_2.setChecked(true);
					alternativaB_2.setSelected(false);
				}
			} 
			else if(qtdAlternativas == 3)
			{
				// Same grading for three options: with gabarito "B" and A picked, A becomes
				// unchecked and selected, B becomes checked, and no point is counted.
				alternativaA_3.setEnabled(false);
				alternativaB_3.setEnabled(false);
				alternativaC_3.setEnabled(false);
				if(alternativaA_3.isChecked())
				{					
					if(gabarito.equals("A"))
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaA_3.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaA_3.setChecked(false);
						alternativaA_3.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaB_3.isChecked())
				{
					if(gabarito.equals("B"))
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaB_3.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaB_3.setChecked(false);
						alternativaB_3.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaC_3.isChecked())
				{
					if(gabarito.equals("C"))
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaC_3.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaC_3.setChecked(false);
						alternativaC_3.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				if(gabarito.equals("A"))
				{
					alternativaA_3.setChecked(true);
					alternativaA_3.setSelected(false);
				}
				else if(gabarito.equals("B"))
				{
					alternativaB_3.setChecked(true);
					alternativaB_3.setSelected(false);
				}
				else if(gabarito.equals("C"))
				{
					alternativaC_3.setChecked(true);
					alternativaC_3.setSelected(false);
				}
			} 
			else if(qtdAlternativas == 4)
			{
				// Four-option grading, with the same checked and selected marking as above.
				alternativaA_4.setEnabled(false);
				alternativaB_4.setEnabled(false);
				alternativaC_4.setEnabled(false);
				alternativaD_4.setEnabled(false);
				if(alternativaA_4.isChecked())
				{					
					if(gabarito.equals("A"))
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaA_4.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaA_4.setChecked(false);
						alternativaA_4.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaB_4.isChecked())
				{
					if(gabarito.equals("B"))
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaB_4.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaB_4.setChecked(false);
						alternativaB_4.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaC_4.isChecked())
				{
					if(gabarito.equals("C"))
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaC_4.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaC_4.setChecked(false);
						alternativaC_4.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaD_4.isChecked())
				{
					if(gabarito.equals("D"))
					{
						questaoSimulado.setResposta("D");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaD_4.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("D");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaD_4.setChecked(false);
						alternativaD_4.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				if(gabarito.equals("A"))
				{
					alternativaA_4.setChecked(true);
					alternativaA_4.setSelected(false);
				}
				else if(gabarito.equals("B"))
				{
					alternativaB_4.setChecked(true);
					alternativaB_4.setSelected(false);
				}
				else if(gabarito.equals("C"))
				{
					alternativaC_4.setChecked(true);
					alternativaC_4.setSelected(false);
				}
				else if(gabarito.equals("D"))
				{
					alternativaD_4.setChecked(true);
					alternativaD_4.setSelected(false);
				}
			} 
			else if(qtdAlternativas == 5)
			{
				// Five-option grading, with the same checked and selected marking as above.
				alternativaA_5.setEnabled(false);
				alternativaB_5.setEnabled(false);
				alternativaC_5.setEnabled(false);
				alternativaD_5.setEnabled(false);
				alternativaE_5.setEnabled(false);
				if(alternativaA_5.isChecked())
				{					
					if(gabarito.equals("A"))
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaA_5.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("A");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaA_5.setChecked(false);
						alternativaA_5.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaB_5.isChecked())
				{
					if(gabarito.equals("B"))
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaB_5.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("B");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaB_5.setChecked(false);
						alternativaB_5.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaC_5.isChecked())
				{
					if(gabarito.equals("C"))
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaC_5.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("C");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaC_5.setChecked(false);
						alternativaC_5.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaD_5.isChecked())
				{
					if(gabarito.equals("D"))
					{
						questaoSimulado.setResposta("D");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaD_5.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("D");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaD_5.setChecked(false);
						alternativaD_5.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(alternativaE_5.isChecked())
				{
					if(gabarito.equals("E"))
					{
						questaoSimulado.setResposta("E");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(true);
						alternativaE_5.setSelected(false);
						questoes_corretas++;
						Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						questaoSimulado.setResposta("E");
						questaoSimulado.setRespondida(true);
						questaoSimulado.setCorreta(false);
						alternativaE_5.setChecked(false);
						alternativaE_5.setSelected(true);
						Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
					}
				}
				if(gabarito.equals("A"))
				{
					alternativaA_5.setChecked(true);
					alternativaA_5.setSelected(false);
				}
				else if(gabarito.equals("B"))
				{
					alternativaB_5.setChecked(true);
					alternativaB_5.setSelected(false);
				}
				else if(gabarito.equals("C"))
				{
					alternativaC_5.setChecked(true);
					alternativaC_5.setSelected(false);
				}
				else if(gabarito.equals("D"))
				{
					alternativaD_5.setChecked(true);
					alternativaD_5.setSelected(false);
				}
				else if(gabarito.equals("E"))
				{
					alternativaE_5.setChecked(true);
					alternativaE_5.setSelected(false);
				}
			} 
		}
		else
		{
			// C/E questions use the two buttons alternativaC and alternativaE, and the gabarito is
			// compared with "C" or "E".
			alternativaC.setEnabled(false);
			alternativaE.setEnabled(false);
			if(alternativaC.isChecked())
			{
				if(gabarito.equals("C"))
				{
					questaoSimulado.setResposta("C");
					questaoSimulado.setRespondida(true);
					questaoSimulado.setCorreta(true);
					alternativaC.setSelected(false);
					questoes_corretas++;
					Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					questaoSimulado.setResposta("C");
					questaoSimulado.setRespondida(true);
					questaoSimulado.setCorreta(false);
					alternativaC.setChecked(false);
					alternativaC.setSelected(true);
					Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
				}
			}
			else if(alternativaE.isChecked())
			{
				if(gabarito.equals("E"))
				{
					questaoSimulado.setResposta("E");
					questaoSimulado.setRespondida(true);
					questaoSimulado.setCorreta(true);
					alternativaE.setSelected(false);
					questoes_corretas++;
					Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					questaoSimulado.setResposta("E");
					questaoSimulado.setRespondida(true);
					questaoSimulado.setCorreta(false);
					alternativaE.setChecked(false);
					alternativaE.setSelected(true);
					Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
				}
			}
			if(gabarito.equals("C"))
			{
				alternativaC.setChecked(true);
				alternativaC.setSelected(false);
			}
			else if(gabarito.equals("E"))
			{
				alternativaE.setChecked(true);
				alternativaE.setSelected(false);
			}
		}			
	}
	
	/**
	 * Rebuilds the footer of an answered question from its stored resposta and correta, without
	 * grading again and without touching the counters, and disables responder. For an unanswered
	 * question it only enables responder.
	 */
	public void rePaintCheckBox(QuestaoSimulado questaoSimulado, Questao questao)
	{
		if( questaoSimulado.isRespondida())
		{
			responder.setEnabled(false);
			String gabarito = questao.getGabarito();
			String resposta = questaoSimulado.getResposta();
			boolean ehMultiplaEscolha = questao.isMultiplaEscolha();
			int qtdAlternativas = questao.getQtdAlternativas();
			if(ehMultiplaEscolha)
			{
				if(qtdAlternativas == 2)
				{
					// A correct answer is shown as a single checked option, because resposta
					// equals the gabarito.
					if(questaoSimulado.isCorreta())
					{					
						 if(resposta.equals("A"))
						{
							alternativaA_2.setChecked(true);
						}
						 else if(resposta.equals("B"))
						{
							alternativaB_2.setChecked(true);
						}
					}
					else
					{
						// A wrong answer is marked selected, and the gabarito option is checked,
						// which matches what paintCheckBox left on screen.
						if(resposta.equals("A"))
						{
							alternativaA_2.setSelected(true);
						}
						else if(resposta.equals("B"))
						{
							alternativaB_2.setSelected(true);
						}
						if(gabarito.equals("A"))
						{
							alternativaA_2.setChecked(true);
						}
						else if(gabarito.equals("B"))
						{
							alternativaB_2.setChecked(true);
						}
					}
					alternativaA_2.setEnabled(false);
					alternativaB_2.setEnabled(false);
				}
				else if(qtdAlternativas == 3)
				{
					if(questaoSimulado.isCorreta())
					{					
						 if(resposta.equals("A"))
						{
							alternativaA_3.setChecked(true);
						}
						 else if(resposta.equals("B"))
						{
							alternativaB_3.setChecked(true);
						}
						 else if(resposta.equals("C"))
						{
							alternativaC_3.setChecked(true);
						}
					}
					else
					{
						if(resposta.equals("A"))
						{
							alternativaA_3.setSelected(true);
						}
						else if(resposta.equals("B"))
						{
							alternativaB_3.setSelected(true);
						}
						else if(resposta.equals("C"))
						{
							alternativaC_3.setSelected(true);
						}
						if(gabarito.equals("A"))
						{
							alternativaA_3.setChecked(true);
						}
						else if(gabarito.equals("B"))
						{
							alternativaB_3.setChecked(true);
						}
						else if(gabarito.equals("C"))
						{
							alternativaC_3.setChecked(true);
						}
					}
					alternativaA_3.setEnabled(false);
					alternativaB_3.setEnabled(false);
					alternativaC_3.setEnabled(false);
				}
				else if(qtdAlternativas == 4)
				{
					if(questaoSimulado.isCorreta())
					{					
						 if(resposta.equals("A"))
						{
							alternativaA_4.setChecked(true);
						}
						 else if(resposta.equals("B"))
						{
							alternativaB_4.setChecked(true);
						}
						 else if(resposta.equals("C"))
						{
							alternativaC_4.setChecked(true);
						}
						else if(resposta.equals("D"))
						{
							alternativaD_4.setChecked(true);
						}
					}
					else
					{
						if(resposta.equals("A"))
						{
							alternativaA_4.setSelected(true);
						}
						else if(resposta.equals("B"))
						{
							alternativaB_4.setSelected(true);
						}
						else if(resposta.equals("C"))
						{
							alternativaC_4.setSelected(true);
						}
						else if(resposta.equals("D"))
						{
							alternativaD_4.setSelected(true);
						}
						if(gabarito.equals("A"))
						{
							alternativaA_4.setChecked(true);
						}
						else if(gabarito.equals("B"))
						{
							alternativaB_4.setChecked(true);
						}
						else if(gabarito.equals("C"))
						{
							alternativaC_4.setChecked(true);
						}
						else if(gabarito.equals("D"))
						{
							alternativaD_4.setChecked(true);
						}
					}
					alternativaA_4.setEnabled(false);
					alternativaB_4.setEnabled(false);
					alternativaC_4.setEnabled(false);
					alternativaD_4.setEnabled(false);
				}
				else if(qtdAlternativas == 5)
				{
					if(questaoSimulado.isCorreta())
					{					
						 if(resposta.equals("A"))
						{
							alternativaA_5.setChecked(true);
						}
						 else if(resposta.equals("B"))
						{
							alternativaB_5.setChecked(true);
						}
						 else if(resposta.equals("C"))
						{
							alternativaC_5.setChecked(true);
						}
						else if(resposta.equals("D"))
						{
							alternativaD_5.setChecked(true);
						}
						else if(resposta.equals("E"))
						{
							alternativaE_5.setChecked(true);
						}
					}
					else
					{
						if(resposta.equals("A"))
						{
							alternativaA_5.setSelected(true);
						}
						 else if(resposta.equals("B"))
						{
							alternativaB_5.setSelected(true);
						}
						 else if(resposta.equals("C"))
						{
							alternativaC_5.setSelected(true);
						}
						else if(resposta.equals("D"))
						{
							alternativaD_5.setSelected(true);
						}
						else if(resposta.equals("E"))
						{
							alternativaE_5.setSelected(true);
						}
						if(gabarito.equals("A"))
						{
							alternativaA_5.setChecked(true);
						}
						else if(gabarito.equals("B"))
						{
							alternativaB_5.setChecked(true);
						}
						else if(gabarito.equals("C"))
						{
							alternativaC_5.setChecked(true);
						}
						else if(gabarito.equals("D"))
						{
							alternativaD_5.setChecked(true);
						}
						else if(gabarito.equals("E"))
						{
							alternativaE_5.setChecked(true);
						}
					}
					alternativaA_5.setEnabled(false);
					alternativaB_5.setEnabled(false);
					alternativaC_5.setEnabled(false);
					alternativaD_5.setEnabled(false);
					alternativaE_5.setEnabled(false);
				}
			}
			else
			{
				// The C/E form follows the same rule: checked for the correct option, selected for
				// a wrong pick.
				if(questaoSimulado.isCorreta())
				{					
					 if(resposta.equals("C"))
					{
						alternativaC.setChecked(true);
					}
					 else if(resposta.equals("E"))
					{
						alternativaE.setChecked(true);
					}
				}
				else
				{
					if(resposta.equals("C"))
					{
						alternativaC.setSelected(true);
					}
					 else if(resposta.equals("E"))
					{
						alternativaE.setSelected(true);
					}
					if(gabarito.equals("C"))
					{
						alternativaC.setChecked(true);
					}
					else if(gabarito.equals("E"))
					{
						alternativaE.setChecked(true);
					}
				}
				alternativaC.setEnabled(false);
				alternativaE.setEnabled(false);
			}	
		}
		else
		{
			// Unanswered questions can still be graded, so the answer button is turned back on.
			responder.setEnabled(true);
		}
	}
	
	/**
	 * Re-enables and unselects only the buttons of the given question's shape and clears their
	 * group; the footers of other shapes are left as they are.
	 */
	public void resetCheckBox(Questao questao)
	{
		boolean ehMultiplaEscolha = questao.isMultiplaEscolha();
		int qtdAlternativas = questao.getQtdAlternativas();
		if(ehMultiplaEscolha)
		{
			if(qtdAlternativas == 2)
			{
				alternativaA_2.setEnabled(true);
				alternativaA_2.setSelected(false);
				alternativaB_2.setEnabled(true);
				alternativaB_2.setSelected(false);
				// clearCheck removes the checked state that paintCheckBox or rePaintCheckBox may
				// have set on the gabarito option.
				rgAB.clearCheck();
			}
			else if(qtdAlternativas == 3)
			{
				alternativaA_3.setEnabled(true);
				alternativaA_3.setSelected(false);
				alternativaB_3.setEnabled(true);
				alternativaB_3.setSelected(false);
				alternativaC_3.setEnabled(true);
				alternativaC_3.setSelected(false);
				rgABC.clearCheck();
			}
			else if(qtdAlternativas == 4)
			{
				alternativaA_4.setEnabled(true);
				alternativaA_4.setSelected(false);
				alternativaB_4.setEnabled(true);
				alternativaB_4.setSelected(false);
				alternativaC_4.setEnabled(true);
				alternativaC_4.setSelected(false);
				alternativaD_4.setEnabled(true);
				alternativaD_4.setSelected(false);
				rgABCD.clearCheck();
			}
			else if(qtdAlternativas == 5)
			{
				alternativaA_5.setEnabled(true);
				alternativaA_5.setSelected(false);
				alternativaB_5.setEnabled(true);
				alternativaB_5.setSelected(false);
				alternativaC_5.setEnabled(true);
				alternativaC_5.setSelected(false);
				alternativaD_5.setEnabled(true);
				alternativaD_5.setSelected(false);
				alternativaE_5.setEnabled(true);
				alternativaE_5.setSelected(false);
				rgABCDE.clearCheck();
			}
		}
		else
		{
			alternativaC.setEnabled(true);
			alternativaC.setSelected(false);
			alternativaE.setEnabled(true);
			alternativaE.setSelected(false);
			rgCE.clearCheck();
		}
	}
	
	/**
	 * Reports whether any option of the question's shape is checked; a multiple-choice question
	 * whose option count is not between 2 and 5 gives false.
	 */
	public boolean isCheckBoxChecked(Questao questao)
	{
		boolean resposta = false;
		boolean ehMultiplaEscolha = questao.isMultiplaEscolha();
		int qtdAlternativas = questao.getQtdAlternativas();
		if(ehMultiplaEscolha)
		{
			if(qtdAlternativas == 2)
			{
				if(alternativaA_2.isChecked() || alternativaB_2.isChecked())
					resposta = true;
				else
					resposta = false;
			}
			else if(qtdAlternativas == 3)
			{
				if(alternativaA_3.isChecked() || alternativaB_3.isChecked() || alternativaC_3.isChecked())
					resposta = true;
				else
					resposta = false;
			}
			else if(qtdAlternativas == 4)
			{
				if(alternativaA_4.isChecked() || alternativaB_4.isChecked() || alternativaC_4.isChecked() || alternativaD_4.isChecked())
					resposta = true;
				else
					resposta = false;
			}
			else if(qtdAlternativas == 5)
			{
				if(alternativaA_5.isChecked() || alternativaB_5.isChecked() || alternativaC_5.isChecked() || alternativaD_5.isChecked() || alternativaE_5.isChecked())
					resposta = true;
				else
					resposta = false;
			}
		}
		else
		{
			if(alternativaC.isChecked() || alternativaE.isChecked())
				resposta = true;
			else
				resposta = false;			
		}
		return resposta;
	}
	
	/**
	 * Picks quantidade distinct random items by repeatedly taking a random index and removing that
	 * item from array, so the caller's list shrinks by the number of items taken.
	 */
	public ArrayList<Questao> rand(ArrayList<Questao> array, int quantidade)
	{
		// Asking for more than exist returns all of them shuffled: with 3 items and quantidade 5,
		// quantidade becomes 3.
		if(array.size() < quantidade)
			quantidade = array.size();
		ArrayList<Questao> saida = new ArrayList<Questao>(quantidade);
		double index;
		int indice;
		for(int i = 0 ; i < quantidade ; i++)
		{
			index = Math.random();
			// Math.random() lies in [0, 1), so with 4 items left, indice ranges from 0 to 3 and is
			// always valid.
			indice = (int)(index * array.size());
			saida.add(array.get(indice));		
			// Removing the picked item keeps it from being chosen twice and shrinks the range of
			// the next draw.
			array.remove(indice);
		}	
		return saida;
	}
}
