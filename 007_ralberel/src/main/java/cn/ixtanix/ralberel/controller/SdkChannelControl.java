/*
 * Chooses the ChannelControl singleton for the running app from the package name of
 * WalletSdk.mContext. Each call checks the package name again without caching, so the result
 * follows whatever context is set at that moment.
 */
package cn.ixtanix.ralberel.controller;

import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.channel.DaMaiControl;
import cn.ixtanix.ralberel.channel.PiaohuControl;
import cn.ixtanix.ralberel.impl.ChannelControl;

public class SdkChannelControl {

	private SdkChannelControl(){};
	
	public static ChannelControl creatChannelControl(){
		ChannelControl control;
		if(WalletSdk.mContext != null){
			String packageName = WalletSdk.mContext.getPackageName();
			// Packages containing "cn.ixtanix" or "piaojia" use DaMaiControl, as does a null
			// context; others use PiaohuControl.
			if(packageName.contains("cn.ixtanix")){
				control = DaMaiControl.getInstance();
			}else if(packageName.contains("piaojia")){
				control = DaMaiControl.getInstance();
			}else{
				control = PiaohuControl.getInstance();
			}
		}else{
			control = DaMaiControl.getInstance();
		}
		return control;
	}
	
}
