/*
 * Models the pop-up alert response: the MTOP result wrapper holds data, whose item carries the
 * alert's image, schema, ids and timing fields.
 */
package cn.ixtanix.homepage;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MainAlertEntity extends BaseOutDo implements Serializable {

    public MainAlertMain data;

    /**
     * Returns the MainAlertMain wrapper; the alert fields sit one level deeper, in its item.
     */
    @Override
    public Object getData() {
        return data;
    }


    public static class MainAlertMain implements Serializable {
        public MainAlertModel item;
    }

    public static class MainAlertModel implements Serializable {
        public String date;
        public long nextAlert;
        public String imageUrl;
        public String pkid;
        public String schema;
        public String scm;
        public String id;
        public String isStart;
    }
}
