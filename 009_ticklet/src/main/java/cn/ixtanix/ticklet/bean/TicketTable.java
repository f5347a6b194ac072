package cn.ixtanix.ticklet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ticket of a performance as the ticket wallet keeps it. ticketType: 1, 2, 6 QR code, 3
 * real-name (ID card), 4 paper ticket, 5 virtual code, 21 PDF ticket. state: 1 usable, 2 used,
 * 3 transferring, 4 transferred, 5 refunded, 6 expired. voucherCode is the QR code's content.
 */
public class TicketTable implements Serializable, Comparable<TicketTable> {
    private static final long serialVersionUID = 1L;
    public String ticketId;
    public String performId;
    public String ticketType;
    public String state;
    public String numberCode;
    public String voucherCode;
    public String certName;
    public String certId;
    public List<SeatInfo> seatInfoList;
    public TipsBean tipsBean;

    public static class TipsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Tickets of one type stand together, in type order, then by ticket id.
     */
    @Override
    public int compareTo(TicketTable other) {
        int byType = Integer.compare(typeOrder(ticketType), typeOrder(other.ticketType));
        if (byType != 0) {
            return byType;
        }
        return String.valueOf(ticketId).compareTo(String.valueOf(other.ticketId));
    }

    private static int typeOrder(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getPerformId() {
        return performId;
    }

    public void setPerformId(String performId) {
        this.performId = performId;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNumberCode() {
        return numberCode;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertId() {
        return certId;
    }

    public List<SeatInfo> getSeatInfoList() {
        return seatInfoList;
    }

    public TipsBean getTipsBean() {
        return tipsBean;
    }
}
