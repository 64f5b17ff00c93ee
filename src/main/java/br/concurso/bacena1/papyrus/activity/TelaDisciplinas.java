package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Montagem do simulado: o layout hospeda o FragmentDisciplinas.
 */
public class TelaDisciplinas extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity only sets the layout; the assembly itself lives in the fragment.
		setContentView(R.layout.disciplinas);
	}
}
