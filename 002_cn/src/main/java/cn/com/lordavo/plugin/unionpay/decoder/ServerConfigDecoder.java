/*
 * Decodes a server configuration XML into a PaymentRequestEntity, reusing its general fields for
 * config values such as key parts, limits and timeouts. startElement records the config version,
 * the version attribute of each public key section, and which section is open in currentTag.
 * parserValue uses that tag to tell apart the n, e and oneline values of the two keys. Each
 * paymentMethod and secureQuestion section gets a new list in startElement, collects item text in
 * parserValue, and hands the list to the entity in endElement.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ServerConfigDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private PaymentRequestEntity entity;
	/**
	 * Both lists exist only after their section opens; startDeocument does not create them, so a
	 * document without the section leaves the entity's list unset.
	 */
	private List paymentMethods;
	private List secureQuestions;
	/**
	 * Set when frontPubKey, upopPubKey, paymentMethod or secureQuestion opens. It is cleared when
	 * paymentMethod or secureQuestion closes, and a key section's name stays until another one opens.
	 */
	private String currentTag;

	public final PaymentRequestEntity parse(String xmlString) {
		PaymentRequestEntity dataEntity = null;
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
		if (localName.equals("paymentMethod")) {
			entity.setItems(paymentMethods);
			currentTag = null;
		} else if (localName.equals("secureQuestion")) {
			entity.setDetails(secureQuestions);
			currentTag = null;
		}
	}

	@Override
	public final void parserValue(String value) {
		String name = xmlParser.getCurrentElement();

		// The name is tested first, so currentTag is read only for oneline, n and e. For
		// <frontPubKey><n>X</n></frontPubKey> the value X goes to bankCode, and under upopPubKey
		// it would go to amount.
		if (name.equals("oneline") && currentTag.equals("frontPubKey")) {
			entity.setExpireDate(value);
		} else if (name.equals("n") && currentTag.equals("frontPubKey")) {
			entity.setBankCode(value);
		} else if (name.equals("e") && currentTag.equals("frontPubKey")) {
			entity.setCardNo(value);
		} else if (name.equals("oneline") && currentTag.equals("upopPubKey")) {
			entity.setMerchantName(value);
		} else if (name.equals("n") && currentTag.equals("upopPubKey")) {
			entity.setAmount(value);
		} else if (name.equals("e") && currentTag.equals("upopPubKey")) {
			entity.setCurrency(value);
		} else if (name.equals("bindCardCount")) {
			entity.setMerchantId(value);
		} else if (name.equals("allowUpdate")) {
			entity.setDescription(value);
		} else if (name.equals("item")
				&& "paymentMethod".equals(currentTag)) {
			paymentMethods.add(value);
		} else if (name.equals("item")
				&& "secureQuestion".equals(currentTag)) {
			secureQuestions.add(value);
		} else if (name.equals("serverTimeout")) {
			entity.setNotifyUrl(value);
		} else if (name.equals("noTradeTime")) {
			entity.setReturnUrl(value);
		} else if (name.equals("userRegister")) {
			entity.setSignature(value);
		}
	}

	@Override
	public final void startDeocument() {
		this.entity = new PaymentRequestEntity();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equals("config")) {
			String version = atts.getValue("version");
			entity.setRequestId(version);
		} else if (localName.equals("frontPubKey")) {
			String size = atts.getValue("version");
			entity.setOrderNo(size);
			currentTag = localName;
		} else if (localName.equals("upopPubKey")) {
			String size = atts.getValue("version");
			entity.setCvv(size);
			currentTag = localName;
		} else if (localName.equals("paymentMethod")) {
			// A second paymentMethod section starts a new list, which replaces the first one on
			// the entity when that section closes.
			paymentMethods = new ArrayList();
			currentTag = localName;
		} else if (localName.equals("secureQuestion")) {
			secureQuestions = new ArrayList();
			currentTag = localName;
		}
	}
}
