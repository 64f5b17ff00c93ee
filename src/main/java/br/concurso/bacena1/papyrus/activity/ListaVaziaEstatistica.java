package br.concurso.bacena1.papyrus.activity;

/**
 * Nenhum simulado finalizado: a mesma tela de aviso, com o extra "aviso".
 */
public class ListaVaziaEstatistica extends ListaVaziaConcursos
{
}
