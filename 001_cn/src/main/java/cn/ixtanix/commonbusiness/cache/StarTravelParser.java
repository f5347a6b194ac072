/*
 * Turns a JSON string into an instance of clazz using the inherited gson and keeps it in t.
 * setClazz must be called first; parser returns 1 on success and 0 on any failure, including a
 * missing clazz, and leaves t unchanged on failure.
 */
package cn.ixtanix.commonbusiness.cache;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.net.DamaiNetException;

public class StarTravelParser<T> extends BaseJsonParser {

    public Class<T> clazz;
    public T t;

    public void setClazz(Class<T> clazz){
        this.clazz = clazz;
    }



    @Override
    public int parser(String jsonString) {

        int ret = 0;

        try {
            if(clazz == null){
                throw new DamaiNetException("clazz is null ,you should init the member clazz of CommonParser  by setClazz method!");
            }
            t = gson.fromJson(jsonString, clazz);
            ret = 1;
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }
}
