/*
 * String helpers for ticket data: null-tolerant emptiness checks and number parsing, Chinese
 * labels for voucher and credential type codes, and building a ticket's encrypted code.
 * getEncryptData combines PBE decryption keyed by the stored user id and salt, the server time
 * offset from WalletSdk, and RSA encryption with the ticket's secret key.
 */
package cn.ixtanix.ralberel.utils;

import android.util.Base64;

import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.model.TicketModel;

public class StringUtils {

	public  static boolean isEmpty(String str){
		
		// Null, blank and the literal text "null" after trimming all count as empty, so " null "
		// returns true.
		if(str==null||"".equals(str.trim()) || str.trim().length()==0||"null".equals(str.trim())){
			return true;
		}else{
			return false;
		}
	}

	public static int str2int(String str){
		int res=0;

		// Null or unparseable input leaves the result at 0, so "12a" gives 0.
		try{
			res= Integer.parseInt(str);
		}catch (Exception e){}

		return res;
	}

	public static long str2long(String str){
		long res=0;

		try{
			res=Long.parseLong(str);
		}catch (Exception e){}
		
		return res;
	}
	
	public static String getVoucher_type( String voucher_type) {
		int ntype=str2int(voucher_type);
		return  getVoucher_type(ntype);


	}
	public static String getVoucher_type(int ntype) {
		String res="";
		
		switch(ntype) {
		
			case 1:
				res="动态电子票";
				break;
			case 2:
				res="静态电子票";
				break;
			case 3:
				res="实名制电子票";
				break;
			// Unknown codes, including 0 from an unparseable string, fall back to the dynamic
			// ticket label.
			default:
				res="动态电子票";
				break;
		}
		
		return res;
	}
	
	
	public static String getCredential_type(String credential_type){
		
		// A null code becomes "1" and unknown codes hit the default, so both give the
		// second-generation ID card label.
		credential_type=(credential_type==null)?"1":credential_type;

		StringBuffer sb = new StringBuffer();
		
		/**
		 * -- 1 二代身份证
			-- 2 学生证
			-- 3 军官证
			-- 4 护照
			-- 5 港澳通行证
			-- 6 台胞证
		 */
		switch(credential_type){
			case "1":
				sb.append("二代身份证");
				break;
			case "2":
				sb.append("学生证");
				break;
			case "3":
				sb.append("军官证");
				break;
			case "4":
				sb.append("护照");
				break;
			case "5":
				sb.append("港澳通行证");
				break;
			case "6":
				sb.append("台胞证");
				break;
			default:
				sb.append("二代身份证");
		}
		
		return sb.toString();
	}

	/**
	 * 获取加密码：
	 * 1.用用户id和本地盐值解密凭证，得到以 | 分隔的字符串
	 * 2.将当前时间与第一段Base64解码后的数据按位拼接，再用票的密钥进行RSA加密
	 * 3.拼接其余各段及演出id，任何异常都返回空串
	 *
	 * @return
	 */
	public static String getEncryptData(TicketModel ticket) {
		// Every failure path returns this empty string, including exceptions caught by the outer
		// catch.
		String retStr="";
		try{
			if(ticket.getEncrypt_voucher()==null){
				return retStr;
			}

			//解密数据
			byte[] voucher=null;
			// If the stored voucher is not valid Base64, it is PBE-encrypted with the user id as
			// password, stored back on the ticket as Base64 and decoded again, so the ticket is
			// changed.
			try{
				voucher=Base64.decode(ticket.getEncrypt_voucher(), Base64.NO_WRAP);
			}catch (Exception e){

				byte[] salt = PBEUtil.initSalt(WalletSdk.mContext);

				//用户密码
				String userPassword = PreferencesUtils.getString(WalletSdk.mContext, "userId", "");

				byte[] encryptData = PBEUtil.encrypt(ticket.getEncrypt_voucher().getBytes(), userPassword, Base64.decode(salt, Base64.NO_WRAP));

				String defaultData = new String(Base64.encode(encryptData, Base64.NO_WRAP));

				ticket.setEncrypt_voucher(defaultData);
				voucher=Base64.decode(ticket.getEncrypt_voucher(), Base64.NO_WRAP);
			}

			//用户密码
			String userPassword = PreferencesUtils.getString(WalletSdk.mContext, "userId","");

			String temp="";
			byte[] decryptData=null;

			try {
				decryptData=PBEUtil.decrypt(voucher, userPassword, Base64.decode(PreferencesUtils.getString(WalletSdk.mContext,"salt",""),Base64.NO_WRAP));

			}catch (Exception e){
				e.printStackTrace();
				return retStr;
			}

			if(null==decryptData){
				return retStr;
			}

			//提取字符串
			temp = new String(decryptData);

			// Splits on a literal |; segment 0 is Base64 data, and the remaining segments are
			// copied unchanged into the result.
			String[] tempVoucher=temp.split("\\|");

			//进行按位叠加排列
			byte[] orignalData=Base64.decode(tempVoucher[0], Base64.NO_WRAP);

			//时间差值
			long compariTime=WalletSdk.compairTime;

			//当前系统时间
			long cl=System.currentTimeMillis();

			//服务端时间
			long cservel=compariTime+cl;

			//格式化时间
			String formatTime=DateUtils.str2Ms(cservel+"");

			byte[] ss=formatTime.getBytes();

			//两个数组叠加
			byte[] temp1 =new byte[orignalData.length+ss.length];

			int bb=0;

			boolean b=true;

			// The loop concatenates: with 3 time bytes and 2 data bytes, temp1 becomes t0 t1 t2 d0
			// d1.
			for(int i=0;i<temp1.length;i++){
				if(bb<ss.length&&b){
					temp1[i]=ss[bb];
				}else{
					//说明已经压完时间了
					if(b) {
						bb = 0;
						b=false;
					}
					temp1[i]=orignalData[bb];
				}
				bb++;
			}

			//用公钥加密
			byte[] decode1=null;
			try {
				decode1 = RSAKeyPairBouncycastleTool.encryptByPublicKey(temp1,ticket.getSecret_key());
			} catch (Exception e) {
				e.printStackTrace();
			}

			//进行base64

			String base= new String(Base64.encode(decode1,Base64.NO_WRAP));

			// 组装字符串
			StringBuffer sf=new StringBuffer();

			sf.append(base.trim());

			// The result is the Base64 RSA ciphertext, then each remaining segment after a |, then
			// | and the performance id.
			if(tempVoucher.length!=0){
				for(int i=1;i<tempVoucher.length;i++){
					sf.append("|").append(tempVoucher[i]);
				}
			}

			//追加演出id
			sf.append("|").append(ticket.getPerform_id());

			retStr=sf.toString().trim();
		}catch (Exception e){}
		return retStr;
	}


}
