/*
 * Response body for the discovery header: status fields, an error message and the DiscoveryItem
 * modules.
 */
package cn.ixtanix.discover.model;

import java.io.Serializable;
import java.util.List;

public class BaseDiscoverItem implements Serializable {
    public boolean os;
    public String error;               //错误信息
    public int usercode;
    public int us;
    public List<DiscoveryItem> data;   //内容model
    public int errorCode;

}
