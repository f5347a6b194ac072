package cn.ixtanix.model;

import java.io.Serializable;

/**
 * One price of an auction (jinPai) order: the price's id, the show price it stands for, and how
 * many tickets of it were won.
 */
public class jinPaiEntity implements Serializable {
	public long priceId;
	public long showPriceId;
	public int sum;
}
