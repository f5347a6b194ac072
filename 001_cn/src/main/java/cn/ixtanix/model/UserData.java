/*
 * Profile data fetched for the user, added to the AfterLoginObject fields: email, picture, mobile,
 * name, points, coupon count, wallet balance as a string, active flag, order count, and real-name
 * info with its advert.
 */
package cn.ixtanix.model;

import cn.ixtanix.commonbusiness.model.MyPageAdvert;
import cn.ixtanix.commonbusiness.model.RealNameInfo;

/**
 * 拿到用户资料的信息
 * 
 * 
 */
public class UserData extends AfterLoginObject{

	public String email;
	public String pic;
	public String mobile;
	public String name;
	public int integral;
	public int couponNum;
	public String walletbalance;
	public boolean isactive;
	public int laseOrderNum;
	public RealNameInfo realNameInfo;
	public MyPageAdvert realNameAdvert;
	
}
