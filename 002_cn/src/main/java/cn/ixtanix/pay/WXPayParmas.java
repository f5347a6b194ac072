/*
 * Serializable holder of payment parameters: an int return code, a message and plain string fields
 * such as appid, prepayid and sign.
 */
package cn.ixtanix.pay;

import java.io.Serializable;

public class WXPayParmas implements Serializable {
        public int		retcode;// 返回码
        public String	retmsg;// 返回信息
        public String	appid;
        public String	partnerid;
        public String	prepayid;
        public String	noncestr;
        public String	timestamp;
        public String	packages;
        public String	sign;
}
