/*
 * Plain serializable holder for one ticket's display data: check code, QR code, play time, project
 * and venue names, order id, service phone, face price and seat.
 */
package cn.ixtanix.eticket.model;

import java.io.Serializable;

//YT座位和现场出票读秀码包装类,这个类只为easyticket界面服务用，不要在别的地方滥用
public class ETicket2 implements Serializable {
    public String validateNum;          //检票码
    public String qrCode;
    public String playTime;             //演出时间
    public String projectName;          //演出名称
    public String venueName;            //场馆名称
    public long orderCtId;
    public String servicePhone;         //客服联系电话
    public String price;                 //票面价格
    public String seat;                 //座位
}
