/*
 * Holds one transfer record with two groups of fields and no logic beyond plain getters and
 * setters that only read or assign. The transfer's own values (record id, seat, type, status,
 * price, voucher, data type, venue) are private, while the performance it belongs to and its
 * TicketModel list are public fields. Instances share no state; the only class-level values are
 * four int constants, 1 to 4, which the class defines but never reads itself. SwitchOutsModel and
 * SwitchedOutTicketsModel hold these records in lists.
 */
package cn.ixtanix.ralberel.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and the TicketModel elements of list are Serializable too, so a record can be
 * serialized together with its tickets as long as the List implementation assigned to it is
 * serializable.
 */
public class SwitchOutModel implements Serializable {
    //tabPosition 状态
    public static final int TYPE_TEXT_SWITCHING = 1;//纯文字状态 正在交易
    public static final int TYPE_TEXT_SWITCHED = 2;//纯文字状态 交易历史
    //tabPosition 状态
    public static final int TYPE_SWITCHING = 3;//有票状态正在交易
    public static final int TYPE_SWITCHED = 4;//有票状态交易历史

    private String transfer_form_id;// 交易记录id
    private String seat_area;//座位信息
    private String seat_desc;
    /**
     * transfer_type and transfer_status are int here, while TicketModel declares fields of the
     * same names as String, so moving a value between the two types needs a conversion.
     */
    private int transfer_type;
    private int transfer_status;
    /**
     * price is kept as a String exactly as it was set, so no rounding or numeric checks happen in
     * this class.
     */
    private String price;
    private String voucher_id;//券id
    private String voucher_type;
    private int data_type;
    private String venue_name;

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    /**
     * These static getters return the same values as the public constants above, so callers may
     * use either form interchangeably.
     */
    public static int getTypeTextSwitching() {
        return TYPE_TEXT_SWITCHING;
    }

    public static int getTypeTextSwitched() {
        return TYPE_TEXT_SWITCHED;
    }

    public static int getTypeSwitching() {
        return TYPE_SWITCHING;
    }

    public static int getTypeSwitched() {
        return TYPE_SWITCHED;
    }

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

    public String getTransfer_form_id() {
        return transfer_form_id;
    }

    public void setTransfer_form_id(String transfer_form_id) {
        this.transfer_form_id = transfer_form_id;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTransfer_status() {
        return transfer_status;
    }

    public void setTransfer_status(int transfer_status) {
        this.transfer_status = transfer_status;
    }

    public int getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(int transfer_type) {
        this.transfer_type = transfer_type;
    }

    /**
     * The performance fields below are public as well as having accessors; the setters only
     * assign, so writing a field directly has the same effect as calling its setter.
     */
    public String perform_group_id;
    public String perform_num;
    public String perform_id;
    public String name;
    public String project_image;
    public long perform_start_time;
    public long perform_end_time;
    /**
     * list stays null until setList is called or it is assigned. getList hands back the same List
     * instance rather than a copy, so adding or removing tickets through it changes this record.
     */
    public List<TicketModel> list;

    public String getPerform_group_id() {
        return perform_group_id;
    }

    public void setPerform_group_id(String perform_group_id) {
        this.perform_group_id = perform_group_id;
    }

    public String getPerform_num() {
        return perform_num;
    }

    public void setPerform_num(String perform_num) {
        this.perform_num = perform_num;
    }

    public String getPerform_id() {
        return perform_id;
    }

    public void setPerform_id(String perform_id) {
        this.perform_id = perform_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject_image() {
        return project_image;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public long getPerform_start_time() {
        return perform_start_time;
    }

    public void setPerform_start_time(long perform_start_time) {
        this.perform_start_time = perform_start_time;
    }

    public long getPerform_end_time() {
        return perform_end_time;
    }

    public void setPerform_end_time(long perform_end_time) {
        this.perform_end_time = perform_end_time;
    }

    public List<TicketModel> getList() {
        return list;
    }

    public void setList(List<TicketModel> list) {
        this.list = list;
    }
}
