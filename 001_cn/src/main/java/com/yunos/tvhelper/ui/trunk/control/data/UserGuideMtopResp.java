/*
 * Response holding the list of guide items; its validity check returns true for any content,
 * including a null list.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

public class UserGuideMtopResp implements MtopPublic.IMtopDo {

    public ArrayList<UserGuideItem> bottomList;

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
