/*
 * Projects the player's current video to a DLNA device and mirrors the device's progress and play
 * state back to a presenter. startProjection checks the current video info, then asks for fresh
 * video info through requestVideoUrlInfo. The callback goes to upsListener, which picks a
 * definition and a stream URL and starts projection. projListener is registered in the constructor
 * and removed in release, and relays projection events to the presenter. Shared fields carry state
 * across calls: lastDefinition links selectDefinition and resolveDefinition, and lastClient and
 * playingNewVideo link projection callbacks and playNewVideo.
 */
package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.kubus.Event;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.VideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.d;
import com.youku.playerservice.util.k;
import com.youku.upsplayer.module.Stream;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.uielem.nowbar.Nowbar;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.List;

import tb.RegisterLicenseInfo;
import tb.VideoInfoError;
import tb.UpsStat;

/**
 * Each instance is bound to one PlayerContext. After release, playerContext is null, so
 * startProjection returns early.
 */
public class DlnaOpreater {
    public static final String TAG = "DlnaOpreater";
    /**save the last video dlna device**/
    private Client lastClient = null;
    /**
     * Popup built fresh by startProjection each time the j() branch is taken; only the latest one
     * is referenced.
     */
    private AppDlg dialog;
    private Player player;
    private PlayerContext playerContext;
    private DlnaContract.Presenter presenter;
    private Context context;
    private Activity activity;
    /**
     * Set to true only for the duration of registerListener in the constructor, so onProjReqStart
     * callbacks fired during registration are skipped.
     */
    private boolean registering = false;//标识内部是否正在切换注册Listener，在切换Listener过程中为防止部分接口回调到此导致没必要的处理逻辑
    /**
     * Definition name chosen by the user through selectDefinition, or adopted by
     * resolveDefinition. An exit with STOP_REQ clears it, so the next projection starts from the
     * player's current definition.
     */
    private String lastDefinition = "";
    /**
     * Receives the outcome of requestVideoUrlInfo. On failure the info argument is null, and the
     * start position, tp flag and client are passed through unchanged.
     */
    public static interface UpsRequestListener{
        public void onVideoUrlInfo(RegisterLicenseInfo videoUrlInfo, int startPos, boolean useTp, Client client);
    }
    /**
     * Read by isFromNowbar and hideNowbar; while it is null, neither of them acts.
     */
    private Intent intent;
    public void setIntent(Intent pIntent) {
        intent = pIntent;
    }
    /**
     * true if playing new video
     * use to make sure play from start if selecting new dlna device when playing new video.
     */
    private boolean playingNewVideo = false;
    /**
     * Tag built by LogEx from this instance; used only by playNewVideo's log lines.
     */
    private String getTag() {
        return LogEx.a(this);
    }

