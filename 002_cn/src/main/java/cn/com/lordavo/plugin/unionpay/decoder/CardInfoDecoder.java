/*
 * Turns one XML response about a bound bank card into a CardInfoEntity. parse hands the text to a
 * new XmlParser with this object as handler. startDeocument creates the entity, and parserValue
 * copies the text of each known element into it, chosen by the parser's current element name. The
 * open and close callbacks do nothing, and unknown element names are ignored.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 绑定银行卡信息
 * 
 */
public final class CardInfoDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private CardInfoEntity entity;

	/**
	 * Returns null rather than a partial entity when the parser throws a SAX, configuration or I/O
	 * exception, because the entity is read only after parse returns normally.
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
		// Needs parse to have set xmlParser and startDeocument to have created entity before the
		// first value arrives.
		String name = xmlParser.getCurrentElement();

		if (name.equals("mobileNumber")) {
			entity.setMobileNumber(value);
		} else if (name.equals("loginName")) {
			entity.setLoginName(value);
		} else if (name.equals("mobileMac")) {
			entity.setMobileNumber(value);
		} else if (name.equals("panType")) {
			entity.setPanType(value);
		} else if (name.equals("panBankId")) {
			entity.setPanBankId(value);
		} else if (name.equals("pan")) {
			entity.setPan(value);
		} else if (name.equals("pin")) {
			entity.setPin(value);
		} else if (name.equals("panDate")) {
			entity.setPanDate(value);
		} else if (name.equals("cvn2")) {
			entity.setCvn2(value);
		} else if (name.equals("isDefault")) {
			entity.setIsDefault(value);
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
			Attributes attributes) {
	}
}
