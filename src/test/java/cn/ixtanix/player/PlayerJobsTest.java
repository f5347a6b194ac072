package cn.ixtanix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.KeyEvent;

import cn.ixtanix.R;
import cn.ixtanix.player.mock.YouKuPlayerTest;
import cn.ixtanix.player.mock.YoukuPlayerMock;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.AbsPlayerActivity;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.oneplayer.api.constants.ActivityEvent;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.service.UpsService;
import com.youku.player2.plugin.baseplayer.subtitle.SubtitleView;
import com.youku.player2.plugin.playerbottom.PlayerSmallControlPlugin;
import com.youku.playerservice.ad.FlowExp;
import com.youku.playerservice.ad.VideoAdvInfo;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.upsplayer.UpsClient;

import java.util.ArrayList;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

import tb.PluginConfig;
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
        UpsService service = new UpsService(RuntimeEnvironment.getApplication(),
                new PlayerConfig().setDefaultUpsDomain("ups.example"), new PlayTimeTrack(), null);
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

    private static Uri file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(f);
    }

    @Test
    public void playerBuildsItsLayersAndPluginsFromItsConfigAndTheControlBarAsksForFullScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(AbsPlayerActivity.class).setup().get();
        PlayerContext playerContext = new PlayerContext(activity);
        playerContext.setLayerConfigUri(file("layers.xml", "<layers><layer><layerid>player_control</layerid>"
                + "<classname>com.youku.oneplayer.layer.DefaultViewWrapper</classname><priority>1</priority></layer></layers>"));
        playerContext.setPluginConfigUri(file("plugins.xml",
                "<plugins><plugin name=\"player_small_control\" layer=\"player_control\"/></plugins>"));
        playerContext.setDefaultCreator(new IPluginCreator() {
            @Override
            public IPlugin create(PlayerContext context, PluginConfig config) {
                return "player_small_control".equals(config.getName()) ? new PlayerSmallControlPlugin(context, config) : null;
            }
        });
        playerContext.loadPlugins();

        assertTrue(playerContext.getPluginManager().getPlugin("player_small_control") instanceof PlayerSmallControlPlugin);
        ViewGroup root = playerContext.getPlayerContainerView();
        assertEquals(1, root.getChildCount());
        ViewGroup layer = (ViewGroup) root.getChildAt(0);
        assertTrue(layer.findViewById(R.id.venvy_seekbar) != null);
        assertTrue(layer.findViewById(R.id.venvy_screen).performClick());
        assertEquals(1, playerContext.getEventBus().getStickyEvent("kubus://player/request/screen_mode_change").data);
    }

    @Test
    public void playerTestListOpensThePlayerPageForTheTypedVid() {
        Activity list = Robolectric.buildActivity(YoukuPlayerMock.class).setup().get();
        ((EditText) list.findViewById(R.id.vid_edittext)).setText(" XMzc2ODA5NjAzNg== ");
        list.findViewById(R.id.video_go).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(YouKuPlayerTest.class.getName(), next.getComponent().getClassName());
        assertEquals("XMzc2ODA5NjAzNg==", next.getStringExtra("vid"));
    }

    @Test
    public void adInfoWithAdSwitchesSurvivesAParcel() {
        VideoAdvInfo info = new VideoAdvInfo();
        info.FLOWEXP = new FlowExp();
        info.FLOWEXP.CLOSE_AD = "A";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(VideoAdvInfo.CREATOR.createFromParcel(parcel).FLOWEXP.canClose());
        parcel.recycle();
    }

    @Test
    public void fullScreenSubtitleTooLongForTheModeStaysShrunkForTheNextTitle() {
        SubtitleView view = new SubtitleView(RuntimeEnvironment.getApplication());
        view.changeScreenMode(true);
        String title = "0123456789012345678901234567890";
        view.showSingleTitle(title, null);
        view.showSingleTitle(title, null);
        float small = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.font_size_single_full_small);
        TextView row = view.findViewById(R.id.subtitle_single);
        assertEquals(small, row.getTextSize(), 0.01f);
    }
}
