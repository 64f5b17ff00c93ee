/*
 * Screen for finished simulations: onCreate only sets the layout that hosts the list fragment.
 */
package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Simulados finalizados: o layout hospeda o FragmentListaEstatistica.
 */
public class TelaListaEstatistica extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_estatistica);
	}
}