    /**
     * Handler for every requestVideoUrlInfo call this class makes. It returns without projecting
     * when the request failed (null info) or no client was given.
     */
    UpsRequestListener upsListener = new UpsRequestListener() {

        @Override
        public void onVideoUrlInfo(RegisterLicenseInfo videoUrlInfo,
                int startPos, boolean useTp, Client client) {
            if (videoUrlInfo == null) {
                return;
            }
            if (client == null) {
                return;
            }
            // The definition name comes from resolveDefinition and is turned into a stream index.
            // -1 (name not found) falls back to the player's current index v(). 99 is replaced by
            // getDefaultDefinitionIndex.
            String defnCode = resolveDefinition(videoUrlInfo);
            int defnIndex = findStreamIndex(videoUrlInfo.a(), defnCode);
            if (defnIndex == -1) {// not found in videoinfo
                defnIndex = player.getVideoInfo().v();
            }else if (defnIndex == 99) {// use the highest definition available
                defnIndex = getDefaultDefinitionIndex();
            }
			String videoUrl = "";
            // The tp path looks up an mp4 URL by name; for example, index 0 becomes "mp4hd2"
            // through toDefinitionName.
            if (useTp) {
                String type = toDefinitionName(defnIndex);
                videoUrl = findStreamUrl(videoUrlInfo, null, type);
                // When the lookup fails the LogEx.tag check and the player's info reports Y(), the
                // same video is requested again without tp at x(). That callback re-enters here
                // with useTp false, so this pass stops.
                if (!LogEx.tag(videoUrl) && player != null && player.getVideoInfo() != null
                    && player.getVideoInfo().Y()) {
                    requestVideoUrlInfo(videoUrlInfo.a().C(), videoUrlInfo.a().x(), false, client, upsListener);
                    return;
                }else {
                    if (player != null && player.getVideoInfo() != null && !LogEx.tag(videoUrl)) {
                        // not mp4 stream, use m3u8 instead.
                        LogEx.c(TAG, "ups get mp4 fail use m3u8");
                        // The fallback URL comes from the player's current info through
                        // getVideoUrlInfo, not from the info just received.
                        videoUrl = getVideoUrlInfo().a(defnIndex);
                    }
                }
            }else {
                videoUrl = videoUrlInfo.a(defnIndex);
            }
			if (LogEx.tag(videoUrl) && videoUrl.startsWith("http://")) {
				int fileFormat = videoUrlInfo.a().y();
				String videoFormate = videoUrlInfo.a().C();
				// The request carries the client, the URL, the start position and the definition
				// name from resolveDefinition, plus format fields from the received info, in
				// NORMAL_2 projection mode.
				DlnaPublic.b req = new DlnaPublic.c().a(client).a(videoUrl).b(videoUrlInfo.a().M()).a(DlnaPublic.DlnaProjMode.NORMAL_2).c(
						videoFormate).a(fileFormat).b(startPos).d(defnCode).a();
				com.yunos.tvhelper.youku.dlna.api.a.a().proj().start(req);
			}else {
                LogEx.e(TAG, "invalid proj url");
            }
        }

    };

    /**
     * Asked for through a kubus event on the player context on every call, so each caller sees the
     * player's info at that moment.
     */
    private RegisterLicenseInfo getVideoUrlInfo() {
        return (RegisterLicenseInfo) com.youku.oneplayer.b.a(playerContext, new Event("kubus://player/request/getyouku_video_info"));
    }

    /**
     * Maps the player's current index v() to a name from the current info's name list. It falls
     * back to the localized "auto" string when the list is null or findDefinitionIndex gives an
     * index outside the list, such as -1 for no match.
     */
    private String getCurrentDefinition() {
        String autoString = context.getString(R.string.dlna_definition_auto);
        SdkVideoInfo videoInfo = this.playerContext.getPlayer().getVideoInfo();
        List<String> definitonList = com.youku.playerservice.util.b.a(getVideoUrlInfo().a());
        String defn = autoString;
        if (definitonList != null) {
            int currentIndex = findDefinitionIndex(definitonList, videoInfo, true, false);
            if (currentIndex < definitonList.size() && currentIndex >= 0) {
                defn = definitonList.get(currentIndex);
            }else{
                LogEx.c("", " definitonList currentIndex error");
            }
        }
        return defn;
    }

    /**
     * Tries 4, then 0, then 1 through e(). Index 2 is returned without a check, so the result is
     * never -1.
     */
    private int getDefaultDefinitionIndex() {
        // 依次选择可用的最高清晰度
        int index = -1;
        if (player.getVideoInfo().e(4)) {
            index = 4;
        }else if (player.getVideoInfo().e(0)) {
            index = 0;
        }else if (player.getVideoInfo().e(1)) {
            index = 1;
        }else {
            index = 2;
        }
        return index;
    }
    /**
     * True only when the intent's extras hold "from_nowbar" set to true; a missing intent or
     * missing extras gives false.
     */
    private boolean isFromNowbar() {
        return intent != null && intent.getExtras() != null
                && intent.getExtras().getBoolean("from_nowbar", false);
    }
    /**
     * 请求视频播放信息, 结果通过listener回调
     */
    private void requestVideoUrlInfo(String vid, final int startPos, final boolean useTp, final Client client, final UpsRequestListener listener) {
        String id = vid;

        PlayVideoInfo playVideoInfo;
        // The tp variant differs only by the extra c("tp"). Callers pass useTp true for devices
        // where branding asks for mp4.
        if(useTp) {
            playVideoInfo = new PlayVideoInfo().d(id).a(true).c("tp");
        } else {
            playVideoInfo = new PlayVideoInfo().d(id).a(true);
        }

        // Which value is passed to e() depends on Y() of the player's current info: f() when true,
        // r() otherwise.
        RegisterLicenseInfo videoInfo = getVideoUrlInfo();
        if(videoInfo.a().Y()) {
          playVideoInfo.e(videoInfo.f());
        } else {
          playVideoInfo.e(videoInfo.a().r());
        }

        VideoInfoRequest videoInfoRequest = new b(this.context, this.playerContext.getPlayerConfig(), null);
        // Both outcomes end in listener.onVideoUrlInfo with the original startPos, useTp and
        // client. Stat reports are ignored.
        videoInfoRequest.request(playVideoInfo, new VideoInfoRequest.Callback() {

            @Override
            public void onStat(UpsStat paramUpsStat) {
            }

            @Override
            public void onSuccess(SdkVideoInfo paramSdkVideoInfo) {
                RegisterLicenseInfo videoUrlInfo = new RegisterLicenseInfo(paramSdkVideoInfo);
                listener.onVideoUrlInfo(videoUrlInfo, startPos, useTp, client);
            }

            @Override
            public void onFailure(VideoInfoError paramVideoInfoError) {
                listener.onVideoUrlInfo(null, startPos, useTp, client);
            }
        });
    }

