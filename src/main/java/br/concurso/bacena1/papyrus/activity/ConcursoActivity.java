package br.concurso.bacena1.papyrus.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base das telas do app: a FragmentActivity do support, que dá getSupportFragmentManager() e
 * hospeda os fragments dos layouts.
 */
public class ConcursoActivity extends FragmentActivity
{
}
