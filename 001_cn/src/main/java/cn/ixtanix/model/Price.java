package cn.ixtanix.model;

public class Price {

	// "i": "1826874",
	// "n": "内场门票",
	// "p": 280.0000,
	// "s": 6856,
	// "t": true

	public long i;
	public String n;
	public double p;
	public int s;
	public boolean t;
	/**
	 * buyNowSum is not in the sample above and defaults to 0.
	 */
	public int buyNowSum;// 选座已选座位数量
}
