package cn.ixtanix.model;

/**
 * 获取短信验证码
 * 
 */
public class SendMessage extends AfterLoginObject{
	
}