    /**
     * Index-to-name map used for the mp4 lookup; for example, 4 gives "mp4hd3". Unlisted values,
     * such as 3 or -1, fall back to "mp4hd", the same as 1.
     */
    public String toDefinitionName(int definition) {
        String name = "mp4hd";
        if (definition == 4) {
            name = "mp4hd3";
        }else if (definition == 0) {
            name = "mp4hd2";
        }else if (definition == 1) {
            name = "mp4hd";
        }else if (definition == 2) {
            name = "flvhd";
        }else if (definition == 5) {
            name = "3gphd";
        }
        return name;
    }
    /**
     * registering is true only around registerListener, so a projection-start callback delivered
     * during registration does not show the panel or overwrite lastClient.
     */
    public DlnaOpreater(PlayerContext pPlayerContext, DlnaContract.Presenter pPresenter) {
        LogEx.c("DlnaOpreater", "youku_player_0402");
        this.context = pPlayerContext.getContext();
        player = pPlayerContext.getPlayer();
        this.playerContext = pPlayerContext;
        this.activity = pPlayerContext.getActivity();

        presenter = pPresenter;
        registering = true;
        com.yunos.tvhelper.youku.dlna.api.a.a().proj().registerListener(projListener);
        registering = false;
    }
    /**
     * 释放
     */
    public void release() {
        // Clears activity and playerContext but keeps player and presenter. Later startProjection
        // calls return at the null check, and hideNowbar skips.
        com.yunos.tvhelper.youku.dlna.api.a.a().proj().unregisterListenerIf(projListener);
        activity = null;
        playerContext = null;
        LogEx.e("DlnaOpreater", "release:");
    }

    /**
     * 选择清晰度(用于dlna)
     */
    public void selectDefinition(int definition) {
        // Does nothing while projection is idle. The name is stored before startProjection so that
        // resolveDefinition can pick it up in the upsListener callback. The player's own index is
        // set afterwards.
        if(com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            lastDefinition = com.youku.playerservice.util.b.a(definition);
            final Client activeClient = com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().a_4;
            if (activeClient != null) {
                startProjection(activeClient);
            }
            setVideoInfoDefinition(definition);
        }
    }

    /**
     * Silent no-op when there is no player or video info.
     */
    private void setVideoInfoDefinition(int definition) {
        if (player != null && player.getVideoInfo() != null) {

            player.getVideoInfo().a(definition);
        }
    }

    /**
     * Returns -1 for a null info or a null or empty list. Otherwise it returns the position of the
     * first name equal to the name of v(). For example, if the current name is the third in a
     * three-item list, the result is 2.
     */
    private int findDefinitionIndex(List<String> definitonList, SdkVideoInfo pVideoInfo, boolean userChange, boolean isMPlayer) {
        int retValue = 0;
        if( definitonList == null || pVideoInfo == null || definitonList.size() == 0) {
            return -1;
        }
        String currentDefn =  pVideoInfo != null ? com.youku.playerservice.util.b.a( pVideoInfo.v()) : com.youku.playerservice.util.b.a(2);
        for(int i = 0; i < definitonList.size(); i++) {
            String defn = definitonList.get(i);
            if(defn.equals(currentDefn)) {
                retValue = i;
                break;
            }
            // Reset after each mismatch, so a loop that ends without a match returns -1, while a
            // match breaks out with i.
            retValue = -1;
        }
        return retValue;
    }

