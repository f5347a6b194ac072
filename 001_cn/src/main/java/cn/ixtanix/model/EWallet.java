/*
 * Serializable wallet data holding an int s and the doubles af and ab.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class EWallet implements Serializable {
	public int s;
	public double af;
	public double ab;
	private static final long serialVersionUID = -1734096578391056712L;
}
