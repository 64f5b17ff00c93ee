/*
 * Records one question inside a simulado: the two ids that join them, the answer given, and flags
 * for whether it was answered and whether it was correct.
 */
package br.concurso.bacena1.papyrus.domain;

import java.io.Serializable;

public class QuestaoSimulado implements Serializable{

	private static final long serialVersionUID = 2101006766832473959L;

	/**
	 * Both flags start false, so a new instance reads as unanswered and wrong until the setters
	 * run; nothing here works out correta from resposta.
	 */
	private boolean correta;
	private boolean respondida;
	private int simulado_id;
	private String resposta;
	private int questao_id;

	

	public int getSimulado_id() {
		return simulado_id;
	}

	public void setSimulado_id(int simulado_id) {
		this.simulado_id = simulado_id;
	}

	public int getQuestao_id() {
		return questao_id;
	}

	public void setQuestao_id(int questao_id) {
		this.questao_id = questao_id;
	}

	public boolean isCorreta() {
		return correta;
	}

	public void setCorreta(boolean correta) {
		this.correta = correta;
	}

	public boolean isRespondida() {
		return respondida;
	}

	public void setRespondida(boolean respondida) {
		this.respondida = respondida;
	}

	public String getResposta() {
		return resposta;
	}

	public void setResposta(String resposta) {
		this.resposta = resposta;
	}

}
