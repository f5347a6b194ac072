package cn.ixtanix.ralberel.model;

import cn.ixtanix.ralberel.utils.StringUtils;

import java.util.Comparator;

/**
 * Holds one e-ticket voucher record as a flat set of string fields, read and written through plain
 * getters and setters. The fields cover seat, credential, status, display and price details
 * alongside a database id and a token. It extends BaseModel and overrides that type's token and
 * use_desc accessors, so both values live in this class's own fields. It also implements
 * Comparator: any instance can be handed to a sort to order records by the numeric value of
 * update_id, and compare never reads the instance it is called on. toString renders most fields on
 * one bracketed line.
 */
public class OrderDownloadModel extends BaseModel implements Comparator {
    private static final long serialVersionUID = 1L;
    private String seat_area;//":"vip"
    private String seat_desc;//":"1排333座"
    private String producer;//":"123123" 生产商
    /**
     * READ 列表读取当前接口数据
     * PASTDUE  表示列表本地过期,列表拿接口,详情拿本地
     * PASTDUE_NETWORD 本地过期,列表和详情拿接口,列表不显示,详情显示并且有提示框
     * DOWNLOAD 未读数据 列表拿本地,详情拿本地
     */
    private String data_status;//数据读取状态

    /**
     * 数据库主键id
     */
    private String id;
    /**
     * 令牌
     */
    private String token;

    private String voucher_id;

    private String show_group_id;
    private String name;

    private String encrypt_voucher;//"0.00",

    private String project_image;
    /**
     * 电子票钥匙
     */
    private String secret_key;//"token",
    /**
     * 实收金额
     */
    private String price;//"0.00",
    /**
     * 14位时间戳
     */
    private String sort_time;//"20171008152951000",

    private String read_status;//"N",

    /**
     * Starts as an empty string rather than null, so getTicket_seat returns a non-null value until
     * a setter assigns null.
     */
    private String ticket_seat = "";//"",
    private String use_desc;
    /**
     * 票券类型
     * [1001=实体票，2001: 电子票，2002: 二维码电子票，2003: +短信电子票，2004: +短信二维码电子票，4001: 纸质快递，1005：电子座位]
     */
    private String voucher_type;
    /**
     * 影院场馆名称
     */
    private String venue_name;
    /**
     * 演出时间
     */
    private String perform_start_time;//"2016-11-22 21:00",
    /**
     * 过期时间
     */
    private String expiry_time;//null,

    private String extend_data;//null,

    private String key;

    private String label;

    private String value;


    private String perform_id;

    private String credential_type;//"1001" 1001：身份证；1004：军官证；1005 台胞证；2001：港澳通行证；2003：港澳居住证；2004：居住证；3001：护照
    private String credential_no;
    private String cooperative_name;//合作商名字
    private String exchange_code;//"12121212" 兑换码
    private String check_img;//检票图片
    private String voucher_status;//"DPS" 电子票状态【DPS: 尚未投递 DPG: 投递成功 DPF: 投递失败 FRZ: 锁定 TOU: 已转赠 TIU: 已转入 WCK: 等待核销 USD: 已使用 RED:已退票】
    /**
     * This is the only field compare looks at. It is parsed as a decimal int, and a value that
     * doesn't parse makes its record compare as equal to whatever it is compared with.
     */
    private String update_id;//当时编号

    public String getSeat_area() {
        return seat_area;
    }

    public void setSeat_area(String seat_area) {
        this.seat_area = seat_area;
    }

    public String getSeat_desc() {
        return seat_desc;
    }

