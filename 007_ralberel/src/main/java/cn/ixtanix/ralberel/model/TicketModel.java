/*
 * Describes a single ticket that is mapped to the xUtils table "ticket" through its @Column fields
 * and also travels through Java serialization. Besides plain accessors, it has three pieces of
 * logic. setOrderData and getPerformData copy seven performance fields in from, or out to, a
 * PerformModel. compareTo orders tickets by voucher status and then by seat. copyModel overwrites
 * a fixed set of fields from another ticket while leaving the row id and the other fields
 * untouched. Fields without @Column travel with the object but are not columns of the table, so a
 * value held only in them is not kept across a database save and reload.
 */
package cn.ixtanix.ralberel.model;

import cn.ixtanix.ralberel.utils.StringUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ticket")
public class TicketModel implements Serializable, Comparable<TicketModel> {

    /**
     * id is the primary key column of the ticket table. copyModel never copies it, so copying into
     * a stored ticket keeps that ticket's own row id.
     */
    @Column(name = "id", isId = true)
    public int id;

    public String project_name;
    public String project_pic;
    public String perform_time;


    @Column(name = "perform_group_id")
    public String perform_group_id;
    @Column(name = "perform_id")
    public String perform_id;
    @Column(name = "name")
    public String name;
    @Column(name = "project_image")
    public String project_image;
    /**
     * The start and end times are longs that setOrderData and getPerformData pass straight to and
     * from PerformModel without any conversion.
     */
    @Column(name = "perform_start_time")
    public long perform_start_time;
    @Column(name = "perform_end_time")
    public long perform_end_time;
    @Column(name = "venue_name")
    public String venue_name;
    @Column(name = "check_img")
    public String check_img;
    /**
     * transfer_type is stored as a String column here, unlike the int field of the same name in
     * SwitchOutModel.
     */
    @Column(name = "transfer_type")
    public String transfer_type;
    @Column(name = "update_id")
    public String update_id;
    @Column(name = "voucher_id")
    public String voucher_id;
    @Column(name = "show_group_id")
    public String show_group_id;
    /**
     * encrypt_voucher and secret_key are ordinary text columns, and copyModel copies both of them
     * along with the other voucher fields.
     */
    @Column(name = "encrypt_voucher")
    public String encrypt_voucher;
    @Column(name = "secret_key")
    public String secret_key;
    @Column(name = "price")
    public String price;

    public String cancel_type;
    public String end_of_perform_time;
    public String merchant_id;
    public String merchant_name;
    public String transfer_code;
    public String transfer_form_id;
    public String transfer_status;
    public String user_id;
    public String user_mobile;
    public String user_name;
    public String user_pic;
    public String valid_time;

    /**
     * Overwrites exactly seven fields (group id, perform id, name, image, start time, end time and
     * venue) with the PerformModel's values, and leaves every other field as it was. A null
     * argument throws NullPointerException on the first getter call.
     */
    public void setOrderData(PerformModel performModel) {
        perform_group_id = performModel.getPerform_group_id();
        perform_id = performModel.getPerform_id();
        name = performModel.getName();
        project_image = performModel.getProject_image();
        perform_start_time = performModel.getPerform_start_time();
        perform_end_time = performModel.getPerform_end_time();
        venue_name = performModel.getVenue_name();
    }

    /**
     * Builds a new PerformModel on each call from the same seven fields that setOrderData fills,
     * so a round trip through the two methods keeps those seven values. perform_num is fixed at
     * "0" because the ticket has no field to supply a count.
     */
    public PerformModel getPerformData() {
        PerformModel performModel = new PerformModel();
        performModel.setPerform_group_id(perform_group_id);
        performModel.setPerform_id(perform_id);
        performModel.setName(name);
        performModel.setProject_image(project_image);
        performModel.setPerform_start_time(perform_start_time);
        performModel.setPerform_end_time(perform_end_time);
        performModel.setVenue_name(venue_name);
        performModel.setPerform_num("0");
        return performModel;
    }

