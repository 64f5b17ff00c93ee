/*
 * Lists unfinished simulations from the database so the user can resume one. When the host
 * activity is created, a worker thread queries the database and builds the Simulado objects and
 * the row maps in the same order. It then messages one of two main-thread handlers, which either
 * bind the rows to the list or open an empty-state activity. Tapping a row hands the Simulado at
 * that position to the resume screen.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import br.concurso.bacena1.papyrus.activity.ListaVaziaContinuarSimulado;
import br.concurso.bacena1.papyrus.activity.TelaContinuarProva;
import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.bacena1.papyrus.domain.Simulado;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentListaContinuarSimulado extends ListFragment{

	Database bd;
	ArrayList<Map<String, String>> list;
	/**
	 * Parallel to list: entry i is the simulation behind row i, which onListItemClick relies on.
	 */
	ArrayList<Simulado> simulados;
	SimpleAdapter adapter;
	Thread updateListaThread;
	/**
	 * from[i] is drawn into the view whose id is to[i], so both arrays must keep the same order
	 * and length.
	 */
	String[] from = new String[] {"nome", "questaoRespondidas", "totalQuestoes"};
	int[] to = new int[] { R.id.nomeSimulado, R.id.questoesRespondidasSimulado, R.id.totalQuestoesSimulado};
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        //cria uma thread para buscar dados no db e atualizar a lista
        updateListaThread = new UpdateListaThread();
        // The database read runs off the UI thread while the divider setup below continues.
        updateListaThread.start();
       
        /** cria uma margem entre os itens */
        int dip= 10;
        Resources r = getResources();
        // Converts 10 dp to pixels and adds 0.5 so the int cast rounds. At density 1.5 this gives
        // 15.5 and becomes 15; at 2.0 it gives 20.5 and becomes 20.
        float px = dip * (r.getDisplayMetrics().density) + 0.5f;
        getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        getListView().setDividerHeight((int)px);
        
	}
	
	
	/**
	 * position matches simulados because getData fills both lists in one pass. The object extra
	 * requires Simulado to be Serializable or Parcelable.
	 */
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		
		//pegar o simulado da posição
		Simulado s = simulados.get(position);
		
		//passar para activity TelaContinuarProva
		Intent intent = new Intent(getActivity(), TelaContinuarProva.class);
		
		//passar o simulado para identificar
		//    no activity alvo
		intent.putExtra("simulado", s);
		
		//iniciar a activity
	    startActivity(intent);
		
	}


	/**
	 * Row map keyed like from, with labelled counts: 3 answered of 20 gives "Questões Respondidas:
	 * 3" and "Total de Questões: 20".
	 */
	private HashMap<String, String> putData(String nome, int certas, int questoesRespondidas, int totalQuestoes) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("nome", nome);
			item.put("questaoRespondidas", "Questões Respondidas: " + questoesRespondidas);
			item.put("totalQuestoes", "Total de Questões: " + totalQuestoes);
		return item;
	}
	
	/** Retorna a lista de simulados em andamento */
	public ArrayList<Map<String,String>> getData() {
		simulados = new ArrayList<Simulado>(); 
		ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Database bd = Database.getInstance(getActivity());
		
		Cursor cursor = bd.selectSimuladosNaoFinalizados();
		// An empty result leaves both lists empty, which run() treats as the empty case.
		if (cursor.moveToFirst()) {
		      do {
		    	int codigo = cursor.getInt(cursor.getColumnIndex("simulado_id"));
		    	String nome = cursor.getString(cursor.getColumnIndex("nome"));
		    	int totalQuestoes = cursor.getInt(cursor.getColumnIndex("totalQuestoes"));
		    	int questoesRespondidas = cursor.getInt(cursor.getColumnIndex("questoesRespondidas"));
		    	int questoesCorretas = cursor.getInt(cursor.getColumnIndex("questoesCorretas"));
		    	int numAlternativas = cursor.getInt(cursor.getColumnIndex("numAlternativas"));
		    	boolean finalizado = (cursor.getInt(cursor.getColumnIndex("finalizado")) == 1);
		    	
	    		Simulado s = new Simulado();
	    		s.setFinalizado(finalizado);
	    		s.setSimulado_id(codigo);
	    		s.setNome(nome);
				s.setQuestoesCorretas(questoesCorretas);
				s.setQuestoesRespondidas(questoesRespondidas);
				s.setTotalQuestoes(totalQuestoes);
				s.setNumAlternativas(numAlternativas);
				simulados.add(s);
				
				// The title uses the id, not the stored name, so id 7 shows as "Simulado 7".
				list.add(putData("Simulado " + s.getSimulado_id(), questoesCorretas, questoesRespondidas, totalQuestoes)); 
		      } while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return list;
	}
	
	//CLASSES --------------------------------------------------------------------------------------------------	
	public class UpdateListaThread extends Thread{
		
		@Override
		public void run() {
			// Runs on the worker thread. The result goes into the field so the handler can read it
			// when the message arrives.
			list = getData();
			
			//se não existe, passar para activity ListaVazia
			if(list.isEmpty()){
							
				handlerEmpty.sendEmptyMessage(0);
			
			//se existe, mostrar na tela	
			}else{
				handlerClear.sendEmptyMessage(0);
			}
		}
		
		/**
		 * Both handlers use the no-argument Handler constructor and are built when the thread
		 * object is constructed on the main thread. Their handleMessage therefore runs there,
		 * where views may be changed.
		 */
		private Handler handlerClear = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				//Cria a lista, utilizando o SimpleAdapter
				adapter = new ListaAdapter(getActivity(), list, R.layout.row_continuar_simulado, from, to); 
		        
				setListAdapter(adapter);
			}
		};
		
		private Handler handlerEmpty = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				//passar para activity
            	Intent intent = new Intent(getActivity(), ListaVaziaContinuarSimulado.class);
				intent.putExtra("aviso", "Não existem simulados em andamento.");
			    startActivity(intent);
			}
		};

	}
	
}
