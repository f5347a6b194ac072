/*
 * Typed wrapper for the bottom-sheet response; getData narrows the return type to BottomSheetBean,
 * so callers need no cast.
 */
package cn.ixtanix.homepage.bean;

import cn.ixtanix.commonbusiness.tab.BottomSheetBean;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class BottomSheetMainBean extends BaseOutDo implements Serializable {

    @Override
    public BottomSheetBean getData() {
        return data;
    }


    public BottomSheetBean data;
}
