package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Tela inicial: o layout hospeda o FragmentDashboard. Abre o banco aqui, pois as listas e a
 * TelaContinuarProva o consultam sem abri-lo.
 */
public class Main extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Every screen that reads the database is reached from here, which is why the tests launch
		// Main before opening the lists.
		Database.getInstance(this).open();
	}
}
