package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Simulados em andamento: o layout hospeda o FragmentListaContinuarSimulado.
 */
public class TelaListaContinuarSimulado extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only sets the layout; the fragment queries the database and opens the empty notice.
		setContentView(R.layout.lista_continuar_simulado);
	}
}
