/*
 * Decodes a bank card list response into a BatchEntity whose items are CardInfoEntity objects.
 * startDeocument creates the batch and an empty list. Each panItem element opens a fresh
 * currentCard, card fields inside it go to that card, and closing panItem appends the card to the
 * list. Batch-level fields such as respCode go to the batch, and endDocument hands the collected
 * list to it.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 银行卡列表
 * 
 */
public final class CardListDecoder implements XmlHandler {
	private XmlParser xmlParser;
	private BatchEntity entity;
	
	/**
	 * Holds the card of the panItem being read; it is null until the first panItem opens, so card
	 * fields must appear inside a panItem.
	 */
	private CardInfoEntity currentCard;
	private List cards;

	public final BatchEntity parse(String xmlString) {
		BatchEntity dataEntity = null;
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
		entity.setItems(cards);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Adding on close keeps the card order of the document; for two panItem elements the list
		// holds two entries in that order.
		if(localName.equals("panItem")) {
			cards.add(currentCard);
		}
	}

	@Override
	public final void parserValue(String value) {

		String name = xmlParser.getCurrentElement();

		if (name.equals("bindId")) {
			currentCard.setBindId(value);
		} else if (name.equals("panType")) {
			currentCard.setPanType(value);
		} else if (name.equals("panBankId")) {
			currentCard.setPanBankId(value);
		} else if (name.equals("panBank")) {
			currentCard.setPanBank(value);
		} else if (name.equals("pan")) {
			currentCard.setPan(value);
		} else if (name.equals("mobileNumber")) {
			currentCard.setMobileNumber(value);
		} else if (name.equals("isDefault")) {
			currentCard.setIsDefault(value);
		} else if (name.equals("loginName")) {
			entity.setBatchId(value);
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
		entity = new BatchEntity();
		cards = new ArrayList();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if(localName.equals("panItem")) {
			currentCard = new CardInfoEntity();
		}
		// Also reads the application attribute of recharge, which sits outside any card.
		if(localName.equals("recharge")) {
			entity.setApplication(atts.getValue("application"));
		}
	}
}
