/*
 * Serializable price entry with strings c and p plus two long price ids.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class NewSeatPrices implements Serializable {
    public String c;
    public String p;
    public long maitixPriceId;
    public long damaiPriceId;
}