    public void startProjection(Client activeClient) {
        // Any missing client, player, video info or player context aborts before anything is
        // requested.
        if (activeClient== null || player == null || player.getVideoInfo() == null || playerContext == null) {
            LogEx.e("DlnaOpreater", "client ,mediaPlayerDelegat  ,videoUrlInfo is null");
            return;
        }
        RegisterLicenseInfo videoUrlInfo = getVideoUrlInfo();

        // When j() of the info is true and context exists, a popup with the dlna_drm strings is
        // shown and the panel hidden instead of projecting.
        if (videoUrlInfo != null && videoUrlInfo.a().j() && context != null) {
            dialog = new AppDlg();
            dialog.setCaller(activity);
            dialog.prepare();
            dialog.dlgView().setTitle(context.getString(R.string.dlna_drm_title)).setMsg(R.string.dlna_drm_content).btns()
                    .reset().setBtn(DlgDef.DlgBtnId.POSITIVE, context.getString(R.string.dlna_ok), null);
            dialog.showAsPopup();
            // 隐藏panel
            presenter.onHideDlnaPanel();
            return;
        }
        final Client client = activeClient;
        // For clients the branding marks as mp4, the tp request always starts at x(), even while
        // playingNewVideo is set.
        if(com.yunos.tvhelper.youku.dlna.api.a.a().branding().shouldUseMp4(client)) {
            LogEx.c("DlnaOpreater", "get mp4 videourl info");
            requestVideoUrlInfo(videoUrlInfo.a().C(), videoUrlInfo.a().x(), true, client, upsListener);
            return;
        }
        int startPos = 0;
        // A new video projects from 0; otherwise x() of the current info is used as the start
        // position.
        if(!playingNewVideo) {
            startPos = videoUrlInfo.a().x();
            LogEx.c("DlnaOpreater", "startPos" + startPos);
        }
            LogEx.c("", "startProjectionDevice use ups request");
            requestVideoUrlInfo(videoUrlInfo.a().C(), startPos, false, client, upsListener);

    }

