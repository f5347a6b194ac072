/*
 * Serializable holder for a list of BaccountInfo together with a total count.
 */
package cn.ixtanix.search.bean;

import cn.ixtanix.commonbusiness.search.bean.BaccountInfo;

import java.io.Serializable;
import java.util.List;

public class SearchAccountBean implements Serializable {

    public List<BaccountInfo> baccounts;
    public int total;

}
