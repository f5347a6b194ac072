package cn.ixtanix.model;

public class SellNotice extends AfterLoginObject{

	//当可以出售时无全局异常  无此字段
	//当不可售,无法出售电子票时,携带此消息告知用户
	public String Message;		
	
}
