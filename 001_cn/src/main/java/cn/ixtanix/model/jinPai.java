package cn.ixtanix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The auction (jinPai) part of an order: the session it is for and the prices won.
 */
public class jinPai implements Serializable {
	public int cityId;
	public long performId;
	public String performName;
	public ArrayList<jinPaiEntity> priceList;
}
