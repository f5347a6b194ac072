package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.mine.userprofile.bean.FeedMergeDataDO;
import cn.ixtanix.mine.userprofile.bean.FeedsRequest;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserResponse;
import cn.ixtanix.mine.userprofile.cuser.UserProfileModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/**
 * The user profile's calls (profile head and feed) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static <T> T await(Observable<T> o) throws InterruptedException {
        final AtomicReference<T> result = new AtomicReference<T>();
        o.subscribe(result::set, e -> { throw new AssertionError(e); });
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void profileHeadCountsFollowsAndFeedListsWhomTheUserFollowed() throws Exception {
        UserProfileModel model = new UserProfileModel();
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", "1");
        params.put("targetType", "1");
        UserResponse head = await(model.getUserInfo(params));
        assertNotNull(head);
        assertEquals("演出迷", head.data.nickname);
        assertEquals(2, head.data.fansNum);

        FeedsRequest request = new FeedsRequest();
        request.sourceId = "" + head.data.userId;
        request.targetId = head.data.bid;
        request.targetType = head.data.type;
        FeedsResponse feeds = await(model.getFeeds(request.toParam()));
        String followed = null;
        for (FeedMergeDataDO entry : feeds.data.feedMergeDataList) {
            if (entry.followData != null) {
                followed = entry.followData.get(0).bizId;
            }
        }
        assertEquals("2", followed);
        assertNull(feeds.data.nextRow);
    }
}
