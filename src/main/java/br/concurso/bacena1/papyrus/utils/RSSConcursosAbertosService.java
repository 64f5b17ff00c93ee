/*
 * Downloads an RSS feed of open exams over HTTP, strips the numeric entities 8220 and 8221 and
 * turns entity 8211 into a hyphen, then parses the XML. Each item element becomes one Concurso.
 * getConcursos fetches and cleans the text, and parserXML builds the list through XMLUtils.
 */
package br.concurso.bacena1.papyrus.utils;

import android.content.Context;

import br.concurso.bacena1.papyrus.domain.Concurso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class RSSConcursosAbertosService {
	private static final String TAG = "CarroService";
	private static final boolean LOG_ON = false;
		
	public static List<Concurso> getConcursos(Context context) throws IOException {
		String endereco = "http://www.concursos.example/paginas/rss/concursosAbertos.rss";
		// The body is decoded as UTF-8 and must match the encoding passed to XMLUtils.getRoot
		// below.
		String xml = HttpHelper.doGet(endereco, "UTF-8");
		
		//Necessário substituir caracteres especiais
		xml = xml.replaceAll("&#8220;", "").replaceAll("&#8221;", "").replaceAll("&#8211;", "-");
		List<Concurso> concursos = parserXML(context, xml);
				
		return concursos;
	}

	private static List<Concurso> parserXML(Context context, String xmlData) {
		List<Concurso> listaConcursos = new ArrayList<Concurso>();
		
		Node root = XMLUtils.getRoot(xmlData, "UTF-8");
		// If the root has no item children, the loop is skipped and an empty list is returned.
		List<Node> nodeConcursos= XMLUtils.getChildren(root, "item");
		
		for(Node node : nodeConcursos){
			
			Concurso c = new Concurso();
			// Each setter gets the text of the item's child element with the same name.
			c.setOrgao(XMLUtils.getText(node, "orgao"));
			c.setPrazo(XMLUtils.getText(node, "prazo"));
			c.setVagas(XMLUtils.getText(node, "vagas"));
			c.setSalario(XMLUtils.getText(node, "salario"));
			c.setEscolaridade(XMLUtils.getText(node, "escolaridade"));
			c.setLocalTrabalho(XMLUtils.getText(node, "localTrabalho"));
			c.setLinkEdital(XMLUtils.getText(node, "linkEdital"));
						
			listaConcursos.add(c);
		}		
		return listaConcursos;
	}
}
