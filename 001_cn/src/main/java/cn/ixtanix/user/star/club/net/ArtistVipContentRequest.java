/*
 * Describes one paged content-search call for an artist, with a fixed API name and version and no
 * encoding or session needed. The caller sets artistId, type and the page.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class ArtistVipContentRequest extends DMBaseMtopRequest {
    private String ArtistVipApi = "mtop.damai.wireless.artist.content.search";
    private String ArtistVipVersion = "1.0";
    public String artistId;
    private int DefaultPageSize = 15;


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

    public int type;

    public int pageNo = 1;
    /**
     * Starts at 15 because DefaultPageSize is declared above. Page numbers count from 1 here.
     */
    public int pageSize = DefaultPageSize;
}
