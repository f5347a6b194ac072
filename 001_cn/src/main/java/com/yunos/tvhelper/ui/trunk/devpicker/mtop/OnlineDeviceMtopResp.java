/*
 * Response holding the returned OnlineDevice list. checkValidMtopDo returns true even when result
 * is null.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

public class OnlineDeviceMtopResp implements MtopPublic.IMtopDo{
    public ArrayList<OnlineDevice> result;
    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
