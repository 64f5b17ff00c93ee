/*
 * Holds the data of one question: its ids, code, answer key, alternative count, whether it is
 * multiple choice, and the board and subtopic as ints. It is Serializable and has only accessors,
 * with no checks.
 */
package br.concurso.bacena1.papyrus.domain;

import java.io.Serializable;

public class Questao implements Serializable{

	/**
	 * A fixed serialVersionUID lets streams written before compatible field changes still
	 * deserialize; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6601006766832473959L;

	/**
	 * The getter is isMultiplaEscolha and the setter setMultiplaEscolha, so bean tools see this as
	 * a property called multiplaEscolha.
	 */
	private boolean isMultiplaEscolha;
	private int qtdAlternativas;
	private int questao_id;
	/**
	 * Board and subtopic are plain ints, not the enums, so nothing here checks that a value
	 * matches any constant.
	 */
	private int subtopico;
	private int banca;
	private String codigo;
	private String gabarito;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public int getSubtopico() {
		return subtopico;
	}

	public void setSubtopico(int subtopico) {
		this.subtopico = subtopico;
	}

	public int getBanca() {
		return banca;
	}

	public void setBanca(int banca) {
		this.banca = banca;
	}

	public boolean isMultiplaEscolha() {
		return isMultiplaEscolha;
	}

	public void setMultiplaEscolha(boolean isMultiplaEscolha) {
		this.isMultiplaEscolha = isMultiplaEscolha;
	}

	public int getQtdAlternativas() {
		return qtdAlternativas;
	}

	public void setQtdAlternativas(int qtdAlternativas) {
		this.qtdAlternativas = qtdAlternativas;
	}

	public int getQuestao_id() {
		return questao_id;
	}

	public void setQuestao_id(int questao_id) {
		this.questao_id = questao_id;
	}

	public String getGabarito() {
		return gabarito;
	}

	public void setGabarito(String gabarito) {
		this.gabarito = gabarito;
	}
	

}