    public void setSeat_desc(String seat_desc) {
        this.seat_desc = seat_desc;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getCheck_img() {
        return check_img;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }

    public String getCredential_type() {
        return credential_type;
    }

    public void setCredential_type(String credential_type) {
        this.credential_type = credential_type;
    }

    public String getCredential_no() {
        return credential_no;
    }

    public void setCredential_no(String credential_no) {
        this.credential_no = credential_no;
    }

    public String getCooperative_name() {
        return cooperative_name;
    }

    public void setCooperative_name(String cooperative_name) {
        this.cooperative_name = cooperative_name;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public String getVoucher_status() {
        return voucher_status;
    }

    public void setVoucher_status(String voucher_status) {
        this.voucher_status = voucher_status;
    }

    public String getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(String update_id) {
        this.update_id = update_id;
    }

    public String getPerform_id() {
        return perform_id;
    }

    public void setPerform_id(String perform_id) {
        this.perform_id = perform_id;
    }

    public String getData_status() {
        return data_status;
    }

    public void setData_status(String data_status) {
        this.data_status = data_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Overrides the accessor declared higher in the hierarchy, so callers holding a BaseModel
     * reference read this class's own private token field.
     */
    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getShow_group_id() {
        return show_group_id;
    }

    public void setShow_group_id(String show_group_id) {
        this.show_group_id = show_group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncrypt_voucher() {
        return encrypt_voucher;
    }

    public void setEncrypt_voucher(String encrypt_voucher) {
        this.encrypt_voucher = encrypt_voucher;
    }

    public String getProject_image() {
        return project_image;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSort_time() {
        return sort_time;
    }

    public void setSort_time(String sort_time) {
        this.sort_time = sort_time;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getTicket_seat() {
        return ticket_seat;
    }

    public void setTicket_seat(String ticket_seat) {
        this.ticket_seat = ticket_seat;
    }

    /**
     * Same pattern as the token accessors: use_desc is stored in this class's own field, and
     * callers that go through the inherited type reach it.
     */
    @Override
    public String getUse_desc() {
        return use_desc;
    }

    @Override
    public void setUse_desc(String use_desc) {
        this.use_desc = use_desc;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getPerform_start_time() {
        return perform_start_time;
    }

    public void setPerform_start_time(String perform_start_time) {
        this.perform_start_time = perform_start_time;
    }

    public String getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(String expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getExtend_data() {
        return extend_data;
    }

    public void setExtend_data(String extend_data) {
        this.extend_data = extend_data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Joins the fields into one bracketed line. seat_area, seat_desc and producer are left out of
     * the output.
     */
    @Override
    public String toString() {
        return "OrderDownloadModel [id=" + id + ", token=" + token
                + ", voucher_id=" + voucher_id + ", show_group_id="
                + show_group_id + ", name=" + name + ", encrypt_voucher="
                + encrypt_voucher + ", project_image=" + project_image
                + ", secret_key=" + secret_key + ", price=" + price
                + ", sort_time=" + sort_time + ", read_status=" + read_status
                + ", ticket_seat=" + ticket_seat + ", use_desc=" + use_desc
                + ", voucher_type=" + voucher_type + ", venue_name="
                + venue_name + ", perform_start_time=" + perform_start_time
                + ", expiry_time=" + expiry_time + ", extend_data="
                + extend_data + ", key=" + key + ", label=" + label
                + ", value=" + value + ", data_status=" + data_status
                + ", perform_id=" + perform_id + ", credential_type="
                + credential_type + ", credential_no=" + credential_no
                + ", cooperative_name=" + cooperative_name
                + ", exchange_code=" + exchange_code + ", check_img="
                + check_img + ", voucher_status=" + voucher_status
                + ", update_id=" + update_id + "]";
    }


    /**
     * Orders two records by update_id, parsed as a base-10 int, in ascending order, and returns 1,
     * -1 or 0. For example, "5" against "12" gives 5 < 12 and so -1, while a plain string
     * comparison would put "12" first.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        // Stays 0 unless both values parse and differ, so equal ids and every failure path below
        // report the pair as equal.
        int result = 0;
        // The casts and Integer.valueOf can throw. An argument that isn't an OrderDownloadModel
        // raises ClassCastException, and a value such as "abc", or one beyond int range such as a
        // 17-digit timestamp, raises NumberFormatException. The catch below absorbs both, and the
        // method returns 0.
        try {
            OrderDownloadModel lhsM = (OrderDownloadModel) lhs;
            OrderDownloadModel rhsM = (OrderDownloadModel) rhs;
            // 按 update_id 数值升序，空值按 0 处理
            int a = StringUtils.isEmpty(lhsM.getUpdate_id()) ? 0 : Integer.valueOf(lhsM.getUpdate_id());
            // Follows the same rule as the line above: a value StringUtils.isEmpty reports as
            // empty counts as 0. So a blank id against "3" gives 0 < 3 and a result of -1.
            int b = StringUtils.isEmpty(rhsM.getUpdate_id()) ? 0 : Integer.valueOf(rhsM.getUpdate_id());
            // Explicit branches give the three-way result without computing a - b, which could
            // overflow for ints of opposite sign and large size.
            if (a > b) {
                result = 1;
            } else if (a < b) {
                result = -1;
            }
        } catch (Exception e) {

        }
        return result;
    }

}
