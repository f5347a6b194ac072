/*
 * Wraps the server's user-account HTTP endpoints: each static method builds a GET query URL,
 * fetches the body through Common.requestApi and maps it with the gson instance inherited from
 * BaseDao to a model class. No state is kept between calls. The login and registration calls take
 * credentials, while the address, wallet, collection, profile and notice calls take a loginkey
 * from the caller. The three password-recovery methods are separate requests, so resetPwd resends
 * the name and code that sendVerificationCode checks, because nothing is held on the client
 * between them.
 */
package cn.ixtanix.util.dao;

import android.content.Context;

import cn.ixtanix.model.AddressDeleteResult;
import cn.ixtanix.model.AddressList;
import cn.ixtanix.model.AddressSaveResult;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.CollectionListResult;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.model.LoginResult;
import cn.ixtanix.model.RegisterResult;
import cn.ixtanix.model.SellNotice;
import cn.ixtanix.model.UserData;
import cn.ixtanix.model.UserEWallet;
import cn.ixtanix.util.Common;

public class UserDao implements BaseDao{

	/**
	 * 用户意见反馈
	 * @param contact 联系方式
	 * @param content 反馈内容
	 * @return 接口返回 "true" 时为 true
	 */
	public static boolean commitAdviceByUser(String contact,String content,Context context)
	{
		String url ="http://mapi.tickets.example/AddFeedback.aspx?"+"contact="+Common.encode(contact)+"&content="+Common.encode(content);
		String strResult = Common.requestApi(url,context);
		// A null body from requestApi counts as failure. Otherwise only the exact, case-sensitive
		// string "true" gives true, so "True" or "true\n" returns false.
		if(strResult != null)
		{
			return strResult.equals("true");
		}
		return false;
	}
	/**
	 * 用户登录系统
	 */
	public static LoginResult login(String account, String pwd,Context context) {
	    String url = "https://mapi.tickets.example/user/Login.aspx?"+"account="+Common.encode(account)+"&pwd="+Common.encode(pwd);
		String strResult = Common.requestApi(url,context);
		// When requestApi yields null, Gson's fromJson returns null, so callers must null-check
		// the LoginResult. Malformed JSON makes fromJson throw JsonSyntaxException instead. The
		// same holds for every gson call below.
		return  gson.fromJson(strResult,LoginResult.class);
	}
	
