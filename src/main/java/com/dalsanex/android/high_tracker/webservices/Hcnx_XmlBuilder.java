/*
 * Creates empty DOM documents and turns an element tree back into text. Neither method throws: a
 * parser setup failure makes createDocument return null, and a missing element or a failed
 * transform makes xmlToString return an empty string, so callers must check for those values.
 */
package com.dalsanex.android.high_tracker.webservices;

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

public class Hcnx_XmlBuilder {

	/**
	 * Create document.
	 *
	 * @return the document
	 */
	public static Document createDocument(){
		Document document = null;
		//create factory
		DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
		if (documentbuilderfactory != null){
			//create document with factory
			DocumentBuilder documentbuilder = null;
			// A ParserConfigurationException leaves documentbuilder null, which skips the next
			// block and makes the method return null.
			try {
				documentbuilder = documentbuilderfactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				//do nothing
			}
			if (documentbuilder != null){
				document = documentbuilder.newDocument();
			}
		}
		return document;
	}

	/**
	 * Xml to string.
	 *
	 * @param rootElement the root element
	 * @return the string
	 */
	public static String xmlToString(Element rootElement){

		// Stays empty when rootElement is null or the transform throws, so an empty string means
		// nothing was serialized.
		String result = "";
		if (rootElement != null){
			//Creation d'un Transformer (permet la conversion xml to text)
			TransformerFactory transformerfactory = TransformerFactory.newInstance();
			if (transformerfactory != null){
				Transformer transformer = null;
				try {
					transformer = transformerfactory.newTransformer();
				} catch (TransformerConfigurationException e) {
					//do nothing
				}

				StringWriter stringwriter = new StringWriter();
				StreamResult streamresult = new StreamResult(stringwriter);
				try {
					// A transformer made without a stylesheet copies its source unchanged, so the
					// output is the text of rootElement and everything beneath it.
					transformer.transform(new DOMSource(rootElement), streamresult);
					result = stringwriter.toString();
				} catch (TransformerException e) {
					//do nothing
				}
			}
		}
		return result;
	}

}
