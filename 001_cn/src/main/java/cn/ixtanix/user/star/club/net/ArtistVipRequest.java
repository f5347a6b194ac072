/*
 * Describes the artist module fetch, with a fixed API name and version and no encoding or session
 * needed. It carries artistId, a target type list, and paging that defaults to page 0 with 15
 * items.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import java.util.ArrayList;
import java.util.List;

public class ArtistVipRequest extends DMBaseMtopRequest {
    private String ArtistVipApi = "mtop.damai.wireless.artist.module.get";
    private String ArtistVipVersion = "1.0";
    public String artistId;
    public List<String> targetTypeList;
    private int DefaultPageSize = 15;

    /**
     * Builds a new list of "1" to "4" on every call and never fills the targetTypeList field, so
     * callers must assign the result themselves, as ArtistVipViewModel does.
     */
    public List<String> getTargetTypeList() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        return list;
    }

    @Override
    public String getApiName() {
        return ArtistVipApi;
    }

    @Override
    public String getVersion() {
        return ArtistVipVersion;
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }

    public int pageNo = 0;
    public int pageSize = DefaultPageSize;
}
