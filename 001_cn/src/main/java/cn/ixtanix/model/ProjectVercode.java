package cn.ixtanix.model;

import java.io.Serializable;

/**
 * State values outside 0 to 4 have no listed meaning.
 */
public class ProjectVercode extends AfterLoginObject implements Serializable{

	// 0为抢购结束 1为信息验证 2为购买成功 3为库存不足 4为验证码错误
	public int state;
	//提示信息
	public String message;

}
