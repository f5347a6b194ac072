package cn.ixtanix.commonbusiness.city.net;

import java.io.Serializable;

/**
 * 城市列表结果: result 为 CityNewModel 的 json 文本.
 */
public class CityListResponse implements Serializable {
    public String result;
}
