/*
 * Decodes card lookup response XML into a CardInfoEntity holding the card number, type, bank,
 * activity, validation code, payment tips and response fields. parse, startDeocument and
 * parserValue run in the same order as in the other decoders here: a new parser, a new entity,
 * then one setter call per recognised element value.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PanInfoDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private CardInfoEntity entity;

	/**
	 * Swallows SAX, parser configuration and I/O exceptions and returns null in those cases, so
	 * callers must check for null.
	 */
	public final CardInfoEntity parse(String xmlString) {
		CardInfoEntity dataEntity = null;
		xmlParser = new XmlParser();
		try {
			xmlParser.parse(xmlString, this);
			dataEntity = entity;
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		} catch (IOException e) {
		}
		return dataEntity;
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
	}

	@Override
	public final void parserValue(String value) {
		// The if chain compares the element name only, not its parents, so a pan element anywhere
		// in the document sets the entity's pan.
		String name = xmlParser.getCurrentElement();

		if (name.equals("pan")) {
			entity.setPan(value);
		} else if (name.equals("panType")) {
			entity.setPanType(value);
		} else if (name.equals("activityId")) {
			entity.setActivityId(value);
		} else if (name.equals("validateCode")) {
			entity.setValidateCode(value);
		} else if (name.equals("panBank")) {
			entity.setPanBank(value);
		} else if (name.equals("payTips")) {
			entity.setPayTips(value);
		} else if (name.equals("msgExt")) {
			entity.setMsgExt(value);
		} else if (name.equals("misc")) {
			entity.setMisc(value);
		} else if (name.equals("respCode")) {
			entity.setRespCode(value);
		} else if (name.equals("respDesc")) {
			entity.setRespDesc(value);
		}
	}

	@Override
	public final void startDeocument() {
		entity = new CardInfoEntity();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
