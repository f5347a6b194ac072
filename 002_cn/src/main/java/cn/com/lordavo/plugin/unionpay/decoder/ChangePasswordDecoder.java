/*
 * Reads the response to a login password change into a BankAccountEntity. parse runs a new
 * XmlParser with this handler, startDeocument creates the entity, and parserValue writes the text
 * of known elements into account fields, for instance newPassword into branch and loginName into
 * accountName. Text of other elements is ignored.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.BankAccountEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 修改登录密码
 * 
 */
public final class ChangePasswordDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private BankAccountEntity entity;

	/**
	 * The result stays null if the parser throws; a document that parses but has none of the known
	 * elements yields an entity with none of these fields set.
	 */
	public final BankAccountEntity parse(String xmlString) {
		BankAccountEntity dataEntity = null;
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
			entity.setAccountName(value);
		} else if (name.equals("mobileNumber")) {
			entity.setAccountNo(value);
		} else if (name.equals("mobileMac")) {
			entity.setBankName(value);
		} else if (name.equals("password")) {
			entity.setBankCode(value);
		} else if (name.equals("newPassword")) {
			entity.setBranch(value);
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
		// Replaced per document, so reusing one decoder does not carry values over.
		this.entity = new BankAccountEntity();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
