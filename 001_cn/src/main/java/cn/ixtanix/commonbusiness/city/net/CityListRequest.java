package cn.ixtanix.commonbusiness.city.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * 城市列表请求: 按拼音首字母分组的城市 (含热门城市组 HOT), 结果为 CityNewModel 的 json 文本.
 */
public class CityListRequest extends DMBaseMtopRequest {

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.area.groupcity";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
