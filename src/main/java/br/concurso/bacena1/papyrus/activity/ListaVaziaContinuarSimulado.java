package br.concurso.bacena1.papyrus.activity;

/**
 * Nenhum simulado em andamento: a mesma tela de aviso, com o extra "aviso".
 */
public class ListaVaziaContinuarSimulado extends ListaVaziaConcursos
{
}