    /**
     * voucher_status_id is an int column kept separately from the String voucher_status. compareTo
     * reads only the string, and copyModel copies only the string.
     */
    @Column(name = "voucher_status_id")
    public int voucher_status_id;
    /**
     * voucher_status drives compareTo, which parses it with StringUtils.str2int and acts on the
     * values 0, 2, 10 and 100.
     */
    @Column(name = "voucher_status")
    public String voucher_status;
    @Column(name = "voucher_type")
    public String voucher_type;
    @Column(name = "ticket_one")
    public String ticket_one;
    @Column(name = "ticket_two")
    public String ticket_two;
    @Column(name = "ticket_third")
    public String ticket_third;
    @Column(name = "background")
    public String background;
    @Column(name = "pointNoShow")
    public String pointNoShow;
    @Column(name = "transferNoShow")
    public String transferNoShow;
    @Column(name = "read_status")
    public String read_status;
    @Column(name = "credential_type")
    public String credential_type;
    @Column(name = "credential_no")
    public String credential_no;
    @Column(name = "cooperative_name")
    public String cooperative_name;
    @Column(name = "exchange_code")
    public String exchange_code;
    @Column(name = "producer")
    public String producer;
    @Column(name = "credential_name")
    public String credential_name;
    /**
     * seat_area and then seat_desc are the tie-break keys in compareTo. Both must be non-null
     * whenever two tickets with the same known status are compared, because equals and compareTo
     * are called on this ticket's values.
     */
    @Column(name = "seat_area")
    public String seat_area;//座位信息
    @Column(name = "seat_desc")
    public String seat_desc;
    /**
     * ticket_seat is a separate column that neither compareTo nor copyModel reads.
     */
    @Column(name = "ticket_seat")
    public String ticket_seat;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPointNoShow() {
        return pointNoShow;
    }

    public void setPointNoShow(String pointNoShow) {
        this.pointNoShow = pointNoShow;
    }

    public String getTransferNoShow() {
        return transferNoShow;
    }

    public void setTransferNoShow(String transferNoShow) {
        this.transferNoShow = transferNoShow;
    }

    public String getTicket_one() {
        return ticket_one;
    }

    public void setTicket_one(String ticket_one) {
        this.ticket_one = ticket_one;
    }

    public String getTicket_two() {
        return ticket_two;
    }

    public void setTicket_two(String ticket_two) {
        this.ticket_two = ticket_two;
    }

    public String getTicket_third() {
        return ticket_third;
    }

    public void setTicket_third(String ticket_third) {
        this.ticket_third = ticket_third;
    }

    public String getCredential_name() {
        return credential_name;
    }

    public void setCredential_name(String credential_name) {
        this.credential_name = credential_name;
    }

    public String getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getEnd_of_perform_time() {
        return end_of_perform_time;
    }

