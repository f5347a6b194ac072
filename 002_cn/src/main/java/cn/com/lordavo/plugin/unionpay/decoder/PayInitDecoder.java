/*
 * Decodes the back-end transaction initialisation response into a TransactionDetailEntity.
 * startDeocument creates the entity and empties certBuffer. parserValue then maps each known
 * element name onto one entity field, mostly general ones such as merchantOrderAmt into
 * transAmount. merchantPublicCert is the one element whose text is accumulated rather than
 * replaced, so its chunks end up joined in payerAccount.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 后台交易初始化
 * 
 */
public final class PayInitDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private TransactionDetailEntity entity;
	/**
	 * Collects merchantPublicCert text across parserValue calls. startDeocument resets it to empty,
	 * so each parse on the same instance starts with fresh text.
	 */
	private String certBuffer = "";

	/**
	 * Returns null when XmlParser.parse throws one of the caught exceptions; otherwise returns the
	 * entity built during this call.
	 */
	public final TransactionDetailEntity parse(String xmlString) {
		TransactionDetailEntity dataEntity = null;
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
		// Every branch except merchantPublicCert passes only the current value to its setter and
		// does not join it with earlier text.
		String name = xmlParser.getCurrentElement();

		if (name.equals("merchantName")) {
			entity.setTransDate(value);
		} else if (name.equals("activityId")) {
			entity.setRefundNo(value);
		} else if (name.equals("isPreAuth")) {
			entity.setPayType(value);
		} else if (name.equals("merchantId")) {
			entity.setTransCode(value);
		} else if (name.equals("merchantOrderId")) {
			entity.setTransTime(value);
		} else if (name.equals("merchantOrderTime")) {
			entity.setTransCurrency(value);
		} else if (name.equals("merchantOrderAmt")) {
			entity.setTransAmount(value);
		} else if (name.equals("orderTimeout")) {
			entity.setTradeNo(value);
		} else if (name.equals("transTimeout")) {
			entity.setPayeeName(value);
		} else if (name.equals("merchantOrderDesc")) {
			entity.setPayerName(value);
		} else if (name.equals("payChannel")) {
			entity.setDevice(value);
		} else if (name.equals("backEndUrl")) {
			entity.setBackEndUrl(value);
		} else if (name.equals("sign")) {
			entity.setReturnMsg(value);
		} else if (name.equals("merchantPublicCert")) {
			// the certificate text may be delivered in several chunks
			certBuffer += value;
			// Storing the running buffer on each chunk leaves the complete text in the entity
			// after the last one; chunks "AB" and "CD" store "AB" and then "ABCD". The text of
			// every merchantPublicCert element in one document is joined the same way.
			entity.setPayerAccount(certBuffer);
		} else if (name.equals("payResultUrl")) {
			entity.setReturnCode(value);
		} else if (name.equals("orderStatus")) {
			entity.setPayeeBank(value);
		} else if (name.equals("orderSource")) {
			entity.setFeeAmount(value);
		} else if (name.equals("payMent")) {
			entity.setMemo(value);
		} else if (name.equals("payMentDesc")) {
			entity.setChannel(value);
		} else if (name.equals("productName")) {
			entity.setPayeeAccount(value);
		} else if (name.equals("payRemainTime")) {
			// payRemainTime is kept as text in tradeStatus; no numeric conversion happens here.
			entity.setTradeStatus(value);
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
		// A new entity and an empty certBuffer per document.
		entity = new TransactionDetailEntity();
		certBuffer = "";
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}

}
