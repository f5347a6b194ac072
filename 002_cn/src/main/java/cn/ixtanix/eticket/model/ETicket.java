package cn.ixtanix.eticket.model;

import java.io.Serializable;

//电子票
public class ETicket implements Serializable {

    /**
     * Changing this value makes ETicket objects serialized with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3532856564012828414L;
    public long OrderID;                //订单ID
    public long ServiceOrderId;         //联票子订单id
    public long PSeatID;                //演出座位id
    public String ValidateNum;          //检票码
    public String Img;                  //二维码/条形码图片URL
    /**
     * 1 means the ticket is printed at the venue; 2 means the platform sends it.
     */
    public int CunterMarkSeat;          //现场出票  值：1.现场出票，2.平台发送
    public int ChooseSeatOn;            //自由选座 0：否 1：是
    /**
     * Both 0 and 6 denote plain tickets in this list of codes.
     */
    public int OrderType;               //订单类型 ， 普通：0,自由选座：1/固定选座：2/票联活动：3/旅游餐卷：4/演出套票：5/普通票：6
    public String ProjectName;          //项目名
    public String VenueName;            //场馆名
    public String PerformTime;          //演出时间
    public String GradeName;            //票档
    public String FloorName;            //楼层名称
    public String SeatNO;               //座位号
    public String StandName;            //搭名称
    public String RowNo;                //排座号
    public String StandAndFloor;        //搭与排 ，数据为“*号搭*楼”
    public String RowAndSeat;           //排与座 数据为“**排**座"
    /**
     * Price is text in yuan, not a number.
     */
    public String Price;                //门票原价（元）
    public String Remark;               //须知
}
