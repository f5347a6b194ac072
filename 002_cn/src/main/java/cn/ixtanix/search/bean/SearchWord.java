/*
 * Groups a list of SearchSuggest entries with one ProjectItemBean.
 */
package cn.ixtanix.search.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.util.List;

public class SearchWord {

    public List<SearchSuggest> words;

    public ProjectItemBean project;

}
