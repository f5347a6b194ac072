package cn.ixtanix.trade.model;

/**
 * Not Serializable, unlike several neighbouring models. Prices and totals are float, so they carry
 * binary rounding (0.1f is not exact); avoid exact equality when comparing or adding them.
 */
public class OrderDetailMai {
	
	
	/**
	 * 演出开始时间
	 */
	public String performStartTime;

	/**
	 * 演出结束时间
	 */
	public String performEndTime;
	/**
	 * 项目id
	 */
	public String projectId;
	/**
	 * 门票id
	 */
	public int ticketCode;
	/**
	 * 项目名称
	 */
	public String projectName;
	/**
	 * 生成时间
	 */
	public String createTime;
	/**
	 * 票务名称
	 */
	public String ticketName;
	/**
	 * 订单id
	 */
	public String orderId;
	/**
	 * 项目地址
	 */
	public String activityAddr;
	/**
	 * 场馆信息
	 */
	public String venueInfo;
	/**
	 * 项目地址图片
	 */
	public String activiyImg;

	/**
	 * 支付状态
	 */
	public int payStatus;

	/**
	 * 票务价格
	 */
	public float ticketPrice;
	/**
	 * 订单总金额
	 */
	public float orderMoneySum;

	/**
	 * 用户姓名
	 */
	public String userName;

	/**
	 * 用户电话
	 */
	public String mobile;

	/**
	 * 用户code
	 */
	public String userCode;

	/**
	 * 订单状态
	 */
	public int orderStatus;
	/**
	 * 数量
	 */
	public int count;
	/**
	 * 支付方式
	 */
	public String payWay;

	/**
	 * 项目类型
	 */
	public int projectType;

}
