/*
 * Reads the response to a mobile number change into a TransactionEntity. startDeocument creates
 * the entity, and parserValue stores each known element's text in a fixed entity field chosen by
 * the parser's current element name, for example newMobileNumber in orderId. Elements that are not
 * listed are dropped.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.TransactionEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChangeMobileDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private TransactionEntity entity;

	/**
	 * A fresh XmlParser per call is what parserValue queries for the element name; on any of the
	 * three caught exceptions the result is null.
	 */
	public final TransactionEntity parse(String xmlString) {
		TransactionEntity dataEntity = null;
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

		// loginName, password, mobileNumber and mobileMac go into general TransactionEntity fields
		// rather than fields with the same names.
		if (name.equals("loginName")) {
			entity.setTransType(value);
		} else if (name.equals("password")) {
			entity.setAmount(value);
		} else if (name.equals("mobileNumber")) {
			entity.setCurrency(value);
		} else if (name.equals("newMobileNumber")) {
			entity.setOrderId(value);
		} else if (name.equals("mobileMac")) {
			entity.setRemark(value);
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
		this.entity = new TransactionEntity();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