    public void setEnd_of_perform_time(String end_of_perform_time) {
        this.end_of_perform_time = end_of_perform_time;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getPerform_time() {
        return perform_time;
    }

    public void setPerform_time(String perform_time) {
        this.perform_time = perform_time;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_pic() {
        return project_pic;
    }

    public void setProject_pic(String project_pic) {
        this.project_pic = project_pic;
    }

    public String getTransfer_code() {
        return transfer_code;
    }

    public void setTransfer_code(String transfer_code) {
        this.transfer_code = transfer_code;
    }

    public String getTransfer_form_id() {
        return transfer_form_id;
    }

    public void setTransfer_form_id(String transfer_form_id) {
        this.transfer_form_id = transfer_form_id;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    public void setTransfer_status(String transfer_status) {
        this.transfer_status = transfer_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public int getVoucher_status_id() {
        return voucher_status_id;
    }

    public void setVoucher_status_id(int voucher_status_id) {
        this.voucher_status_id = voucher_status_id;
    }

    public String getPerform_group_id() {
        return perform_group_id;
    }

    public void setPerform_group_id(String perform_group_id) {
        this.perform_group_id = perform_group_id;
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

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getCheck_img() {
        return check_img;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public String getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(String update_id) {
        this.update_id = update_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getEncrypt_voucher() {
        return encrypt_voucher;
    }

    public void setEncrypt_voucher(String encrypt_voucher) {
        this.encrypt_voucher = encrypt_voucher;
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

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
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

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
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

    // Orders by voucher status first, then by seat area and seat description
    @Override
    public int compareTo(TicketModel another) {
        // A null argument makes the pair compare as equal instead of throwing.
        if (this == null || another == null)
            return 0;
        // The status is re-parsed on every comparison. For the four handled codes the order is 0,
        // then 2, then 100, then 10; for example, statuses "10", "0", "100", "2" sort to "0", "2",
        // "100", "10".
        switch (StringUtils.str2int(getVoucher_status())) {
            case 0:
                if (StringUtils.str2int(another.getVoucher_status()) == 0) {
                    // When both tickets have the same status, seat_area is compared as text first,
                    // then seat_desc. For example, areas "A" and "B" give a negative result so "A"
                    // comes first, and with both in "A", descs "12" and "3" put "12" first because
                    // '1' sorts before '3'.
                    return getSeat_area().equals(another.getSeat_area()) ?
                            getSeat_desc().compareTo(another.getSeat_desc()) : getSeat_area().compareTo(another.getSeat_area());
                }
                // Status 0 sorts ahead of a ticket with any other parsed status.
                return -1;
            case 2:
                switch (StringUtils.str2int(another.getVoucher_status())) {
                    case 0:
                        return 1;
                    case 2:
                        return getSeat_area().equals(another.getSeat_area()) ?
                                getSeat_desc().compareTo(another.getSeat_desc()) : getSeat_area().compareTo(another.getSeat_area());
                    // Status 2 sorts ahead of both 10 and 100.
                    case 10:
                    case 100:
                        return -1;
                    default:
                        break;
                }
                // With this ticket at 2 and the other ticket's status outside 0, 2, 10 and 100,
                // control falls through to the final return 0.
                break;
            case 10:
                // Status 10 sorts after every other status; only two tickets that both have 10 go
                // on to the seat comparison.
                return StringUtils.str2int(another.getVoucher_status()) == 10 ?
                        (getSeat_area().equals(another.getSeat_area()) ?
                                getSeat_desc().compareTo(another.getSeat_desc()) : getSeat_area().compareTo(another.getSeat_area()))
                        : 1;
            // Status 100 sorts after 0 and 2 and before 10.
            case 100:
                switch (StringUtils.str2int(another.getVoucher_status())) {
                    case 0:
                    case 2:
                        return 1;
                    case 10:
                        return -1;
                    case 100:
                        return getSeat_area().equals(another.getSeat_area()) ?
                                getSeat_desc().compareTo(another.getSeat_desc()) : getSeat_area().compareTo(another.getSeat_area());
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Reached for status pairs not handled above, such as two codes outside 0, 2, 10 and 100,
        // which are reported as equal.
        return 0;
    }

    /**
     * Assigns 32 fields from the argument by reference, including the voucher, transfer, user,
     * merchant and seat fields. It does not copy id, perform_group_id, show_group_id, check_img,
     * the ticket_one to ticket_third images, background, the two NoShow flags, read_status,
     * credential_type, cooperative_name, exchange_code, ticket_seat, voucher_status_id,
     * project_name or perform_time, so those keep this ticket's own values. A null argument throws
     * NullPointerException.
     */
    public void copyModel(TicketModel ticketModel) {
        this.encrypt_voucher = ticketModel.encrypt_voucher;
        this.perform_id = ticketModel.perform_id;
        this.secret_key = ticketModel.secret_key;
        this.cancel_type = ticketModel.cancel_type;
        this.end_of_perform_time = ticketModel.end_of_perform_time;
        this.merchant_id = ticketModel.merchant_id;
        this.merchant_name = ticketModel.merchant_name;
        this.perform_start_time = ticketModel.perform_start_time;
        this.perform_end_time = ticketModel.perform_end_time;
        this.price = ticketModel.price;
        this.project_image = ticketModel.project_image;
        this.producer = ticketModel.producer;
        this.name = ticketModel.name;
        this.project_pic = ticketModel.project_pic;
        this.seat_area = ticketModel.seat_area;
        this.seat_desc = ticketModel.seat_desc;
        this.transfer_code = ticketModel.transfer_code;
        this.transfer_form_id = ticketModel.transfer_form_id;
        this.transfer_status = ticketModel.transfer_status;
        this.transfer_type = ticketModel.transfer_type;
        this.update_id = ticketModel.update_id;
        this.user_mobile = ticketModel.user_mobile;
        this.user_id = ticketModel.user_id;
        this.user_name = ticketModel.user_name;
        this.user_pic = ticketModel.user_pic;
        this.valid_time = ticketModel.valid_time;
        this.venue_name = ticketModel.venue_name;
        this.voucher_id = ticketModel.voucher_id;
        this.voucher_status = ticketModel.voucher_status;
        this.voucher_type = ticketModel.voucher_type;
        this.credential_name = ticketModel.credential_name;
        this.credential_no = ticketModel.credential_no;
    }
}
