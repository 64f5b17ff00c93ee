/*
 * About screen: onCreate only sets the papyrus layout, which supplies everything shown.
 */
package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Tela sobre: mostra o texto R.string.sobre.
 */
public class TelaPapyrus extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papyrus);
	}
}
