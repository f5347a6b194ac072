/*
 * Decodes the order payment XML into a PayforOrderXmlEntity that carries payer credentials, card
 * data, merchant order data, settlement figures and cups trace fields. getParserData creates a new
 * XmlParser and passes this handler. startDeocument creates the entity, and parserValue sets the
 * same-named entity field for each known element. Every setter here receives the raw text, and no
 * value is checked or converted.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PayforOrderDecoder implements XmlHandler {

	/**
	 * Created anew by startDeocument for each document, so it reflects only the last parse.
	 */
	private PayforOrderXmlEntity entity;
	private XmlParser xmlParser;

	/**
	 * Returns null instead of a partly filled entity when the parser throws a SAX, configuration
	 * or I/O exception, since the field is copied only after parse returns.
	 */
	public PayforOrderXmlEntity getParserData(String xmlString) {
		PayforOrderXmlEntity dataEntity = null;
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
	public void endDocument() {
	}


	@Override
	public void endElement(String uri, String localName, String qName) {
	}


	@Override
	public void parserValue(String value) {
		// Relies on getParserData having set xmlParser before any callback arrives.
		String name = xmlParser.getCurrentElement();

		if (name.equals("payType")) {
			entity.setPayType(value);
		} else if (name.equals("loginName")) {
			entity.setLoginName(value);
		} else if (name.equals("password")) {
			entity.setPassword(value);
		} else if (name.equals("mobileNumber")) {
			entity.setMobileNumber(value);
		} else if (name.equals("mobileMac")) {
			entity.setMobileMac(value);
		} else if (name.equals("validateCode")) {
			entity.setValidateCode(value);
		} else if (name.equals("pan")) {
			entity.setPan(value);
		} else if (name.equals("pin")) {
			entity.setPin(value);
		} else if (name.equals("panDate")) {
			entity.setPanDate(value);
		} else if (name.equals("cvn2")) {
			entity.setCvn2(value);
		} else if (name.equals("merchantName")) {
			entity.setMerchantName(value);
		} else if (name.equals("merchantId")) {
			entity.setMerchantId(value);
		} else if (name.equals("merchantOrderId")) {
			entity.setMerchantOrderId(value);
		} else if (name.equals("merchantOrderTime")) {
			entity.setMerchantOrderTime(value);
		} else if (name.equals("merchantOrderAmt")) {
			entity.setMerchantOrderAmt(value);
		} else if (name.equals("merchantOrderDesc")) {
			entity.setMerchantOrderDesc(value);
		} else if (name.equals("transTimeout")) {
			entity.setTransTimeout(value);
		} else if (name.equals("backEndUrl")) {
			entity.setBackEndUrl(value);
		} else if (name.equals("sign")) {
			entity.setSign(value);
		} else if (name.equals("merchantPublicCert")) {
			// Unlike PayInitDecoder, the certificate text is not accumulated, so each call passes
			// only the current value.
			entity.setMerchantPublicCert(value);
		} else if (name.equals("settleDate")) {
			// Settlement and conversion values are stored as received strings; for a setlAmt
			// element with text 100, setSetlAmt gets "100".
			entity.setSettleDate(value);
		} else if (name.equals("setlAmt")) {
			entity.setSetlAmt(value);
		} else if (name.equals("setlCurrency")) {
			entity.setSetlCurrency(value);
		} else if (name.equals("converRate")) {
			entity.setConverRate(value);
		} else if (name.equals("cupsQid")) {
			entity.setCupsQid(value);
		} else if (name.equals("cupsTraceNum")) {
			entity.setCupsTraceNum(value);
		} else if (name.equals("cupsTraceTime")) {
			entity.setCupsTraceTime(value);
		} else if (name.equals("cupsRespCode")) {
			entity.setCupsRespCode(value);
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
	public void startDeocument() {
		this.entity = new PayforOrderXmlEntity();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
