/*
 * Gathers display strings for one ticket card together with a person's head photo, name and phone,
 * which are set through plain setters. setTicketInfo fills every ticket_* field from a TicketModel
 * in one call. It preformats them: the voucher type goes through StringUtils.getVoucher_type, the
 * start time through DateUtils.str2Value and the price through Utils.formatTwoDouble, and venue,
 * time and seat get fixed label prefixes. Two static helpers pass an ImageView and a URL straight
 * to ImageLoad, one for head photos and one for ticket images. Fields are package-private with no
 * defaults, so unset values read as null.
 */
package cn.ixtanix.ralberel.model;

import android.widget.ImageView;

import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.Utils;

public class SendFriendModel {
    String head_photo_img;//": "头像",
    String head_name;//": "姓名",
    String head_phone;//": "手机号",
    String ticket_img;//": "票图片",
    String ticket_type;//": "票图片左上角类型",
    String ticket_name;//": "项目名称",
    String ticket_venue;//": "场地",
    String ticket_time;//": "时间",
    String ticket_seat;//": "座位",
    String ticket_price;//": "价格"

    /**
     * Static, so it needs no instance. It goes through ImageLoad.displayHead, a separate path from
     * the ImageLoad.display call used for ticket images.
     */
    public static void loadHeadImage(ImageView imageView, String url) {
        ImageLoad.displayHead(imageView, url);
    }
    public static void loadTicketImage(ImageView imageView, String url) {
        ImageLoad.display(imageView, url);
    }

    /**
     * A null ticketInfo leaves every field unchanged. Otherwise all seven ticket_* fields are
     * overwritten, with image and name copied as-is, and the head_* fields are never touched.
     */
    public void setTicketInfo(TicketModel ticketInfo) {
        if (ticketInfo != null) {
            this.ticket_img = ticketInfo.getProject_image();
            this.ticket_name = ticketInfo.getName();
            this.ticket_type = StringUtils.getVoucher_type(ticketInfo.getVoucher_type());
            this.ticket_venue = "场馆:" + ticketInfo.getVenue_name();
            this.ticket_time = "时间:" + DateUtils.str2Value(ticketInfo.getPerform_start_time());
            this.ticket_price = Utils.formatTwoDouble(ticketInfo.getPrice());

            // The seat text is the area, one space, then the description when the area is
            // non-empty; otherwise it is the description alone. For example, area "A" and
            // description "R1S3" give the seat label followed by "A R1S3".
            StringBuffer buffer = new StringBuffer();
            if (!StringUtils.isEmpty(ticketInfo.getSeat_area())) {
                buffer.append(ticketInfo.getSeat_area());
                buffer.append(" ");
            }
            buffer.append(ticketInfo.getSeat_desc());
            this.ticket_seat = "座位:" + buffer.toString();
        }

    }

    public String getHead_photo_img() {
        return head_photo_img;
    }

    public void setHead_photo_img(String head_photo_img) {
        this.head_photo_img = head_photo_img;
    }

    public String getHead_name() {
        return head_name;
    }

    public void setHead_name(String head_name) {
        this.head_name = head_name;
    }

    public String getHead_phone() {
        return head_phone;
    }

    public void setHead_phone(String head_phone) {
        this.head_phone = head_phone;
    }

    public String getTicket_img() {
        return ticket_img;
    }

    public void setTicket_img(String ticket_img) {
        this.ticket_img = ticket_img;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getTicket_venue() {
        return ticket_venue;
    }

    public void setTicket_venue(String ticket_venue) {
        this.ticket_venue = ticket_venue;
    }

    public String getTicket_time() {
        return ticket_time;
    }

    public void setTicket_time(String ticket_time) {
        this.ticket_time = ticket_time;
    }

    public String getTicket_seat() {
        return ticket_seat;
    }

    public void setTicket_seat(String ticket_seat) {
        this.ticket_seat = ticket_seat;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }
}