	/**
	 * 新浪微博登录系统
	 */
	public static LoginResult loginBySinaWeiBo(String account, String pwd,Context context) {
	    // This has the same query shape and result type as login; only the endpoint differs.
	    String url = "https://mapi.tickets.example/user/SinaUserLogin.aspx?"+"account="+Common.encode(account)+"&pwd="+Common.encode(pwd);
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,LoginResult.class);
	}
	
	/**
     * 非会员用手机号登录
     * @param phone 手机号
     */
    public static LoginResult loginByNotMember(String phone, Context context) {
        // Only the encoded phone is sent, and the reply maps to the same LoginResult as the
        // password logins.
        String url = "https://mapi.tickets.example/user/RegAndLogin.aspx?" + "phone=" + Common.encode(phone);
        String strResult = Common.requestApi(url,context);
        return gson.fromJson(strResult, LoginResult.class);
    }
	
	/**
	 * 新用户注册
	 */
	public static RegisterResult register(String account, String pwd,String nick,Context context) {
		// account, pwd and nick are each passed through Common.encode. The reply maps to
		// RegisterResult.
		String url = "https://mapi.tickets.example/reg.aspx?"+"account="+Common.encode(account)+"&pwd="+Common.encode(pwd)+"&nick="+Common.encode(nick);
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,RegisterResult.class);
	}
	
	/**
	 * 获取地址列表
	 */
	public static AddressList getAddressList(String loginkey,Context context)
	{
		// loginkey is appended as given, without Common.encode, so the caller's value must already
		// be valid inside a query string. The same applies to every loginkey call below.
		String url = "https://mapi.tickets.example/peraddr.aspx?"+"loginkey="+loginkey;
		String strResult = Common.requestApi(url,context);
		return gson.fromJson(strResult, AddressList.class);
	}
	
	/**
	 * Sends the id to the address-delete endpoint; a long goes in as decimal text, so 42 becomes
	 * &id=42.
	 */
	public static AddressDeleteResult deleteResultById(String loginkey,long id,Context context)
	{
		String url = "https://mapi.tickets.example/PerAddrDel.aspx?"+"loginkey="+loginkey+"&id="+id;
		String strResult = Common.requestApi(url,context);
		return   gson.fromJson(strResult, AddressDeleteResult.class);
	}
	
	/**
	 * Fetches with only the loginkey and maps the reply to UserEWallet.
	 */
	public static UserEWallet getUserEWallet(String loginkey,Context context)
	{
		String url = "https://mapi.tickets.example/per.aspx?"+"loginkey="+loginkey;
		String strResult = Common.requestApi(url,context);
		return   gson.fromJson(strResult, UserEWallet.class);
	}
	/**
	 * 新增或修改用户地址
	 * @param AddrPkid 地址id
	 * @param r 区域
	 * @param fulladdr 详细地址
	 * @param postcode 邮编
	 * @param username 收货人名称
	 * @param phone 电话
	 */
	public static AddressSaveResult addOrChangeAddress(String loginkey,long AddrPkid,int r,String fulladdr,String postcode,String username,String phone,Context context)
	{
		// One endpoint serves both add and change. The numeric AddrPkid and r go in as decimal
		// text, so r=310 gives &r=310, while fulladdr, postcode, username and phone pass through
		// Common.encode.
		String url = "https://mapi.tickets.example/PerAddrAddsave.aspx?"+"loginkey="+loginkey+"&addrPkid="+AddrPkid+"&r="+r+"&fulladdr="+
		Common.encode(fulladdr)+"&postcode="+Common.encode(postcode)+"&username="+Common.encode(username)+"&phone="+Common.encode(phone);
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,AddressSaveResult.class);
	}
	
	/**
	 * 添加演出收藏
	 */
	public static AfterLoginObject addConllection(String loginkey,long projectid,Context context)
	{
		// The reply maps to the generic AfterLoginObject, the same type deleteCollection and
		// setDefaultAddress return.
		String url = "https://mapi.tickets.example/UserSubProjAdd.aspx?" + "loginkey="+loginkey+"&projectid="+projectid;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,AfterLoginObject.class);
	}
	
	/**
	 * 获取收藏列表
	 * @param p 页码
	 * @param ps 每页条数
	 */
	public static CollectionListResult getCollectionList(String loginkey,int p,int ps,Context context)
	{
		// p and ps are sent without range checks: p=2, ps=10 gives &p=2&ps=10, and the server
		// decides the page numbering.
		String url = "https://mapi.tickets.example/GetUserSubList.aspx?" + "loginkey="+loginkey+"&p="+p+"&ps="+ps;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,CollectionListResult.class);
	}
	
	/**
	 * 删除收藏
	 */
	public static AfterLoginObject deleteCollection(String loginkey,long pkid,Context context)
	{
		// Sends pkid, a different parameter from the projectid that addConllection uses when
		// adding.
		String url = "https://mapi.tickets.example/DelUserSubProj.aspx?" +"loginkey="+loginkey+"&pkid="+pkid;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,AfterLoginObject.class);
	}
	
	/**
	 * 设置默认地址
	 */
	public static AfterLoginObject setDefaultAddress(String loginkey,long AddrPkid,Context context)
	{
		// Uses the same addrPkid query name as addOrChangeAddress.
		String url = "https://mapi.tickets.example/NSetDefaultUserAddress.aspx?"+"loginkey="+loginkey+"&addrPkid="+AddrPkid;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,AfterLoginObject.class);
	}
	
	/**
	 * 获取用户基本信息
	 */
	public static UserData getUserData(String loginkey,Context context)
	{
		String url = "https://mapi.tickets.example/NMy.aspx?"+"loginkey="+loginkey;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,UserData.class);
	}
	/**
	 * 客户端设置到货提醒服务
	 */
	public static SellNotice setSellNotice(long projid,String loginkey,Context context)
	{
		// projid comes first in the signature but second in the query string.
		String url = "https://mapi.tickets.example/OpenNotice/SubscribeOpenNotice.aspx?" + "loginkey=" + loginkey + "&projid=" + projid;
		String strResult = Common.requestApi(url,context);
		return  gson.fromJson(strResult,SellNotice.class);
	}
	
	/**
	 * 找回密码，获取用户名
	 */
	public static FindPwdResultFlag sendUserName(String email, String phone,Context context) {
		// Both email and phone are always sent, each encoded. Neither is required to be non-empty
		// here.
		String url = "https://mapi.tickets.example/user/GetUserName.aspx?" + "email=" + Common.encode(email) + "&phone=" + Common.encode(phone);
		String strResult = Common.requestApi(url,context);
		return gson.fromJson(strResult, FindPwdResultFlag.class);
	}

	/**
	 * 找回密码，判断用户名和验证码
	 */
	public static FindPwdResultFlag sendVerificationCode(String name, String code,Context context) {
		// The reply maps to FindPwdResultFlag, the same type as the other two recovery steps.
		String url = "https://mapi.tickets.example/user/IsUserCode.aspx?" + "name=" + Common.encode(name) + "&code=" + Common.encode(code);
		String strResult = Common.requestApi(url,context);
		return gson.fromJson(strResult, FindPwdResultFlag.class);
	}

	/**
	 * 找回密码，重置密码
	 */
	public static FindPwdResultFlag resetPwd(String name, String code, String password,Context context) {
		// The new password travels in the same request as name and code, all three encoded.
		String url = "https://mapi.tickets.example/user/ReSetPass.aspx?" + "name=" + Common.encode(name) + "&code=" + Common.encode(code) + "&password=" + Common.encode(password);
		String strResult = Common.requestApi(url,context);
		return gson.fromJson(strResult, FindPwdResultFlag.class);
	}
}
