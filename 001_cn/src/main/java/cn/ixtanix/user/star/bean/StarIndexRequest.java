package cn.ixtanix.user.star.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** Asks for a star page's info (artist, club card, tour). */
public class StarIndexRequest extends DMBaseMtopRequest {
    public String artistId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.artist.index.get";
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
