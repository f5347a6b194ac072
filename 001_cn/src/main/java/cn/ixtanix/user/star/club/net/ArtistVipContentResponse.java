/*
 * Typed response wrapper whose getData narrows the inherited result to the content module bean
 * held in the public data field.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.mine.userprofile.LiveDataResponse;

public class ArtistVipContentResponse extends LiveDataResponse {
    public ContentModuleBean data;

    @Override
    public ContentModuleBean getData() {
        return this.data;
    }
}
