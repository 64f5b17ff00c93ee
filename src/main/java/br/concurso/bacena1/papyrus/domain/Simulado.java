/*
 * Holds the summary of a simulado: id, name, alternative count, question counters and a finished
 * flag, all kept through plain accessors. QuestaoSimulado has a simulado_id int field of its own,
 * the only tie between the two classes in this code.
 */
package br.concurso.bacena1.papyrus.domain;

import java.io.Serializable;

public class Simulado implements Serializable{

	/**
	 * Fixing serialVersionUID keeps existing serialized instances readable after compatible
	 * changes; a different value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 6601026756832473959L;

	private int simulado_id;
	private int numAlternativas;
	/**
	 * The three counters are independent ints that callers set; nothing here keeps
	 * questoesRespondidas at or below totalQuestoes, or questoesCorretas at or below
	 * questoesRespondidas, or recounts them from QuestaoSimulado records.
	 */
	private int totalQuestoes;
	private int questoesRespondidas;
	private int questoesCorretas;
	private String nome;
	/**
	 * Starts false, and only setFinalizado changes it; the counters do not set it.
	 */
	private boolean finalizado;

	

	public int getNumAlternativas() {
		return numAlternativas;
	}

	public void setNumAlternativas(int numAlternativas) {
		this.numAlternativas = numAlternativas;
	}

	public int getTotalQuestoes() {
		return totalQuestoes;
	}

	public void setTotalQuestoes(int totalQuestoes) {
		this.totalQuestoes = totalQuestoes;
	}

	public int getQuestoesRespondidas() {
		return questoesRespondidas;
	}

	public void setQuestoesRespondidas(int questoesRespondidas) {
		this.questoesRespondidas = questoesRespondidas;
	}

	public int getQuestoesCorretas() {
		return questoesCorretas;
	}

	public void setQuestoesCorretas(int questoesCorretas) {
		this.questoesCorretas = questoesCorretas;
	}

	public boolean isFinalizado() {
		return finalizado;
	}

	public void setFinalizado(boolean finalizado) {
		this.finalizado = finalizado;
	}

	public int getSimulado_id() {
		return simulado_id;
	}

	public void setSimulado_id(int simulado_id) {
		this.simulado_id = simulado_id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	
	
	
	

}
