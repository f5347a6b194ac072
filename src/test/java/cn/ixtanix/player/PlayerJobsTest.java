package cn.ixtanix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.AbsPlayerActivity;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.constants.ActivityEvent;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.service.UpsService;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.upsplayer.UpsClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tb.UpsRequestOptions;
import tb.UpsStat;
import tb.VideoInfoError;
import tb.VideoRequestParams;

/** The player screen base: it hands its lifecycle and keys to the player contexts registered with it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    public static class Recorder {
        final List<String> seen = new ArrayList<>();

        @Subscribe(eventType = {ActivityEvent.ON_ACTIVITY_START, ActivityEvent.ON_ACTIVITY_RESUME,
                ActivityEvent.ON_ACTIVITY_PAUSE, ActivityEvent.ON_ACTIVITY_STOP, ActivityEvent.ON_ACTIVITY_DESTROY,
                ActivityEvent.ON_ACTIVITY_KEY_DOWN, ActivityEvent.ON_ACTIVITY_BACK_PRESS})
        public void on(Event event) {
            seen.add(event.type.substring(event.type.lastIndexOf('/') + 1));
        }
    }

    @Test
    public void playerScreenPostsItsLifecycleAndKeysOnTheRegisteredPlayersBus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbsPlayerActivity.class);
        ActivityController<AbsPlayerActivity> controller = Robolectric.buildActivity(AbsPlayerActivity.class, intent).create();
        AbsPlayerActivity activity = controller.get();
        PlayerContext playerContext = new PlayerContext(activity);
        playerContext.loadPlugins();
        Recorder recorder = new Recorder();
        playerContext.registerSubscriber(recorder);
        activity.addPlayerContext(playerContext);

        controller.start().resume();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onBackPressed();
        assertTrue("no player consumes back, so the screen closes", activity.isFinishing());
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("on_activity_start", "on_activity_resume", "on_activity_key_down",
                "on_activity_back_press", "on_activity_pause", "on_activity_stop", "on_activity_destroy"), recorder.seen);

        activity.removePlayerContext(playerContext);
    }

    @Test
    public void playInfoRequestEndsWithTheServersError() throws Exception {
        PlayTimeTrack track = new PlayTimeTrack();
        UpsService service = new UpsService(RuntimeEnvironment.getApplication(),
                new PlayerConfig().setDefaultUpsDomain("ups.example"), track, null);
        VideoRequestParams params = new VideoRequestParams();
        params.vid = "XMzc2ODA5NjAzNg==";
        final VideoInfoError[] failed = new VideoInfoError[1];
        final CountDownLatch done = new CountDownLatch(1);
        service.requestVideoUrl(params, new HashMap<String, String>(), new UpsRequestOptions(),
                new SdkVideoInfo(new PlayVideoInfo(params.vid)), new OnVideoRequestListener() {
                    @Override
                    public void onSuccess(SdkVideoInfo sdkVideoInfo) {
                        done.countDown();
                    }

                    @Override
                    public void onFailed(VideoInfoError videoInfoError) {
                        failed[0] = videoInfoError;
                        done.countDown();
                    }

                    @Override
                    public void onStat(UpsStat stat) {
                    }
                }, null);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(UpsClient.ERROR_NO_SERVER, failed[0].getErrorCode());
        assertEquals(UpsClient.ERROR_NO_SERVER, failed[0].getUpsCode());
        assertTrue(failed[0].getErrorMsg().contains(params.vid));
    }
}
