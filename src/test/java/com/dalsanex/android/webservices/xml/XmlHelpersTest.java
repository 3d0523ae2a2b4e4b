package com.dalsanex.android.webservices.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.beans.Hcnx_Analytics;
import com.dalsanex.android.high_tracker.webservices.ws.GetPriority;
import com.dalsanex.android.high_tracker.webservices.ws.HCNX_highTracker_WS_Status;
import com.dalsanex.android.high_tracker.webservices.ws.HcnxSetProfile;
import com.dalsanex.android.high_tracker.webservices.ws.HcnxStatRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** The XML helpers of both packages and the status decode of a tracker reply. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class XmlHelpersTest {

	/** A parser for both packages' decoders: keeps the names of the elements it was given. */
	static class Names extends DefaultHandler
			implements Hcnx_XmlParser, com.dalsanex.android.high_tracker.webservices.Hcnx_XmlParser {
		final List<String> names = new ArrayList<>();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			names.add(qName);
		}

		@Override
		public String getWS_Status() {
			return String.join(",", names);
		}
	}

	private static Element status(Document document) {
		Element root = document.createElement("HCNX");
		Element code = document.createElement("CODE");
		code.setTextContent("-1");
		root.appendChild(code);
		document.appendChild(root);
		return root;
	}

	@Test
	public void documentIsWrittenAsText() {
		assertTrue(Hcnx_XmlBuilder.xmlToString(status(Hcnx_XmlBuilder.createDocument())).endsWith("<HCNX><CODE>-1</CODE></HCNX>"));
		assertTrue(com.dalsanex.android.high_tracker.webservices.Hcnx_XmlBuilder.xmlToString(
				status(com.dalsanex.android.high_tracker.webservices.Hcnx_XmlBuilder.createDocument()))
				.endsWith("<HCNX><CODE>-1</CODE></HCNX>"));
	}

	/** A malformed reply is not thrown: the parser keeps what it was given before the error. */
	@Test
	public void decoderFeedsTheParserUpToAnError() {
		Names good = new Names();
		Hcnx_XmlDecoder.decode("<HCNX><CODE>-1</CODE></HCNX>", good);
		assertEquals("HCNX,CODE", good.getWS_Status());
		Names bad = new Names();
		com.dalsanex.android.high_tracker.webservices.Hcnx_XmlDecoder.decode("<HCNX><CODE>-1</HCNX><LABEL/>", bad);
		assertEquals("HCNX,CODE", bad.getWS_Status());
	}

	@Test
	public void statusIsReadFromTheReply() {
		Config.DEBUG = true;
		HCNX_highTracker_WS_Status ok = HcnxStatRequest.decode_Xml_Trame("<HCNX_STAT_REQUEST><CODE>7</CODE><LABEL>refus</LABEL></HCNX_STAT_REQUEST>");
		assertEquals(7, ok.getStatus_id());
		assertEquals("refus", ok.getStatus_label());
		HCNX_highTracker_WS_Status bad = HcnxStatRequest.decode_Xml_Trame("<HCNX_STAT_REQUEST><CODE>7</LABEL>");
		assertEquals(HCNX_highTracker_WS_Status.ERROR_SAX, bad.getStatus_id());
		assertEquals(HCNX_highTracker_WS_Status.LABEL_ERROR_SAX, bad.getStatus_label());
	}

	/** An indented reply: the line breaks between the elements belong to no element. */
	@Test
	public void indentedRepliesKeepTheirStatus() throws Exception {
		Config.DEBUG = true;
		String reply = "<R>\n  <CODE>57</CODE>\n  <LABEL>ok</LABEL>\n</R>\n";
		HCNX_highTracker_WS_Status priority = GetPriority.decode_Xml_Trame(reply.replace("R>", "GET_PRIORITY>"));
		Hcnx_Analytics.setPriority(0);
		assertEquals(57, priority.getStatus_id());
		assertEquals("ok", priority.getStatus_label());
		for (HCNX_highTracker_WS_Status status : new HCNX_highTracker_WS_Status[] {
				HcnxSetProfile.decode_Xml_Trame(reply.replace("R>", "HCNX_SET_PROFILE>")),
				HcnxStatRequest.decode_Xml_Trame(reply.replace("R>", "HCNX_STAT_REQUEST>")) }) {
			assertEquals(57, status.getStatus_id());
			assertEquals("ok", status.getStatus_label());
		}
	}
}