    /**
     * 根据清晰度名称查找对应的清晰度索引, 未找到返回-1
     */
    public static int findStreamIndex(SdkVideoInfo data, String defn) {
        // Scans the items from k.a(data) and returns b() of the first whose a() equals defn. A
        // null defn never matches and gives -1.
        for (d defnItem : k.a(data)) {
            if (defnItem.a().equals(defn)) {
                return defnItem.b();
            }
        }
        return -1;
    }
    /**
     * Returns the first segment's cdn_url of the chosen stream, or an empty string when the info
     * has no stream array or no stream passes the filter.
     */
    public String findStreamUrl(RegisterLicenseInfo videoUrlInfo, String defaultVideoLanguage, String developType) {
        String streamUrl = "";

        if(videoUrlInfo.a().p() == null || videoUrlInfo.a().p().getStream() == null || videoUrlInfo.a().p().getStream().length == 0) {
            return streamUrl;
        }

        String lang;
        String code ;
        lang = defaultVideoLanguage == null ? "default" : defaultVideoLanguage;
        code = developType;
        List<Stream> streams = new ArrayList<Stream>();
        for (Stream stream2 : videoUrlInfo.a().p().getStream()) {
            // Keeps only streams that have stream_ext, an ext type passing LogEx.tag, a non-zero
            // one_seg_flag, and the type "mp4" in any letter case.
            if (!(stream2.stream_ext == null || !LogEx.tag(stream2.stream_ext.type)
                    || stream2.stream_ext.one_seg_flag == 0 || !stream2.stream_ext.type
                    .toLowerCase().equals("mp4"))) {
                streams.add(stream2);
            }
        }

        Stream stream = null;
        if(streams.size() != 0) {
            stream = streams.get(0);
        }
        if(stream == null) {
            return streamUrl;
        }

        // Prefers the first kept stream whose lower-cased audio_lang equals lang ("default" when
        // none is given) and whose lower-cased stream_type equals developType. Without such a
        // stream, the first kept stream is used.
        for (Stream stream2 : streams) {
            if (!(!LogEx.tag(stream2.audio_lang) || !LogEx.tag(stream2.stream_type)
                    || !stream2.audio_lang.toLowerCase().equals(lang) || !stream2.stream_type.toLowerCase()
                    .equals(code))) {
                stream = stream2; // [lang.equals(defaultVideoLanguage)][provide mp4 only]
                break;
            }
        }
        streamUrl = stream.segs[0].cdn_url;

        return streamUrl;
    }
    private DlnaPublic.IDlnaProjListener projListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
            // Callbacks arriving while the constructor registers the listener are dropped.
            if (registering) {
                return;// 注册Listener过程中的回调,忽略
            }
            presenter.onShowDlnaPanel();
            // Saved so that playNewVideo can project the next video to the same device once.
            lastClient = com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().a_4;
            hideNowbar();

        }

        @Override
        public void onProjReqResult(int result) {
            LogEx.c("DlnaOpreater", "onProjReqResult :" + result);
        }

        /**
         * 同步dlna进度到主进度条, dlna播放状态到主播放器
         */
        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            // PROGRESS forwards the device position with 0 as the second argument. STAT maps
            // PLAYING to play and every other state to pause.
            if (attr == DlnaPublic.DlnaPlayerAttr.PROGRESS) {
                int curPos = com.yunos.tvhelper.youku.dlna.api.a.a().proj().getPlayerProgress();
                presenter.onCurrentPositionUpdate(curPos, 0);
            }else if(attr == DlnaPublic.DlnaPlayerAttr.STAT) {
                if(com.yunos.tvhelper.youku.dlna.api.a.a().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                    presenter.onPlayerPlay();
                }else {
                    presenter.onPlayerPause();
                }
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            LogEx.c("DlnaOpreater", "onProjExit " + reason + " mNeedRetry" +  reason.mNeedRetry);
            // The panel stays for retryable exits, a new request, completion and unregistering;
            // any other reason hides it.
            if(reason.mNeedRetry || reason == DlnaPublic.DlnaProjExitReason.NEW_REQ || reason == DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE || reason == DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER) {
                // 切换界面不用隐藏panel
            }else {
                presenter.onHideDlnaPanel();
            }
            // On completion, the local player's onComplete is called so the next video can follow.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE) {
                LogEx.b("", "go to processNext Projection");
                processNextProjection();
            }
            if (reason == DlnaPublic.DlnaProjExitReason.STOP_REQ) {
                lastDefinition = "";
            }
        }
    };
    /**
     * Needs an intent with extras and a live activity, and acts only when a Nowbar instance exists
     * for that activity.
     */
    private void hideNowbar() {
          if (intent != null && intent.getExtras() != null) {
                if (activity != null) {
                if (Nowbar.haveInst() && Nowbar.getInst().haveNowbar(activity)) {
                    // 隐藏
                    Nowbar.getInst().setForceHide(activity, true);
                }
                }
            }
    }
    private void processNextProjection() {
        if ( player != null) {
            LogEx.c("", "processNextProjection onComplete");
            // Called only after PLAYER_COMPLETE; skipped when there is no player.
            player.onComplete();
        }
    }
    public void processNewVideo() {
        LogEx.e("", "cdw0108 processNewVideo");
        //更换视频后,判断当前dlna状态,处于退出中或正在播放中,重新请求dlna
        if (ModeManager.isDlna(this.playerContext)) {
            LogEx.b("", "cdw0108 playNewViewo");
            player.release();
            RegisterLicenseInfo videoUrlInfo = getVideoUrlInfo();
            playNewVideo(videoUrlInfo);
        }else {
            LogEx.e("", "cdw0108 checkChangeDlnaModel");
            RegisterLicenseInfo videoUrlInfo = getVideoUrlInfo();
            checkChangeDlnaModel(videoUrlInfo);
        }
    }

    private void playNewVideo(RegisterLicenseInfo videoUrlInfo) {
        LogEx.c(this.getTag(),"cdw0108 playNewVideo enter");
        //更换视频后,判断当前dlna状态,处于退出中或正在播放中,重新请求dlna
        if (com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() != DlnaPublic.DlnaProjStat.IDLE && videoUrlInfo != null
                && videoUrlInfo.a().C().equals(com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().e)) {
            LogEx.c(this.getTag(), "cdw0108 playNewVideo on same");
            return;
        }else if(lastClient != null) {
            Client client = lastClient;
            lastClient = null;
            playingNewVideo = true;
            LogEx.c(this.getTag(), "startprojection  by save last device ");
            startProjection(client);
            playingNewVideo = false;
        }else {
            // Without a saved client, the active request's client is reused, again with
            // playingNewVideo set so the projection starts at 0.
            if (com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                // 开始播放使用最后选择的dlna device来发起投屏
                playingNewVideo = true;
                startProjection(com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().a_4);
                playingNewVideo = false;
                LogEx.c(this.getTag(), "startprojection  by dlanapi get last dev:");
            }
            // Checked again after the attempt above. If projection is still idle, the panel is
            // hidden.
            if (com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
                // 隐藏panel可能存在的stop状态
                this.presenter.onHideDlnaPanel();
            }

        }
    }
    /**
     * 如果是从nowbar中进入播放器，则检测当前是否在播放dlna，如果在播放则显示panel
     *
     * @param videoUrlInfo
     */
    public void checkChangeDlnaModel(RegisterLicenseInfo videoUrlInfo) {
        // Acts only when entered from nowbar, with info whose C() passes LogEx.tag, and while
        // projection is not idle.
        if (!isFromNowbar()) {
            LogEx.b("DlnaOpreater", "checkChangeDlnaModel not from nowbar ,not need to change projection mode");
            return;
        }
        // 检测是否在playing目标vid
        if (videoUrlInfo == null || !LogEx.tag(videoUrlInfo.a().C())) {
            LogEx.b("DlnaOpreater", "checkChangeDlnaModel invalid params");
            return;
        }
        if (com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
          // 设置为dlna面板模式
          String reqId = com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().e;
          // The panel is shown only when the active request's e field matches the new video's C().
          if (LogEx.tag(reqId) && reqId.equals(videoUrlInfo.a().C())) {
              presenter.onShowDlnaPanel();
              if (playerContext != null && Nowbar.getInst().haveNowbar(playerContext.getActivity())) {
                  Nowbar.getInst().setForceHide(playerContext.getActivity(), true);
              }
          }
            // The player's index is set from req().j even when the ids differ. findStreamIndex
            // gives -1 when that name is not in the new info.
            int code = findStreamIndex(videoUrlInfo.a(), com.yunos.tvhelper.youku.dlna.api.a.a().proj().req().j);
            setVideoInfoDefinition(code);
        }
    }

    private String resolveDefinition(RegisterLicenseInfo videoUrlInfo) {
        // Starts from the player's current name. If lastDefinition passes LogEx.tag and appears in
        // the new info's list, it wins and the player's index is moved to it. Otherwise
        // lastDefinition is overwritten with the current name, so a choice that is no longer
        // offered is forgotten.
        String definition = getCurrentDefinition();
        int index = 0;
        LogEx.c("", " getCurrentDefinition:" + definition + " mLastDefinition:" + this.lastDefinition);
        if (LogEx.tag(lastDefinition)) {
            List<String> list = com.youku.playerservice.util.b.a(videoUrlInfo.a());
            if (list != null && list.contains(lastDefinition)) {// sdk返回的清晰度包含上次选择的清晰度就使用上次的清晰度
                definition = lastDefinition;
                index = findStreamIndex(videoUrlInfo.a(), definition);
                if (player != null && player.getVideoInfo() != null) {
                    player.getVideoInfo().a(index);
                }
            }else {// 不在清晰度列表不使用上次的清晰度,用默认
                lastDefinition = definition;
            }
        }else {// no last definition
            lastDefinition = definition;
        }
        return definition;
    }

    /**
     * 跳转播放进度
     */
    public void seek(int milliseconds) {
        // Ignored while projection is idle. play and pause below forward without this check.
        if (com.yunos.tvhelper.youku.dlna.api.a.a().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            com.yunos.tvhelper.youku.dlna.api.a.a().proj().seek(milliseconds);
        }
    }

    public void play() {
        com.yunos.tvhelper.youku.dlna.api.a.a().proj().play();
    }

    public void pause() {
        com.yunos.tvhelper.youku.dlna.api.a.a().proj().pause();
    }
}
