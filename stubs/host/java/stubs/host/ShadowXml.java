/*
 * Stand-in for the device's native XML reader (Expat, behind android.util.Xml.parse): Robolectric
 * runs android.util.Xml from android-all but has no native Expat, so every parse fails with
 * UnsatisfiedLinkError. This hands Xml.parse the JDK's SAX reader instead, namespace-aware like
 * Expat (the same substitute android-all itself carries for host runs, newXMLReader$ravenwood).
 */
package stubs.host;

import android.util.Xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static XMLReader newXMLReader() {
		try {
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// Errors are thrown to the caller, as Expat does, and not printed.
			reader.setErrorHandler(new DefaultHandler());
			return reader;
		} catch (ParserConfigurationException | SAXException e) {
			throw new AssertionError(e);
		}
	}
}
