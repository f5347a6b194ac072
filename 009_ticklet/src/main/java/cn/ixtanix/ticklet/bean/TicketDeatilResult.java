package cn.ixtanix.ticklet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A performance's ticket detail (ticklet.ticketlist.get): the show, its session and the user's
 * tickets for it. longtermProject "1" marks a pass valid over a time range (showTimeRangeDetail);
 * noticeShow "1" shows the performance notice entry.
 */
public class TicketDeatilResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String performId;
    public String projectId;
    public String projectName;
    public String projectImage;
    public String performName;
    public String venueName;
    public String venueId;
    public String longtermProject;
    public String showTimeRangeDetail;
    public String noticeShow;
    public List<TicketTable> ticketInfoList;
    /** The show's fan groups the user may join. */
    public List<TribeItemInfoListBean> tribeItemInfoList;

    public String getPerformId() {
        return performId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getShowTimeRangeDetail() {
        return showTimeRangeDetail;
    }

    public List<TicketTable> getTicketInfoList() {
        return ticketInfoList;
    }
}
