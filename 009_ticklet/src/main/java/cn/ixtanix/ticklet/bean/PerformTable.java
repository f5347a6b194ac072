package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * One performance card of the ticket wallet: the show and session the user holds tickets for.
 */
public class PerformTable implements Serializable {
    private static final long serialVersionUID = 1L;
    public String performId;
    public String projectId;
    public String projectName;
    public String projectImage;
    public String performName;
    public String venueName;
    public String venueId;
    public long performStartTime;
    public int ticketCount;

    public String getPerformId() {
        return performId;
    }
}
