/*
 * Response type extending the mtop SDK's BaseOutDo, whose getData returns a FloatingADMain
 * wrapping the floating advert list.
 */
package cn.ixtanix.homepage.floatingad;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 悬浮框结果
 */

public class FloatingADResult extends BaseOutDo implements Serializable {

    public FloatingADMain data;

    @Override
    public FloatingADMain getData() {
        return data;
    }

    public static class FloatingADMain {
        public List<FloatingADBean> data;
    }
}
