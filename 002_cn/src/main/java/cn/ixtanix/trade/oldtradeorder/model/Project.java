package cn.ixtanix.trade.oldtradeorder.model;

import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.ProjectItem;

import java.util.List;
import java.util.Map;

/**
 * A project as the trade screens hold it (ProjectHelper caches one): its item, its sessions and
 * the flags of its sale.
 */
public class Project {

    public ProjectItem p;
    /** The sessions (performs), each with its price levels. */
    public List<Session> f;
    /** Purchase notes: C9 the purchase limit, C11 the children's admission. */
    public BasicInfo basicInfo;
    /** Whether buying needs the quiz first. */
    public boolean IsAnswer;
    /** Seconds until the sale opens. */
    public long OpenCountdown;
    public String startTicketTimeStr;
    public int jinpaiStatus;
    /** The credential names a buyer can give, with their type ids. */
    public Map<String, Integer> Credentials;
    public boolean CredentialsPolicyAvailable;
    public String CredentialsDesription;
    /** The project part of the seat screens' data: its id and whether its tickets are B2B2C. */
    public ProjectInfo projectInfo;

    public static class BasicInfo {
        public String C9;
        public String C11;
    }

    public static class ProjectInfo {
        public long id;
        public boolean IsB2B2C;
    }
}
