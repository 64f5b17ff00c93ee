package br.concurso.bacena1.papyrus.connection;

/**
 * The Class WebServiceResponse.
 */
public class WebServiceResponse {
	
	/** The res code. */
	private int resCode;
	
	/** The response. */
	private String response;
	
	/**
	 * Gets the res code.
	 *
	 * @return the res code
	 */
	public int getResCode() {
		// Holds 404 when the request threw, including failures where no server replied.
		return resCode;
	}
	
	/**
	 * Sets the res code.
	 *
	 * @param resCode the new res code
	 */
	public void setResCode(int resCode) {
		this.resCode = resCode;
	}
	
	/**
	 * Gets the response.
	 *
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}
	
	/**
	 * Sets the response.
	 *
	 * @param response the new response
	 */
	public void setResponse(String response) {
		this.response = response;
	}
}
