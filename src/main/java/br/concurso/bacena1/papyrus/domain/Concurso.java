/*
 * Holds the text fields that describe one public exam notice, set and read through plain
 * accessors, and renders them as a block of lines. All seven fields are Strings, so deadline,
 * vacancy count and salary stay as text with no parsing or checking. A new instance has every
 * field null until its setter is called.
 */
package br.concurso.bacena1.papyrus.domain;

public class Concurso {
	private String orgao;
	private String prazo;
	private String vagas;
	private String salario;
	private String escolaridade;
	private String localTrabalho;
	private String linkEdital;

	public String getOrgao() {
		return orgao;
	}

	public void setOrgao(String orgao) {
		this.orgao = orgao;
	}

	public String getPrazo() {
		return prazo;
	}

	public void setPrazo(String prazo) {
		this.prazo = prazo;
	}

	public String getVagas() {
		return vagas;
	}

	public void setVagas(String vagas) {
		this.vagas = vagas;
	}

	public String getSalario() {
		return salario;
	}

	public void setSalario(String salario) {
		this.salario = salario;
	}

	public String getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(String escolaridade) {
		this.escolaridade = escolaridade;
	}

	public String getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(String localTrabalho) {
		this.localTrabalho = localTrabalho;
	}

	public String getLinkEdital() {
		return linkEdital;
	}

	public void setLinkEdital(String linkEdital) {
		this.linkEdital = linkEdital;
	}

	@Override
	public String toString() {

		// Starts with a dashed separator and a blank line, then puts each field on its own line in
		// declaration order; an unset field prints as the word null, since string concatenation
		// turns null references into that text.
		return "-------\n\n" + this.orgao + "\n" + this.prazo + "\n" + this.vagas + "\n" + this.salario + "\n" + this.escolaridade + "\n"
				+ this.localTrabalho + "\n" + this.linkEdital + "\n";

	}

}
