/*
 * Home-page payload whose sections are kept as raw JSON objects.
 */
package cn.ixtanix.homepage.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HomePageData {

    public List<JSONObject> sections;
}
