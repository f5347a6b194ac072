package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A term the buyer agrees to before paying: its name and the page that shows it.
 */
public class DmTerm implements Serializable {
    private static final long serialVersionUID = 1L;
    public String termName;
    public String termURL;
}
