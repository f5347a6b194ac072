/*
 * A third-party binding flag together with the linked Alipay nickname.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class MineThirdBindInfo implements Serializable{
	
	private static final long serialVersionUID = -3532856564012828414L;
	
	public boolean bindStatus;
	public String aliPayNickName;

}
