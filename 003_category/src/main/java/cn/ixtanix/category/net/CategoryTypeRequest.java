/*
 * Mtop request for the first-level categories, with no parameters. It uses version 1.0, no ecode
 * and a required session.
 */
package cn.ixtanix.category.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class CategoryTypeRequest extends DMBaseMtopRequest {


    @Override
    public String getApiName() {
        return CategoryApi.CATEGORY_TYPE_API;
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
        return true;
    }
}
