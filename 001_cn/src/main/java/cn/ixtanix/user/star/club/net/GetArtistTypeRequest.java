/*
 * Describes the artist type lookup, with a fixed API name and version and no encoding or session
 * needed. It takes a numeric artistId, unlike the string IDs of the other artist requests.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class GetArtistTypeRequest extends DMBaseMtopRequest {
    private String Api = "mtop.damai.wireless.artist.type.get";
    private String Version = "1.0";
    public long artistId;

    @Override
    public String getApiName() {
        return Api;
    }

    @Override
    public String getVersion() {
        return Version;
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
