package com.dalsanex.android.webservices.xml;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Build a new Document in xml 
 **/
public class Hcnx_XmlBuilder {

	/**
	 * Crée un nouveau document
	 * @return Document.
	 */
	public static Document createDocument()
	{
		// Returns null when no factory or builder can be obtained; callers must check for null.
		Document document = null;
		
		// Getting engine to construct new DOM doc
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();	
		
		if (dbf != null)
		{
			DocumentBuilder builder = null;
			try 
			{
				// A configuration failure is swallowed and leaves builder null, so the method
				// returns null instead of throwing.
				builder = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				// Nothing to do
			}
			
			if (builder != null)
				document = builder.newDocument();
		}
		
		return document;	
	}
	
	/**
	 * Convert XML Node to string
	 * @param s_node_toConvert : The node to convert
	 * @return The XML converted to String
	 */
	public static String xmlToString(Element s_node_toConvert)
	{
		// An empty string is returned on a null node and on any transform failure; "" does not
		// tell which one happened.
		String s_return = "";
		
		if (s_node_toConvert != null)
		{
			// Getting engine to encode DOM document
			TransformerFactory tf = TransformerFactory.newInstance();
			
			Transformer transformer = null;
			
			if (tf != null)
			{
				try 
				{
					// If this fails, transformer stays null and the transform call below throws a
					// NullPointerException, which the TransformerException catch does not handle.
					transformer = tf.newTransformer();
				} catch (TransformerConfigurationException e) {
					// Nothing to do
				}
				
				// The StringWriter to put data in
				StringWriter sw = new StringWriter();
				
				// Try to encode and handle exception
				try 
				{
					// Create a wrapper
					StreamResult sr = new StreamResult(sw);
					
					// Create XML DOM object to be encoded
					DOMSource source = new DOMSource(s_node_toConvert);
					
					// Encode!
					transformer.transform(source, sr);
					
					// Only the given element and its subtree are written, using the transformer's
					// default output settings.
					s_return = sw.toString();
					
				} catch (TransformerException e) {
					// Nothing to do
				}			
			}
		}
		return s_return;
	}
}
