/*
 * Reads a seat-map XML document through SAX callbacks and appends attribute values to the lists of
 * its SeatContentEntity. A flag set between the start and end of a prices element decides whether
 * ch elements count as prices; tp, f and a elements are collected wherever they occur. Elements
 * are matched by localName, so the parser must be namespace-aware for the names to be filled. Text
 * content is ignored, and the entity only grows, so each document needs a fresh handler.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SeatStandHandler extends DefaultHandler {
	
	public SeatContentEntity seatContentEntity = new SeatContentEntity();

	/**
	 * True only between a prices start tag and the next prices or AllPrice end tag.
	 */
	private boolean isStartPrice;
	private boolean isAllPrice;

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Sets the flag before the ch check below, since ch elements only arrive later as
		// children.
		if (localName.equals("prices")) {
			isStartPrice = true;
		}
		// "ch" elements are only collected inside a "prices" element
		if (localName.equals("ch")) {
			if (isStartPrice) {
				// Each recognized attribute appends one value; an element lacking one appends
				// nothing to that list, so the lists can differ in length.
				for (int i = 0; i < atts.getLength(); i++) {
					if (atts.getLocalName(i).equals("c")) {
						seatContentEntity.seatPrice.c.add(atts.getValue(i));
					}
					if (atts.getLocalName(i).equals("id")) {
						seatContentEntity.seatPrice.id.add(atts.getValue(i));
					}
					if (atts.getLocalName(i).equals("dn")) {
						seatContentEntity.seatPrice.dn.add(atts.getValue(i));
					}
					if (atts.getLocalName(i).equals("p")) {
						seatContentEntity.seatPrice.p.add(atts.getValue(i));
					}
					
				}
			}
		}
		// Collected whatever the price flag says, so tp elements anywhere in the document are
		// added.
		if (localName.equals("tp")) {
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getLocalName(i).equals("id")) {
					seatContentEntity.seatTp.id.add(atts.getValue(i));
				}
				if (atts.getLocalName(i).equals("nm")) {
					seatContentEntity.seatTp.nm.add(atts.getValue(i));
				}
				if (atts.getLocalName(i).equals("p")) {
					seatContentEntity.seatTp.p.add(atts.getValue(i));
				}
				if (atts.getLocalName(i).equals("num")) {
					seatContentEntity.seatTp.num.add(atts.getValue(i));
				}
				if (atts.getLocalName(i).equals("pots")) {
					seatContentEntity.seatTp.pots.add(atts.getValue(i));
				}
				if (atts.getLocalName(i).equals("olsl")) {
					seatContentEntity.seatTp.olsl.add(atts.getValue(i));
				}
				
			}
		}
		// Only the n attribute of f elements is kept.
		if (localName.equals("f")) {
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getLocalName(i).equals("n")) {
					seatContentEntity.seatFloor.n.add(atts.getValue(i));
				}
			}
		}
		// Only the zh attribute of a elements is kept.
		if (localName.equals("a")) {
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getLocalName(i).equals("zh")) {
					seatContentEntity.seatAreas.zh.add(atts.getValue(i));
				}

			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("prices")) {
			isStartPrice = false;
		}
		// Closing an AllPrice element also clears the flag, so later ch elements are skipped until
		// another prices element opens.
		if (localName.equals("AllPrice")) {
			isStartPrice = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}
}
