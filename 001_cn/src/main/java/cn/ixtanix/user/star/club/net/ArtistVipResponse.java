/*
 * Typed response wrapper that returns the parsed artist VIP module through getData instead of the
 * inherited generic result.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.user.star.club.bean.ArtistVipModule;
import cn.ixtanix.mine.userprofile.LiveDataResponse;

public class ArtistVipResponse extends LiveDataResponse {
    public ArtistVipModule data;

    @Override
    public ArtistVipModule getData() {
        return this.data;
    }
}
