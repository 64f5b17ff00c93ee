package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Concursos abertos do feed RSS: o layout hospeda o FragmentListaConcursosAbertos.
 */
public class TelaListaConcursosAbertos extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only sets the layout; loading the feed and handling clicks belong to the fragment.
		setContentView(R.layout.lista_concursos_abertos);
	}
}
