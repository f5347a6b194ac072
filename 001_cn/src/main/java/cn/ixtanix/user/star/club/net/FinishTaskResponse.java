/*
 * Typed response wrapper whose getData returns the task result held in data, narrowing the
 * inherited result type.
 */
package cn.ixtanix.user.star.club.net;

import cn.ixtanix.user.star.club.item.fans.DoTaskResult;
import cn.ixtanix.mine.userprofile.LiveDataResponse;

public class FinishTaskResponse extends LiveDataResponse {
    public DoTaskResult data;

    @Override
    public DoTaskResult getData() {
        return this.data;
    }
}
