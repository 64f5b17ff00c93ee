package br.concurso.bacena1.papyrus.utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Leitura de XML com DOM: a raiz do documento, os elementos de um nome sob um nó e o texto de um
 * filho.
 */
public class XMLUtils
{
	// Elemento raiz do xml, lido no charset dado
	public static Node getRoot(String xml, String charset)
	{
		try
		{
			// The parser decodes these bytes by the encoding in the XML declaration, or UTF-8
			// without one, so charset should agree with it.
			ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes(charset));
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (Exception e)
		{
			// Every failure comes out as IllegalArgumentException, including an unknown charset.
			throw new IllegalArgumentException("XML inválido", e);
		}
	}

	// Os elementos com esse nome em qualquer nível abaixo do nó (rss/channel/item)
	public static List<Node> getChildren(Node node, String tag)
	{
		List<Node> filhos = new ArrayList<Node>();
		// Matches descendants at any depth in document order, not only direct children. The cast
		// fails if node is not an Element.
		NodeList nodes = ((Element) node).getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			filhos.add(nodes.item(i));
		}
		return filhos;
	}

	// Texto do filho direto com esse nome, ou null se não houver
	public static String getText(Node node, String tag)
	{
		NodeList filhos = node.getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++)
		{
			Node filho = filhos.item(i);
			// The first matching direct child wins. getTextContent joins all the text beneath it,
			// and an empty element gives "".
			if (filho.getNodeType() == Node.ELEMENT_NODE && tag.equals(filho.getNodeName()))
				return filho.getTextContent();
		}
		return null;
	}
}
