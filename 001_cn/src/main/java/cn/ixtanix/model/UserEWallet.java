package cn.ixtanix.model;

public class UserEWallet extends AfterLoginObject{

	public boolean IsActive; // true 有电子钱包 false 无电子钱包,0跳转绑定银行卡,1跳转放钱包信息
	public EWallet a;
}
