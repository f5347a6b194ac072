/*
 * Reads the user existence check response into a TokenEntity: loginName goes to code, the isExist
 * flag to tokenValue, and response fields to their own setters. parse runs a new XmlParser with
 * this handler, and startDeocument makes the entity that parserValue fills.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.TokenEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UserExistDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private TokenEntity entity;

	/**
	 * Yields null if parsing throws one of the three caught exceptions, otherwise the entity from
	 * this run.
	 */
	public final TokenEntity parse(String xmlString) {
		TokenEntity dataEntity = null;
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
		String name = xmlParser.getCurrentElement();

		if (name.equals("loginName")) {
			entity.setCode(value);
		} else if (name.equals("isExist")) {
			entity.setTokenValue(value);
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
		// A new entity per document keeps the results of earlier calls apart.
		entity = new TokenEntity();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
