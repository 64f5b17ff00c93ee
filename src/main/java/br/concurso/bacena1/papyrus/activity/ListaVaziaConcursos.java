package br.concurso.bacena1.papyrus.activity;

import android.os.Bundle;
import android.widget.TextView;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Aviso de lista vazia: mostra o extra "aviso" de quem abriu a tela. As telas de lista vazia de
 * simulados usam a mesma tela.
 */
public class ListaVaziaConcursos extends ConcursoActivity
{
	/**
	 * Without the "aviso" extra the notice shows blank text; the continue and statistics empty
	 * screens reuse this one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_vazia);
		((TextView) findViewById(R.id.aviso)).setText(getIntent().getStringExtra("aviso"));
	}
}
