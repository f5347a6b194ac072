/*
 * DyHttpCallBack calls setSubData, then setSearchData, when a request finishes.
 */
package cn.ixtanix.net.callback;

import cn.ixtanix.common.model.SearchTipModel;

public interface SubDataCallBack {

       public void setSubData();

      public void setSearchData(SearchTipModel searchTipModel,int position);
}
