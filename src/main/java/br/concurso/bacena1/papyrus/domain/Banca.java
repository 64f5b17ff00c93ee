/*
 * Enumerates three question boards, each carrying a display label that here matches the constant's
 * own name.
 */
package br.concurso.bacena1.papyrus.domain;

public enum Banca {
        CESPE("CESPE"),
        TRT("TRT"),
        FCC("FCC");
       

        public String descricao;

        Banca(String descricao) {
            this.descricao =descricao;
        }
        
        public String getDescricao(){
        	return this.descricao;
        }
}
