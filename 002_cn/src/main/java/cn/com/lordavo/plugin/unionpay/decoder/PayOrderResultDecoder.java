/*
 * Reads a payment order result XML into a PayOrderResultEntity: merchant order data, the cups
 * trace and response fields, and user identity. getParserData builds a new XmlParser and passes
 * this handler. startDeocument supplies the entity, and parserValue copies each recognised
 * element's text into the setter of the same name. The element open, element close and document
 * end callbacks are empty.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PayOrderResultDecoder implements XmlHandler {
	
	private XmlParser mXmlParser;
	private PayOrderResultEntity mDataEntity;
	

	public PayOrderResultDecoder() {
	}

	
	/**
	 * Named getParserData rather than parse, but works the same way: it returns null when a caught
	 * exception stops parsing, and the entity otherwise.
	 */
	public PayOrderResultEntity getParserData(String xmlString)
	{
		PayOrderResultEntity	entity = null;
		mXmlParser = new XmlParser();
		try {
			mXmlParser.parse(xmlString, this);
			entity = mDataEntity;
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		} catch (IOException e) {
		}
		return entity;
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

	}

	@Override
	public void parserValue(String value) {
		// mXmlParser must be the parser created in getParserData, since it is the source of the
		// current element name.
		String name = mXmlParser.getCurrentElement();
		if(name.equals("merchantId"))
		{
			mDataEntity.setMerchantId(value);
		}
		else if(name.equals("merchantOrderId"))
		{
			mDataEntity.setMerchantOrderId(value);
		}
		else if(name.equals("merchantOrderTime"))
		{
			mDataEntity.setMerchantOrderTime(value);
		}
		else if(name.equals("merchantOrderAmt"))
		{
			mDataEntity.setMerchantOrderAmt(value);
		}
		else if(name.equals("cupsQid"))
		{
			mDataEntity.setCupsQid(value);
		}
		else if(name.equals("cupsTraceNum"))
		{
			mDataEntity.setCupsTraceNum(value);
		}
		else if(name.equals("cupsTraceTime"))
		{
			mDataEntity.setCupsTraceTime(value);
		}
		else if(name.equals("cupsRespCode"))
		{
			mDataEntity.setCupsRespCode(value);
		}
		else if(name.equals("respCode"))
		{
			mDataEntity.setRespCode(value);
		}
		else if(name.equals("respDesc"))
		{
			mDataEntity.setRespDesc(value);
		}
		else if(name.equals("userId"))
		{
			mDataEntity.setUserId(value);
		}
		else if(name.equals("loginName"))
		{
			mDataEntity.setLoginName(value);
		}
	}

	@Override
	public void startDeocument() {
		mDataEntity = new PayOrderResultEntity();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
	}
}
