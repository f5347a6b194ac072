/*
 * Holds what the player knows about one video. The constructor fills it from a PlayVideoInfo
 * request, and setVideoInfo then fills it from a parsed VideoInfo response: it builds the list of
 * playable BitStreams, picks the current stream and exposes DRM keys, pay, show and after-video
 * data. setVideoInfo runs its parsers in a fixed order. parseVideo must run before the stream list
 * is built, because it sets the RTMP flag that list building reads. The stream list must exist
 * before a current stream can be picked. DRM keys and skip counts are stored in maps during stream
 * parsing and are looked up later from whichever stream is current. Answers from isCachePlay,
 * getDrmKey, getCurrentLang and getSkipCount follow currentStream and currentQuality, so they
 * change when setCurrentStream is called.
 */
package com.youku.playerservice.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.youku.player.util.AppLogger;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.request.PlayRequest;
import com.youku.playerservice.util.ClarityUtil;
import com.youku.playerservice.util.ListUtils;
import com.youku.playerservice.util.LogUtil;
import com.youku.playerservice.util.MasterUtils;
import com.youku.playerservice.util.NetworkUtils;
import com.youku.playerservice.util.PlayerTags;
import com.youku.shuttleproxy.ShuttleProxy;
import com.youku.uplayer.LogTag;
import com.youku.upsplayer.module.AfterVideoInfo;
import com.youku.upsplayer.module.AntiTheftChainInfo;
import com.youku.upsplayer.module.Controller;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Fee;
import com.youku.upsplayer.module.Pay;
import com.youku.upsplayer.module.PreVideoSegs;
import com.youku.upsplayer.module.Segs;
import com.youku.upsplayer.module.Show;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.Trial;
import com.youku.upsplayer.module.User;
import com.youku.upsplayer.module.Video;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only setVideoInfo is synchronized; every other setter and getter reads and writes fields without
 * locking.
 */
public class SdkVideoInfo {
	private static final String logTag = LogTag.TAG_PLAYER;

	//videoId
	private String videoId;
	//分类
	private String categoryLetterId;
	//二级分类
	private String subcategoryId;
	public String displayName;
	public String description;
	
	private String definition;
	private String playlist;
	/**
	 * Created once and never replaced, so every caller of getPlayState gets and mutates the same
	 * instance.
	 */
	private final PlayState playState = new PlayState();
	
	protected String seqId;
	/**
	 * Starts at 1 and no shown method changes it; getVersion returns it.
	 */
	private int version = 1;
	public boolean shortVideo = false;
	/**
	 * Default scene type, kept unless the request supplies a scene type string made only of
	 * digits.
	 */
	private int sceneType = 7;

	/**
	 * Key supplied from outside, through the request or setDrmKey. getDrmKey returns it only for
	 * URL playback or for cache playback at the default quality.
	 */
	private String drmKey = null;
	
	public int extraValue = 0;
	public int extraState = 0;
	
	/** video from */
	private int sourceType;
	/** video id */
	private String vid;
	/** video play url */
	protected String playUrl;
	private String netType;
	private String defaultNet = "net";
	
	private String playMode = "local";
	
	private boolean cacheFlag;
	
	/**
	 * Exact stream format names that isDolbyAvailable accepts. Matching uses List.contains, so a
	 * format must equal one entry character for character.
	 */
	private List<String> allowedCodecs = new ArrayList<String>() {
		{
			add("mp4hd3v2sdr_dolby");
			add("mp5hd3v2vision_atmos");
			add("mp5hd3v2vision_dolby");
			add("mp5hd3v2hdr_dolby");
			add("mp5hd3v2hdr_atmos");
			add("mp4hd3v2sdr_atmos");
		}
	};
	
	public AntiTheftChainInfo antiTheftChainInfo = new AntiTheftChainInfo();
	
	private PlayVideoInfo playVideoInfo;	//播放请求参数封装
	
	public PlayVideoInfo getPlayVideoInfo() {
		return playVideoInfo;
	}
	
	public SdkVideoInfo setPlayVideoInfo(PlayVideoInfo playVideoInfo) {
		this.playVideoInfo = playVideoInfo;
		return this;
	}
	
	public String getPlayUrl() {
		return playUrl;
	}

	public String getDefinition() {
		return definition;
	}
	public String getPlaylist() {
		return playlist;
	}
	public PlayState getPlayState() {
		return playState;
	}
	public String getDolbyStreamType() {
		return dolbyStreamType;
	}
	
	private String requestTag; 
	public SdkVideoInfo setRequestTag(String requestTag){
		this.requestTag = requestTag;
		return this;
	}
	
	/**
	 * Starts as an empty string and no shown method assigns it, so getStreamTag returns that empty
	 * string.
	 */
	private String streamTag="";

	public String getStreamTag() {
		return streamTag;
	}
	
	/**
	 * Copies the request fields and picks sourceType. A URL play with a non-null URL takes
	 * priority over stream data, which takes priority over the default UPS path. If the request is
	 * null, the constructor throws before any field is set.
	 */
	public SdkVideoInfo(PlayVideoInfo playVideoInfo) {
		this.playVideoInfo = playVideoInfo;
		// Initial id taken from the request; parseVideo later overwrites it with the response's
		// encodeid.
		vid = playVideoInfo.vid;
		// Requested and current quality both start at the request's quality; currentQuality moves
		// only when a stream is chosen.
		requestedQuality = playVideoInfo.getRequestQuality();
		currentQuality = playVideoInfo.getRequestQuality();
		startPoint = playVideoInfo.getStartPoint();
		// The isDigitsOnly check keeps values such as "abc" or "-1" from reaching parseInt, so
		// those leave the default of 7. A digit string beyond int range still makes parseInt
		// throw.
		if (!TextUtils.isEmpty(playVideoInfo.getSceneType()) && TextUtils.isDigitsOnly(playVideoInfo.getSceneType())) sceneType = Integer.parseInt(playVideoInfo.getSceneType());

		setExtraId(playVideoInfo.getExtraId());
		setLive(playVideoInfo.isLive());
		setEncodeId(playVideoInfo.getShowId());
		setLang(playVideoInfo.getLanguage());
		setPlayerTag(playVideoInfo.getPlayerTag());
		setSkipFlag(playVideoInfo.isSkipFlag());
		setRequestTag(playVideoInfo.getRequestTag());
		
		if (playVideoInfo.isUrlPlay() && playVideoInfo.getPlayUrl() != null) {
			sourceType = VIDEO_TYPE_DIRECT;
			playUrl = playVideoInfo.getPlayUrl();
			// The H.265 URL flag is read only for direct URL plays and defaults to false when the
			// request lacks it.
			h265Url = playVideoInfo.getBoolean("h265_url", false);
		} else if(playVideoInfo.getStreamData() != null) {
			sourceType = VIDEO_TYPE_STREAM;
		} else {
			sourceType = VIDEO_TYPE_UPS;
		}
		
		definition = playVideoInfo.getDefinition();
		playlist = playVideoInfo.getPlaylist();
		setDrmKey(playVideoInfo.drmKey);
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}
	
	private boolean live;
	
	//是否是直播
	public void setLive(boolean live) {
		this.live = live;
	}
	
	public boolean isLive() {
		return live;
	}
	
	private boolean h265Url;
	private boolean widevineDrm;
	
	public void setWidevineDrm(boolean widevineDrm) {
		this.widevineDrm = widevineDrm;
	}
	
	public boolean isWidevineDrm() {
		return widevineDrm;
	}

	private boolean selfDrm;
	
	public void setSelfDrm(boolean selfDrm) {
		this.selfDrm = selfDrm;
	}
	
	public boolean isSelfDrm(){
		return selfDrm;
	}
	
	private boolean businessDrm;
	
	public void setBusinessDrm(boolean businessDrm) {
		this.businessDrm = businessDrm;
	}
	
	public boolean isBusinessDrm(){
		return businessDrm;
	}
	private boolean exclusive;
	public static final String SELF_DRM = "copyrightDRM";
	public static final String BUSINESS_DRM = "chinaDRM";
	public static final String WIDEVINE_DRM = "widevine";
	/**
	 * Values for sourceType, chosen in the constructor; value 3 is deprecated and never assigned
	 * here.
	 */
	public static final int VIDEO_TYPE_UPS = 1;
	public static final int VIDEO_TYPE_DIRECT = 2;
	@Deprecated
	public static final int VIDEO_TYPE_STREAM_SEG_LIST = 3;
	public static final int VIDEO_TYPE_STREAM = 4;
	private static final String[] DRM_TYPES = new String[]{"RESERVED", SELF_DRM, BUSINESS_DRM, WIDEVINE_DRM};
	
	public int getHeadSeconds(){
		return headSeconds;
	}
	
	@Deprecated
	public static int DEFAULT_QUALITY = QualityLevel.DEFAULT;
	
	protected VideoInfo videoInfo;
	protected List<SegmentInfo> segments;
	protected long durationMs;
	private List<String> showKinds;
	private String showTitle;
	private String showThumb;
	private String showVThumb;
	protected int showStage;
	private String encodeId;
	private boolean upsControlled;
	
	/**
	 * -1 only until the constructor copies the request's quality into it.
	 */
	private int requestedQuality = -1;
	private String lang = "";
	private int currentQuality = -1;
	/**
	 * Public and -1 by default; isDefaultQuality and isCachePlay compare currentQuality against
	 * it.
	 */
	public int defaultQuality = -1;
	private boolean hasHead;
	private int headSeconds;
	private boolean hasTail;
	private int tailSeconds;
	private int maxClarity;
	private int startPoint = 0;
	private boolean skipFlag = false;
	private String defaultLang = "";
	
	/**
	 * bitStreams is the final list the player chooses from. fallbackStreams keeps every non-H.265
	 * stream seen in the last non-audio parse. constructBitStreamList clears both before each
	 * rebuild.
	 */
	private List<BitStream> bitStreams = new ArrayList<BitStream>();
	private List<BitStream> fallbackStreams = new ArrayList<BitStream>();
	private PayInfo payInfo;
	private BitStream currentStream;
	private String videoTitle;
	private boolean featureEnabled;
	private boolean rtmpMode = false;
	private boolean useMaster = false;
	private boolean isPhoneStream;
	private boolean reservedFlag = false;
	private boolean reservedSwitch = false;
	private boolean reservedState = false;
	private int reservedCount = 0;
	private Bundle extras = new Bundle();
	
	/**
	 * Replaces the response and re-parses everything from it. The stream list is built before the
	 * DRM, pay and show parts, and the current stream is chosen last so that every parsed list and
	 * key already exists. Precondition: videoInfo must be non-null, because its getters are called
	 * without a check.
	 */
	public synchronized void setVideoInfo(Context context, VideoInfo videoInfo, PlayerConfig playerConfig) {
		this.videoInfo = videoInfo;
		parseController(videoInfo.getController());
		parseVideo(videoInfo.getVideo());
		parseSubtitles(videoInfo);
		constructBitStreamList(playerConfig);
		parseDvd(videoInfo.getDvd());
		parsePayInfo(videoInfo.getPay(), videoInfo.getFee(), videoInfo.getShow(), videoInfo.getUser(), videoInfo.getTrial());
		parseShow(videoInfo.getShow());
		String langCode = null;
		// At this point currentStream is still the one from any earlier call, or null on the first
		// call. So on a first call langCode starts from defaultLang, and it falls through to
		// findLangCode when that is empty.
		if (TextUtils.isEmpty(getCurrentLang())) {
			langCode = defaultLang;
		}
		if (TextUtils.isEmpty(langCode)) {
			langCode = findLangCode(videoInfo);
		}
		// For audio-only videos the first audio stream is used as is, ignoring the requested
		// quality and the UPS start clarity.
		if (isAudioOnly() && bitStreams != null && bitStreams.size() > 0) {
			currentStream = bitStreams.get(0);
		} else {
			currentStream = getBitStreamByQualityWithUpsControl(context, requestedQuality, langCode, playerConfig);
		}
		// If no stream matched, currentQuality keeps its previous value, such as the requested
		// quality from the constructor.
		if (currentStream != null) {
			currentQuality = currentStream.getQuality();
		}
	}
	
	public void setFeatureEnabled(boolean featureEnabled) {
		this.featureEnabled = featureEnabled;
	}
	
	public boolean isFeatureEnabled() {
		return featureEnabled;
	}
	
	private boolean appCached;
	
	
	/**
	 * Picks the master and backup subtitle URLs. Only entry 1's language is checked. With [A(en),
	 * B(chs)], master becomes B and backup A. With [A(en), B(jp)], master is A and backup B. With
	 * a single entry, only the master is set and the backup keeps its old value.
	 */
	private void parseSubtitles(VideoInfo videoInfo) {
		if (null != videoInfo.getSubtitles() && videoInfo.getSubtitles().length > 0) {

			if (videoInfo.getSubtitles().length == 1) {
				setMasterUrl(videoInfo.getSubtitles()[0].url);
			}
			if (videoInfo.getSubtitles().length > 1) {
				setMasterUrl(videoInfo.getSubtitles()[0].url);

				String firstLang = videoInfo.getSubtitles()[1].subtitle_lang;
				if ("chs".equals(firstLang)) { // 中文字幕优先
					setMasterUrl(videoInfo.getSubtitles()[1].url);
					setBackupUrl(videoInfo.getSubtitles()[0].url);
				} else {
					setBackupUrl(videoInfo.getSubtitles()[1].url);
				}
			}
	
		}
	}
	
	public String getCtype() {
        if (getVideoInfo() != null && getVideoInfo().getVideo() != null) {
            return getVideoInfo().getVideo().ctype;
        }
        return null;
	}
	
	/**
	 * Looks up the format list for the current stream's language, which is null when no stream is
	 * chosen. It returns true on the first format found in allowedCodecs.
	 */
	public boolean isDolbyAvailable() {
        if (null != videoInfo && null != videoInfo.getVideo()) {
            String curLang = getCurrentLang();
            List<String> streamList = videoInfo.getVideo().getStreamByLanguage(curLang);
            if (null == streamList) {
                return false;
            } else {
                for (String format: streamList) {
                    if (null != format && allowedCodecs.contains(format)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
	}
	
	public VideoInfo getVideoInfo() {
        return videoInfo;
	}
	
	/**
	 * Only the first show kind is checked, and it must match the literal exactly; later entries
	 * are ignored.
	 */
	public boolean isInteractiveVideo() {
        if (videoInfo != null && videoInfo.getShow() != null && videoInfo.getShow().showkind != null && videoInfo.getShow().showkind.length > 0 &&
                videoInfo.getShow().showkind[0] != null && videoInfo.getShow().showkind[0].equals("剧情互动")) {
            return true;
        }
        return false;
	}
	
    /**
     * Linear scan of the dvd's audio languages for an exact code match. An empty code or a missing
     * dvd gives false. Precondition: videoInfo must already be set.
     */
    private boolean hasAudioLang(String langcode) {
        boolean flag = false;
        if (TextUtils.isEmpty(langcode) || videoInfo.getDvd() == null || videoInfo.getDvd().audiolang == null) {
            return flag;
        }
        for (int i = 0; i < videoInfo.getDvd().audiolang.length; i++) {
            if (langcode.equals(videoInfo.getDvd().audiolang[i].langcode)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
	
	/**
	 * Resolution order: the requested lang if the dvd lists it, else the language of the dvd entry
	 * whose vid equals this video's vid, else null. Example: lang "en" not listed, and entry {vid
	 * = this vid, langcode "chs"} gives "chs". Here vid is the value parseVideo has just assigned.
	 */
	private String findLangCode(VideoInfo videoInfo) {
        if (hasAudioLang(lang)) {
            return lang;
        } else {
            if (videoInfo.getDvd() != null && videoInfo.getDvd().audiolang != null) {
                for (int i = 0; i < videoInfo.getDvd().audiolang.length; i++) {
                    if (videoInfo.getDvd().audiolang[i].vid.equals(vid)) {
                        return videoInfo.getDvd().audiolang[i].langcode;
                    }
                }
            }
            return null;
        }
    }
	
	/**
	 * Logs each call, then returns the current stream's language, or null when no stream has been
	 * chosen yet.
	 */
	public String getCurrentLang() {
		if(getCurrentStream() != null) {
			AppLogger.debug("YKPlayer-PlayFlow", "get current lang " + getCurrentStream().getLanguage());
			return getCurrentStream().getLanguage();
		} else {
			AppLogger.debug("YKPlayer-PlayFlow", "get current lang null");
			return null;
		}
    }

	@Deprecated
	public void setCurrentQuality(int quality) {
		currentQuality = quality;
	}
	
	/**
	 * True when the current quality equals the public defaultQuality; both start at -1, and
	 * defaultQuality is never assigned in the code shown.
	 */
	public boolean isDefaultQuality() {
		return currentQuality == defaultQuality;
	}
	
	/*
     * 判断当前播放音轨是否为默认音轨
     */
    private boolean isDefaultLang() {
    	if (currentStream != null ) {
    		currentStream.getLanguage();
    	}
    	return currentStream == null || currentStream.getLanguage().equals(defaultLang);
    }
	
	
	/**
	 * Name of the last parsed stream whose format value is 99. A later parse that finds no such
	 * stream leaves the earlier value in place.
	 */
	private String dolbyStreamType;
	
	/** 
	 * 视频基本信息
	 * @param show
	 */
	private void parseShow(Show show) {
        if (show != null) {
            if ((show.showkind != null) && (show.showkind.length > 0)) {
                this.showKinds = new ArrayList<String>(Arrays.asList(show.showkind));
            }
            this.showTitle = show.title;
            this.showThumb = (!TextUtils.isEmpty(show.show_thumburl_big_jpg) ? show.show_thumburl_big_jpg : show.show_thumburl);
            this.showVThumb = show.show_vthumburl_big_jpg;
            this.showStage = show.stage;
            this.currentStage = show.stage;
            exclusive = show.exclusive;
            copyright = show.copyright;
            encodeId = show.encodeid;
        }
    }
    
	private boolean panorama;
	
	private String copyright;
    
	public List<String> getShowKinds() {
        return showKinds;
	}
    
	public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
	}
    
	public String getEncodeId() {
        return encodeId;
	}
    
	public int getCurrentQuality() {
		return currentQuality;
	}
	
	public int getDefaultQuality() {
		return defaultQuality;
	}
    
    /**
     * Always installs a fresh PayInfo, even when every argument is null. Trial details are filled
     * only when look_ten_type is 2. Their time and episode strings go through toInt, so empty or
     * non-numeric text becomes 0.
     */
    private void parsePayInfo(Pay pay, Fee fee, Show show, User user, Trial trial) {
        this.payInfo = new PayInfo();
        if (pay != null) {
            payInfo.play = pay.can_play;
            payInfo.oriprice = String.valueOf(pay.price);
            payInfo.duration = String.valueOf(pay.duration);
        }
        if ((fee != null) && (fee.paid_type != null)) {
            payInfo.payType = new ArrayList<String>(Arrays.asList(fee.paid_type));
        }
        if (show != null) {
            payInfo.showid = show.encodeid;
            payInfo.showname = show.title;
            payInfo.paid = show.video_pay;
        }
        if (user != null) {
            payInfo.vip = String.valueOf(user.vip);
        }
        if ((trial != null) && (trial.look_ten_type == 2)) {
            payInfo.trail = new PayInfo.TrialInfo();
            payInfo.trail.type = trial.type;
            payInfo.trail.time = toInt(trial.time);
            payInfo.trail.episodes = toInt(trial.episodes);
            payInfo.trail.trialStr = trial.trial_str;
        }
	}

	/**
	 * "12" gives 12. Null or empty gives 0 without parsing. "1x" or an out-of-range number gives 0
	 * after printing the stack trace.
	 */
	private int toInt(String string) {
        int i = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                i = Integer.parseInt(string);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return i;
	}
    
	private String extraId;
	private String extraStr;

	public void setExtraId(String extraId) {
        this.extraId = extraId;
	}
    
	public int getStartPoint() {
		return startPoint;
	}
    
	/**
	 * Returns the larger of the recorded maximum and the current stream's clarity. Example:
	 * recorded 4 and current 5 gives 5.
	 */
	public int getMaxClarity() {
    	if(currentStream != null && currentStream.getClarity() > maxClarity) {
    		return currentStream.getClarity();
    	}else {
    		return maxClarity;
    	}
	}
    
	/**
	 * Takes the title, the numeric id as a string and the encoded vid from the response. rtmpMode
	 * and panorama are only ever switched on here, never back off. panorama turns on when any type
	 * entry is "panorama".
	 */
	private void parseVideo(Video video) {
        if (video != null) {
            videoTitle = video.title;
            videoId = String.valueOf(video.id);
            vid = video.encodeid;
            categoryLetterId = video.category_letter_id;
            if ((video.subcategories != null) && (video.subcategories.length > 0) && (video.subcategories[0] != null)) {
            	subcategoryId = video.subcategories[0].id;
            }
            if ((!TextUtils.isEmpty(video.transfer_mode)) && ("rtmp".equals(video.transfer_mode))) {
            	rtmpMode = true;
            }
            String[] videoTypes = video.type;
            if (videoTypes != null) {
                int videoTypesLen = videoTypes.length;
                for (int i = 0; i < videoTypesLen; i++) {
                    if ("panorama".equals(videoTypes[i])) {
                    	panorama = true;
                        break;
                    }
                }
            }
        }
	}
	
	/**
	 * A null stream is ignored, so the previous stream and quality stay. Otherwise currentQuality
	 * follows the new stream.
	 */
	public void setCurrentStream(BitStream stream) {
        if (stream != null) {
            currentStream = stream;
            LogUtil.log("currentBitStream: isH265=" + currentStream.isH265());
			currentQuality = currentStream.getQuality();
		}
	}
    
	/**
	 * Head and tail lengths must be integer strings. Integer.valueOf throws NumberFormatException
	 * on any other text, and that exception leaves setVideoInfo before the pay and show parts are
	 * parsed.
	 */
	private void parseDvd(Dvd dvd) {
        if (dvd != null) {
            if (!TextUtils.isEmpty(dvd.head)) {
                hasHead = true;
                headSeconds = Integer.valueOf(dvd.head).intValue();
            }
            if (!TextUtils.isEmpty(dvd.tail)) {
                hasTail = true;
                tailSeconds = Integer.valueOf(dvd.tail).intValue();
            }
        }
	}
    
	public boolean hasHead() {
        return hasHead;
	}
    
	public boolean isSkipFlag() {
        return skipFlag;
	}
    
	public int getSourceType() {
        return sourceType;
	}
    
	public String getVid() {
        return vid;
	}
    
	public void setStartPoint(int vipSkipTime) {
        startPoint = vipSkipTime;
	}
    
	public boolean isRtmp() {
        return rtmpMode;
	}
    
	public boolean isPhoneStream() {
        return isPhoneStream;
	}
    
	/**
	 * Numbers only the non-empty URLs. Example: ["a", "", "b"] gives "a&backup=1;b&backup=2". The
	 * separator depends on position, so ["a", "b", ""] gives "a&backup=1;b&backup=2;".
	 */
	public String joinBackupUrls(String[] urls) {
        StringBuffer sb = new StringBuffer();
        if ((urls == null) || (urls.length <= 0)) {
            return sb.toString();
        }
        int routeBackup = 1;
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (!TextUtils.isEmpty(url)) {
                sb.append(url).append("&backup=" + routeBackup);
            	routeBackup++;
                if (i != -1 + urls.length) {
                    sb.append(";");
                }
            }
        }
        return sb.toString();
	}
	
	/**
	 * Picks a stream for a quality, first letting the server's start clarity override the request.
	 * The override applies only when a controller exists, this is not cache play, auto quality is
	 * 0 and the requested code is not 9. Requires non-null videoInfo and playerConfig.
	 */
	public BitStream getBitStreamByQualityWithUpsControl(Context mContext, int qualityType, String langCode, PlayerConfig playerConfig) {
		BitStream bitStream = null;
		if(AppLogger.DEBUG){
            AppLogger.debug(logTag, "getBitStreamByQualityWithUpsControl() - context:" + mContext + " qualityType:" + qualityType + " langCode:" + langCode + " playerConfig:" + playerConfig);
        }
		
		if (videoInfo.getController() != null && !isCachePlay() && (playerConfig.getAutoQuality() == 0) && (qualityType != 9)) {
			int deftQuality = ClarityUtil.transUpsStartClarity(videoInfo.getController().startClarity);
            AppLogger.debug(logTag, "getBitStreamByQualityWithUpsControl() - upsQuality:" + deftQuality);
			LogUtil.log("ups control start clarity:" + deftQuality);
			// A result of -1 from transUpsStartClarity leaves the requested quality unchanged.
			if (deftQuality != -1) {
				// Start clarity 3 is adopted only if a quality-3 stream exists in langCode, or in
				// any language when langCode is null. Any other value is adopted directly. Both
				// paths raise the pending flag.
				if (deftQuality == 3) {
					List<BitStream> bitStreams = getBitStreams();
                    boolean findMaster = false;
                    if (bitStreams != null && bitStreams.size() > 0) {
                        Iterator<BitStream> it = bitStreams.iterator();
                        while (it.hasNext()) {
                            BitStream bs = it.next();
                            if ((bs.getQuality() == 3) && (langCode == null || langCode.equals(bs.getLanguage()))) {
                                findMaster = true;
                                break;
                            }
                        }
                    }
	                AppLogger.debug(logTag, "getBitStreamByQualityWithUpsControl() - hasMaster:" + findMaster);
					if (findMaster) {
						setPendingFlag(true);
						LogUtil.log("ups control start clarity: master-work，lang：" + langCode);
						qualityType = deftQuality;
					}
				}else{
					setPendingFlag(true);
					qualityType = deftQuality;
					LogUtil.log("ups control start clarity: not master-work");
				}
			}
		}
		
		bitStream = ClarityUtil.getBitStream(mContext, qualityType, langCode, this, playerConfig);
		
		// When the final quality code is 5 or 2 but the chosen stream is none of 3, 5 or 2, the
		// stream from getLowBitStream replaces it. If that returns null, the original choice
		// stays.
		if (bitStream != null && ((qualityType == 5) || (qualityType == 2))) {
	    	int bsQuality = bitStream.getQuality();
	    	if ((bsQuality != 3) && (bsQuality != 5) && (bsQuality != 2)) {
        		BitStream lowBitStream = ClarityUtil.getLowBitStream(langCode, this);
        		if (lowBitStream != null) {
        			bitStream = lowBitStream;
        		} 
	        }
	    }
		
		return bitStream;
	}
	
	/**
	 * Returns null early on an empty list without calling ClarityUtil, and passes no PlayerConfig,
	 * so no server override applies.
	 */
	public BitStream getBitStreamByQuality(Context mContext, int qualityType, String langCode) {
		if ((bitStreams == null) || (bitStreams.size() == 0)) {
        	AppLogger.warn(logTag, "getBitStreamByQuality null, qualityType:" + qualityType + " langCode:" + langCode);
            LogUtil.log("BitStreamList is null：" + vid);
            return null;
        }
		return ClarityUtil.getBitStream(mContext, qualityType, langCode, this, null);
	}

	public BitStream getCurrentStream() {
        return currentStream;
	}
	
	public List<BitStream> getBitStreams() {
        return bitStreams;
	}
    
	/**
	 * A stream counts when its m3u8 URL has query parameter sm=1, even with no segments, or when
	 * it has at least one segment. Example: "...?sm=0" with no segs is rejected.
	 */
	private boolean isStreamValid(Stream stream) {
        if (stream != null) {
        	String m3u8_url = stream.m3u8_url;
        	String _status = m3u8_url != null ? Uri.parse(m3u8_url).getQueryParameter("sm") : null;
               
        	if ("1".equals(_status)) {
        		return true;
        	} else {
        		if (stream.segs != null && stream.segs.length > 0) {
        			return true;
        		}
        	}
        } 
        return false;
	}

	/**
	 * Rebuilds bitStreams from the response. H.265 candidates come first in response order, then
	 * each non-H.265 stream whose quality and language no accepted H.265 stream covers, then
	 * master streams when allowed.
	 */
	private void constructBitStreamList(PlayerConfig playerConfig) {
        // With no streams in the response, the lists are not cleared and keep their previous
        // contents, but the master step below still runs.
        if ((videoInfo != null)
                && (videoInfo.getStream() != null)
                && (videoInfo.getStream().length > 0)) {
		
			bitStreams.clear();
			fallbackStreams.clear();
        
			// Audio-only videos take a separate path and return here, so the master step is
			// skipped for them.
			if (isAudioOnly()) {
				constructAudioStreamList();
				return;
			}
			Stream[] streamsList = videoInfo.getStream();
			List<BitStream> streamList = new ArrayList<BitStream>();
			Map<String, BitStream> streamMap = new HashMap<String, BitStream>();
			
			Stream[] arrayOfStream1 = streamsList;
			for (Stream stream : arrayOfStream1) {
				if (isStreamValid(stream)) {
					StreamTypes.StreamTypeInfo streamTypeInfo;
					// Audio entries are classified by media type; every other entry is classified
					// by its stream_type.
					if(stream.media_type != null && "audio".equals(stream.media_type)){
						streamTypeInfo = StreamTypes.parse(stream.media_type);
					}else{
						streamTypeInfo = StreamTypes.parse(stream.stream_type);
					}
					
					if (null != streamTypeInfo) {
	                    AppLogger.debug(logTag, "add seqment " + streamTypeInfo.name + " format=" + streamTypeInfo.format + " h265=" + streamTypeInfo.h265);
	                    LogUtil.log("ups parse seg ：" + streamTypeInfo.name + " format=" + streamTypeInfo.format + " h265=" + streamTypeInfo.h265);

	                    if (99 == streamTypeInfo.format) {
	                        dolbyStreamType = streamTypeInfo.name;
	                        AppLogger.debug(logTag, "dolbyStreamType:" + dolbyStreamType);
	                    }
	                    
	                    // Duration is the longer of the audio and video track lengths.
	                    BitStream bs = new BitStream(stream.logo, streamTypeInfo.quality, streamTypeInfo.format, stream.stream_type, stream.media_type, streamTypeInfo.h265, Math.max(stream.milliseconds_audio, stream.milliseconds_video), stream.size, streamTypeInfo.hdrMode, streamTypeInfo.audioMode, streamTypeInfo.frameMode);
	                    bs.setWidth(stream.width);
	                    bs.setHeight(stream.height);
	                    bs.setM3u8Url(stream.m3u8_url);   //读取m3u8_url
	                    bs.setLanguage(stream.audio_lang);
	                    
	                    if (stream.stream_ext != null) {
							bs.setSubtitleLang(stream.stream_ext.subtitle_lang);
							bs.setHlsSubtitle(stream.stream_ext.hls_subtitle);
							bs.setHlsLogo(stream.stream_ext.hls_logo);
							bs.setUri(stream.stream_ext.uri);
						}
	                    
	                    // Raises the recorded maximum clarity as each stream is parsed.
	                    setMaxClarity(bs.getClarity());
						
						List<SegmentInfo> segmentInfoList = new ArrayList<SegmentInfo>();
						SegmentInfo seg;
						if (stream.segs != null) {
							for ( Segs seg2 : stream.segs) {
								// Segments with neither a CDN nor an RTMP URL are dropped, so a
								// stream can end up with an empty segment list.
								if ((seg2 != null)
										&& ((seg2.cdn_url != null) || (seg2.rtmp_url != null))) {
									seg = new SegmentInfo(seg2.fileid, seg2.size,
											seg2.total_milliseconds_video,
											seg2.total_milliseconds_audio,
											seg2.cdn_url, seg2.rtmp_url, seg2.ad);
									seg.setCdnBackup(seg2.cdn_backup);
									segmentInfoList.add(seg);
								}
							}
						}
						bs.setSegments(segmentInfoList);
						
						parseDrm(stream, bs);
						
						// H.265 streams become candidates unless the video is in RTMP mode, where
						// they are dropped. Non-H.265 streams go to fallbackStreams and to the map
						// under language_quality, where a later duplicate key replaces the earlier
						// one.
						if (bs.isH265()) {
							if (!isRtmp()) {
								streamList.add(bs);
							}
						} else {
							fallbackStreams.add(bs);
							streamMap.put(getStreamKey(bs), bs);
						}
					}
				}
			}
			
			// Remote switch read through OrangeConfig; any value other than "1" disables the rule
			// below.
			String useH265 = OrangeConfig.getInstance().getConfig("youku_player_config", "use_h265_mp4", "0");
			LogUtil.log("是否打开h265MP4=" + useH265);
	        List<BitStream> useFallbackStreams = new ArrayList<>();
	        for (BitStream bs : streamList) {
	            BitStream fallbackStream = streamMap.get(getStreamKey(bs));
	            boolean enableForceUseFallbackH265 = "1".equals(useH265);
	            // With the switch on, an H.265 stream is skipped when a non-H.265 twin with the
	            // same language and quality exists and only the twin's URL carries sm=1. The twin
	            // then enters through the fallback loop.
	            if (enableForceUseFallbackH265 &&
	                    fallbackStream != null && !hasSmFlag(bs.getM3u8Url()) && hasSmFlag(fallbackStream.getM3u8Url())) {
	                continue;
	            }
	            bitStreams.add(bs);
	            useFallbackStreams.add(bs);
	        }
	        // Example: accepted H.265 streams (chs, 1), and fallbacks (chs, 1) and (chs, 2). Only
	        // (chs, 2) is appended, because (chs, 1) is already covered.
	        if (!ListUtils.isEmpty(fallbackStreams)) {
	            for (BitStream fbs : fallbackStreams) {
	                boolean enable = false;
	                if (!ListUtils.isEmpty(useFallbackStreams)) {
	                    for (BitStream ubs: useFallbackStreams) {
	                        if (fbs.getQuality() == ubs.getQuality() && TextUtils.equals(fbs.getLanguage(), ubs.getLanguage())) {
	                            enable = true;
	                            break;
	                        }
	                    }
	                }
	
	                if (!enable) {
	                    bitStreams.add(fbs);
	                }
	            }
	        }
		}
		boolean enableMaster = MasterUtils.isMasterEnabled();
		boolean supportMaster = NetworkUtils.isMasterSupported(this);
		boolean hasMaster = hasMaster();
		if(AppLogger.DEBUG){
            AppLogger.debug(logTag, "constructBitStreamList() - enableMaster:" + enableMaster + " supportMaster:" + supportMaster + " hasMaster:" + hasMaster);
        }
		
		LogUtil.log("enableMaster:" + enableMaster
				+ " supportMaster:" + supportMaster
				+ " hasMaster:" + hasMaster);
		// Master streams are added only when the feature is enabled, the network check passes and
		// the response has master entries.
		if ((enableMaster) && (supportMaster) && (hasMaster)) {
            int masterQuality = ClarityUtil.getMasterQuality(getBitStreams());
			// If the proxy is enabled, masters are added only when getMasterQuality over the
			// current list returns 0.
			if (!ShuttleProxy.isEnabled() || masterQuality == 0) {
                ClarityUtil.addMasterBitStreams(videoInfo.getMaster(), bitStreams, fallbackStreams);
			}
        }
	}
	
	/**
	 * True only when the response holds a non-empty master array.
	 */
	public boolean hasMaster() {
        return (videoInfo != null) && (videoInfo.getMaster() != null) && (videoInfo.getMaster().length > 0);
	}
	
	/**
	 * Builds the list for audio-only videos. It takes entries whose media type is "audio" and
	 * whose segs are non-null, with no sm check, no H.265 split and no maximum-clarity update.
	 * Appended entries are added to whatever bitStreams already holds.
	 */
	private void constructAudioStreamList() {
		Stream[] streamsList = videoInfo.getStream();
		Stream[] arrayOfStream1 = streamsList;
		for (Stream stream : arrayOfStream1) {
			if (stream != null && stream.segs != null && stream.media_type != null && "audio".equals(stream.media_type)) {
				StreamTypes.StreamTypeInfo streamTypeInfo = StreamTypes.parse(stream.media_type);
				
				if (null != streamTypeInfo) {
					BitStream bs = new BitStream(stream.logo, streamTypeInfo.quality, streamTypeInfo.format, stream.stream_type, stream.media_type, streamTypeInfo.h265, Math.max(stream.milliseconds_audio, stream.milliseconds_video), stream.size, streamTypeInfo.hdrMode, streamTypeInfo.audioMode, streamTypeInfo.frameMode);
					bs.setWidth(stream.width);
					bs.setHeight(stream.height);
					bs.setM3u8Url(stream.m3u8_url);   //读取m3u8_url
					bs.setLanguage(stream.audio_lang);
					
					if (stream.stream_ext != null) {
						bs.setSubtitleLang(stream.stream_ext.subtitle_lang);
						bs.setHlsSubtitle(stream.stream_ext.hls_subtitle);
						bs.setHlsLogo(stream.stream_ext.hls_logo);
						bs.setUri(stream.stream_ext.uri);
					}
					
					List<SegmentInfo> segmentInfoList = new ArrayList<SegmentInfo>();
					SegmentInfo seg;
					for ( Segs seg2 : stream.segs) {
						if ((seg2 != null)
								&& ((seg2.cdn_url != null) || (seg2.rtmp_url != null))) {
							seg = new SegmentInfo(seg2.fileid, seg2.size,
									seg2.total_milliseconds_video,
									seg2.total_milliseconds_audio,
									seg2.cdn_url, seg2.rtmp_url, seg2.ad);
							seg.setCdnBackup(seg2.cdn_backup);
							segmentInfoList.add(seg);
						}
					}
					bs.setSegments(segmentInfoList);
					
					parseDrm(stream, bs);
					
					bitStreams.add(bs);
				}
			}
		}
	}

	/**
	 * Key shared by the H.265 and fallback lookups. Example: language "chs" and quality 1 give
	 * "chs_1"; a null language gives "null_1" through string concatenation.
	 */
	private String getStreamKey(BitStream stream) {
		return stream.getLanguage() + "_" + stream.getQuality();
	}

	// true when the url carries the query parameter sm=1
    private boolean hasSmFlag(String url) {
        return !TextUtils.isEmpty(url) && "1".equals(Uri.parse(url).getQueryParameter("sm"));
    }
	
	private Map<String, String> drmKeys = new HashMap();
	private Map<String, Integer> skipCounts = new HashMap<String, Integer>();
	
	private void parseDrm(Stream stream, BitStream bs) {
        if (stream.stream_ext != null) {
            if ("copyrightDRM".equals(stream.drm_type)) {
                AppLogger.debug(PlayerTags.TAG, "是自研drm视频");
                setSelfDrm(true);
                if ((!TextUtils.isEmpty(stream.encryptR_server)) && (!TextUtils.isEmpty(stream.stream_ext.copyright_key))) {
                	String r1 = encryptR1;
                	AppLogger.debug(PlayerTags.TAG, "R1 set:" + !TextUtils.isEmpty(r1) + ",encryptR_server set:" + !TextUtils.isEmpty(stream.encryptR_server) + ",copyright_key set:" + !TextUtils.isEmpty(stream.stream_ext.copyright_key));
                    String copyright_key_info = new StringBuilder().append(r1)
                            .append(",")
                            .append(stream.encryptR_server)
                            .append(",")
                            .append(stream.stream_ext.copyright_key).toString();
                    // Stored under stream type plus language, or under the type alone when the
                    // language is empty. It is also stored under the language alone, which is the
                    // entry getDrmKey reads for quality-3 streams.
                    String key = new StringBuilder().append(stream.stream_type).append(stream.audio_lang).toString();
                    if (TextUtils.isEmpty(stream.audio_lang)) {
                        key = stream.stream_type;
                    }
                    drmKeys.put(key, copyright_key_info);
                    drmKeys.put(stream.audio_lang, copyright_key_info);
                    bs.setDrmKey(copyright_key_info);
                }
            } else if ("chinaDRM".equals(stream.drm_type)) {
                AppLogger.debug(PlayerTags.TAG, "是商业drm视频");
                setBusinessDrm(true);
                String str = stream.stream_ext.chinaDrmExtInf;
                String key = stream.stream_type;
                if (!TextUtils.isEmpty(stream.audio_lang)) {
                    key = new StringBuilder().append(key).append(stream.audio_lang).toString();
                }
                // The prefixed value is stored under the same key shape as above, together with
                // the stream's skip count.
                drmKeys.put(key, new StringBuilder().append("drm_key_irdeto:").append(str).toString());
                skipCounts.put(key, stream.stream_ext.skipCnt);
                bs.setDrmKey(new StringBuilder().append("drm_key_irdeto:").append(str).toString());
            } else if ("widevine".equals(stream.drm_type)) {
                AppLogger.debug(PlayerTags.TAG, "WidevineDRM");
                setWidevineDrm(true);
                // Fixed keys, so each later Widevine stream overwrites the license URL and key of
                // the earlier one.
                drmKeys.put("drm_license_url", stream.stream_ext.uri);
                drmKeys.put("copyright_key", stream.stream_ext.copyright_key);
            }
            // The Widevine flag is never reset during parsing, so once any Widevine stream is
            // seen, every later stream also writes "1".
            drmKeys.put("fmp4_in_hls", isWidevineDrm() ? "1" : "0");
            bs.setDrmType(stream.drm_type);
        }
	}
    
    /**
     * Looks up the current stream's type plus language. It returns -1 when no stream is chosen or
     * the stream has no recorded count.
     */
    public int getSkipCount() {
        if ((currentStream != null) && (skipCounts.get(new StringBuilder().append(currentStream.getStreamType())
                .append(currentStream.getLanguage()).toString()) != null)) {
            return (skipCounts.get(new StringBuilder().append(currentStream.getStreamType())
                    .append(currentStream.getLanguage()).toString())).intValue();
        }
        return -1;
    }
    
    /**
     * URL playback, or cache playback at the default quality, returns the externally set key.
     * Otherwise quality-3 streams use the language-only entry and other streams use the
     * type-plus-language entry. With no current stream and no URL, the result is null.
     */
    public String getDrmKey() {
        if ((playUrl != null) || ((isCachePlay()) && (isDefaultQuality()))) {
            AppLogger.debug(logTag, "缓存和Url直接播放需要外部设置DRMkey");
            return drmKey;
        }
        if (currentStream != null) {
        	String str;
            if (currentStream.getQuality() == 3) {
                str = drmKeys.get(currentStream.getLanguage());
                return str;
            }
            str = drmKeys.get(new StringBuilder().append(currentStream.getStreamType()).append(currentStream.getLanguage()).toString());
            return str;
        }
        if (playUrl != null) {
            return drmKey;
        }
        return null;
    }
    
    public String getDrmLicenseUrl() {
        return drmKeys.containsKey("drm_license_url") ? drmKeys.get("drm_license_url") : null;
    }
    
    /**
     * Parses the stored "0" or "1"; it returns 0 when no DRM stream has been parsed yet.
     */
    public int getFmp4InHls() {
        if (drmKeys.containsKey("fmp4_in_hls")) {
            return Integer.valueOf(drmKeys.get("fmp4_in_hls")).intValue();
        }
        return 0;
    }
    
    public void setDrmKey(String drmK) {
        drmKey = drmK;
    }
    
    public String getVideoTitle() {
        return videoTitle;
    }
    
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
    
    public void setPanorama(boolean panorama) {
        this.panorama = panorama;
    }
    
    public boolean isPanorama() {
        return panorama;
    }
    
    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }
    
    /**
     * Keeps a running maximum: zero, negative and smaller values are ignored. Example: recorded 3,
     * then calls with 5 and 4, leave 5.
     */
    public void setMaxClarity(int maxClarity) {
        if ((maxClarity > 0) && (maxClarity > this.maxClarity)) {
            this.maxClarity = maxClarity;
        }
    }
    
    public boolean isUpsControlled() {
        return upsControlled;
    }
    
    public void setUpsControlled(boolean upsControlled) {
        this.upsControlled = upsControlled;
    }
    
    public int getRequestedQuality() {
        return requestedQuality;
    }
    
    public SdkVideoInfo setLang(String lang) {
        this.lang = lang;
        return this;
    }
    
    private String encryptR1;
    
    public void setEncryptR1(String encryptR1) {
        this.encryptR1 = encryptR1;
    }
    
    public void setPlayerTag(String principal) {
        playerTag = principal;
    }
    
    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }
    
    private String playerTag;
    private boolean optionEnabled; 
    /**
     * Starts at 0 and parseShow resets it to the show's stage; setCurrentStage can move it
     * independently of showStage.
     */
    private int currentStage = 0;
    
    public int getCurrentStage() {
        return currentStage;
    }
    
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }
    
    public Trial getTrial() {
        return videoInfo != null ? videoInfo.getTrial() : null;
    }
    
    // encoded as stereo mode * 10 + vr type
    public int getVRType() {
        AppLogger.debug(logTag, "getVRType: enter");
        // Worked values: stereo mode 1 maps to 2 and vr type "3" gives 23; stereo mode 2 maps to 1
        // and "2" gives 12; any other stereo mode maps to 0 and gives the bare type. Live videos
        // take the request's value instead, and non-panorama videos give 0.
        if (!isPanorama()) {
            AppLogger.debug(logTag, "getVRType: return after isPanorama");
            return 0;
        } else if(isLive()) {
        	int vrtype = playVideoInfo.getVrType();
        	AppLogger.debug(logTag,"直播从playvideoinfo中获取。");
        	return vrtype;
        }
        
        String panoramaVideoType = "";
        if ((isLive()) || (videoInfo == null) || (videoInfo.getVideo() == null) || (TextUtils.isEmpty(videoInfo.getVideo().vrType))) {
        	
            AppLogger.debug(logTag, "getVRType ----> is null");
        } else {
            panoramaVideoType = videoInfo.getVideo().vrType;
            AppLogger.debug(logTag, "getVRType ----> videoInfo :" + panoramaVideoType);
        }
        int smType = 0;
        if (null != currentStream) {
            switch (currentStream.getStereoMode()) {
                case 1:
                    smType = 2;
                    break;
                case 2:
                    smType = 1;
                    break;
            }
        }

        // Only the strings "1" to "5" produce a result; any other vr type text falls through to 0.
        if (!TextUtils.isEmpty(panoramaVideoType)) {
            if (panoramaVideoType.equals("1")) {
                return smType * 10 + 1;
            } else if (panoramaVideoType.equals("2")) {
                return smType * 10 + 2;
            } else if (panoramaVideoType.equals("3")) {
                return smType * 10 + 3;
            } else if (panoramaVideoType.equals("4")) {
                return smType * 10 + 4;
            } else if (panoramaVideoType.equals("5")) {
                return smType * 10 + 5;
            }
        }

        return 0;
    }
    
    /**
     * 101 when no stream is chosen or the stereo mode is neither 1 nor 2; mode 2 gives 102 and
     * mode 1 gives 103.
     */
    public int getVideoType() {
        int videoType = 101;
        if (null != currentStream) {
            switch (currentStream.getStereoMode()) {
                case 2:
                    videoType = 102;
                    break;
                case 1:
                    videoType = 103;
                    break;
            }
        }
        return videoType;
    }
    
    /**
     * Checks the current language's format list for either of the two literal formats; missing
     * video data or list gives false.
     */
    public boolean hasMp4hd3() {
        if ((videoInfo == null) || (videoInfo.getVideo() == null)) {
            return false;
        }

        String lang = getCurrentLang();
        List<String> streamList = videoInfo.getVideo().getStreamByLanguage(lang);
        if (streamList == null) {
            return false;
        } else {
            for (String format : streamList) {
                if ((format != null) && ((format.equals("mp4hd3")) || (format.equals("mp5hd3")))) {
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * Linear scan; an empty or null stream list gives false.
     */
    public boolean hasQuality4() {
        if (!ListUtils.isEmpty(getBitStreams())) {
            Iterator<BitStream> localIterator = getBitStreams().iterator();
            while (localIterator.hasNext()) {
            	int bis = localIterator.next().getQuality();
                if (bis == 4) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public void setNetType(String netType) {
        this.netType = netType;
    }
    
    public String getNetType() {
        // A null netType reads as "net".
        return netType == null ? "net" : netType;
    }
    
    public String getPsid() {
        // Returns an empty string when the response or its UPS block is missing.
        return videoInfo == null || videoInfo.getUps() == null ? "" : videoInfo.getUps().psid;
    }
    
    /**
     * All three must hold: the cache flag is set, the current quality is the default one and the
     * current language is the default one.
     */
    public boolean isCachePlay() {
        boolean flag = false;
        if (cacheFlag && (isDefaultQuality() && ((isDefaultLang())))) {
            flag = true;
        }
        return flag;
    }
    
    public boolean isCacheFlag() {
        return cacheFlag;
    }
    
    public String getPlayMode() {
        return playMode;
    }
    
    public boolean isDownloading() {
        return playMode == "downloading";
    }
    
    public boolean isDrmVideo() {
        return isSelfDrm() || isBusinessDrm();
    }
    
    public boolean isAudioOnly() {
        // True only when the response's video block exists and its audioOnly value is exactly 1.
        return videoInfo != null && videoInfo.getVideo() != null ? videoInfo.getVideo().audioOnly == 1 : false;
    }
    
    public boolean hasQuality(int bitClarity){
        if(!ListUtils.isEmpty(getBitStreams())){
            for(BitStream bt:getBitStreams()){
                if(bt.getQuality()==bitClarity){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
    
    // 1 when a usable backup cdn url exists for the current stream, otherwise 0; the result is cached
    public int getBackupFlag() {
        int result = 0;
        if(getCurrentStream() == null){
            return 0;
        }
        // checkResult starts at -1. Once set to 0 or 1, it is returned for every later call,
        // whatever stream is current.
        if(checkResult != -1){
            return checkResult;
        }
        try {
            List<SegmentInfo> segments = getCurrentStream().getSegments();
            for (SegmentInfo segmentInfo : segments) {
                String url;
                if(isRtmp()){
                    url = segmentInfo.getRtmpUrl();
                }else{
                    url = segmentInfo.getCdnUrl();
                }
                if(segmentInfo == null || TextUtils.isEmpty(url)){
                    continue;
                }
                String[] backs = segmentInfo.getCdnBackup();
                // For URLs outside the fixed host prefix, any non-empty backup array counts. For
                // URLs under that prefix, the first backup must be non-empty and lie outside the
                // prefix.
                if(!url.startsWith("http://vali.cdn.example")){
                    if(backs != null && backs.length >0){
                        result = 1;
                        checkResult = result;
                        return result;
                    }
                }else{
                    if(backs != null && backs.length > 0 && !TextUtils.isEmpty(backs[0]) 
                            && !backs[0].startsWith("http://vali.cdn.example")){
                        result = 1;
                        checkResult = result;
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown inside the loop, such as a null segment list, ends with 0,
            // which is cached like a normal result.
            e.printStackTrace();
        }
        checkResult = result;
        return checkResult;
    }

    private int checkResult = -1;
    
    /**
     ** 获取后贴视频数据
     */
    public AfterVideoInfo getAfterVideoInfo() {
        return videoInfo != null ? videoInfo.getAfterVideoStream() : null;
    }
    
    public boolean hasAfterVideo() {
        return getAfterVideoInfo() != null;
    }
    
    /**
     * Drops the after-video block from the shared response object, so hasAfterVideo is false
     * afterwards.
     */
    public void clearAfterVideo() {
        if (videoInfo != null && videoInfo.getAfterVideoStream() != null) {
            videoInfo.setAfterVideoStream(null);
        }
    }
    
    // returns the segment matching the quality, else falls back in the order below
    public PreVideoSegs getAfterVideoSegs(int mQuality) {
        PreVideoSegs result = null;
        if (getAfterVideoInfo() != null && getAfterVideoInfo().stream != null && getAfterVideoInfo().stream.length > 0) {
            int threegphdIndex = -1;
            int flvhdIndex = -1;
            int mp4hdIndex = -1;
            int defaultIndex = -1;
            // Example: requested quality 2 with streams [mp4hd, 3gphd] finds no exact match and
            // returns mp4hd's first segment. Any stream type that maps to quality 0 wins the
            // fallback. When several streams share a quality, the last one is kept. Each chosen
            // stream must have at least one segment.
            for (int c = 0 ; c < getAfterVideoInfo().stream.length ; c++) {
                int quality = getAfterStreamQuality(getAfterVideoInfo().stream[c].stream_type);
                if (mQuality == quality) {
                    return getAfterVideoInfo().stream[c].segs[0];
                }
                if (quality == 0) {
                    defaultIndex = c;
                } else if (1 == quality) {
                    mp4hdIndex = c;
                } else if (2 == quality) {
                    flvhdIndex = c;
                } else if (5 == quality) {
                    threegphdIndex = c;
                }
            }
            if (defaultIndex >= 0) {
                return getAfterVideoInfo().stream[defaultIndex].segs[0];
            } else if (mp4hdIndex >= 0) {
                return getAfterVideoInfo().stream[mp4hdIndex].segs[0];
            } else if (flvhdIndex >= 0) {
                return getAfterVideoInfo().stream[flvhdIndex].segs[0];
            } else if (threegphdIndex >= 0) {
                return getAfterVideoInfo().stream[threegphdIndex].segs[0];
            }
        }
        return result;
    }
    
    /**
     * Unlisted types, including mp4hd2 and mp5hd3, map to 0. A null type throws, because a Java
     * switch on a null String raises NullPointerException.
     */
    private int getAfterStreamQuality(String streamType) {
        int quality = 0;
        switch (streamType) {
            case "mp4hd":
            case "mp5hd2":
                quality = 1;
                break;
            case "flvhd":
            case "mp5hd":
                quality = 2;
                break;
            case "3gphd":
                quality = 5;
                break;
            case "mp4hd2":
            case "mp5hd3":
            default:
                break;
        }
        return quality;
    }
    
    public List<SegmentInfo> getSegments() {
        return segments;
    }
    
    public long getDurationMs() {
        return durationMs;
    }
    
    private PlayRequest playRequest;
    
    public PlayRequest getPlayRequest() {
        return playRequest;
    }
    
    public void setPlayRequest(PlayRequest mPlayNodeInfo) {
        playRequest = mPlayNodeInfo;
    }
    
    
    private String masterUrl;
    private String backupUrl;
    public boolean isUseMaster() {
        return useMaster;
    }
    
    public void setUseMaster(boolean useMaster) {
        this.useMaster = useMaster;
    }
    
    public int getVersion() {
        return version;
    }
    
    public String getSeqId() {
        return seqId;
    }


    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }
    
    public boolean isShortVideo() {
    	return shortVideo;
    }
    
    public int getSceneType() {
        return sceneType;
    }
    
    public void setSceneType(int strategy) {
        sceneType = strategy;
    }
    
    /**
     * The phone-stream flag is only switched on, never off. The controller's stream mode is copied
     * even when the flag is not set.
     */
    private void parseController(Controller controller) {
        if (controller != null) {
            if ("1".equals(controller.is_phone_stream)) {
                this.isPhoneStream = true;
            }
            this.controllerStreamMode = controller.stream_mode;
        }
    }
    
    private int controllerStreamMode;
    
    private String legacyTag;
    
    @Deprecated
    public void setLegacyTag(String legacyTag) {
        this.legacyTag = legacyTag;
    }
    
    public String getEncryptR1() {
        return encryptR1;
    }
    
    /**
     * Renders to screen only when no master subtitle URL is set, the current stream is absent or
     * unencrypted, and the remote renderToScreen switch is "1".
     */
    public boolean isRenderToScreen() {
        return getMasterUrl() == null
                && ((getCurrentStream() == null) || (!getCurrentStream().isEncrypted()))
                && OrangeConfig.getInstance().getConfig("youku_player_config", "renderToScreen", "0").equals("1");
    }

    private boolean pendingFlag;

    /**
     * Raised by quality selection whenever the server's start clarity replaces the requested
     * quality.
     */
    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean isAppCached() {
        return appCached;
    }

    public String getExtraStr() {
        return extraStr;
    }
    
    // Read by BaseMediaPlayer and UpsService under these names.
    public String tcConfigPath;
    private String rawUpsData;
    private String errorNote;
    /**
     * Boxed so that "not decided yet" (null) differs from an explicit false; isHardwareDecode
     * treats null as false.
     */
    private Boolean hardwareDecode;

    public void setRawUpsData(String rawUpsData) { this.rawUpsData = rawUpsData; }

    public void setErrorNote(String errorNote) { this.errorNote = errorNote; }

    /**
     * Without a request the play type reads as online playback.
     */
    public int getPlayType() { return playVideoInfo != null ? playVideoInfo.getPlayType() : PlayVideoInfo.PLAY_ONLINE; }

    public boolean isOfflineCache() { return getPlayType() == PlayVideoInfo.PLAY_DOWNLOAD_OFFLINE; }

    public boolean isLocalPlay() { return isOfflineCache() || getPlayType() == PlayVideoInfo.PLAY_USER_FILE; }

    /**
     * Gives the same answer as isLocalPlay.
     */
    public boolean hasLocalSource() { return isLocalPlay(); }

    /**
     * Builds a new LocalInfo from the request on each call during local playback; otherwise
     * returns null.
     */
    public LocalInfo getLocalInfo() { return isLocalPlay() ? new LocalInfo(playVideoInfo) : null; }

    public Object getPostAdInfo() { return getAfterVideoInfo(); }

    /**
     * Always false.
     */
    public boolean isHwcRenderEnabled() { return false; }

    /** True once the player chose hardware decoding for this video. */
    public boolean isHardwareDecode() { return Boolean.TRUE.equals(hardwareDecode); }

    public void setHardwareDecode(boolean hardwareDecode) { this.hardwareDecode = hardwareDecode; }

    /**
     * Read from the request's boolean properties; false when there is no request or the property
     * is absent.
     */
    public boolean isForceSoftwareDecode() { return playVideoInfo != null && playVideoInfo.getBooleanProp("forceSoftwareDecode", false); }

    public boolean isHardwareDecodeDisabled() { return playVideoInfo != null && playVideoInfo.getBooleanProp("disableHardwareDecode", false); }

    /**
     * Wraps a QualityLevel by copying its code and description into a new instance.
     */
    @Deprecated
    public static class LegacyQuality extends QualityLevel {
        public LegacyQuality(QualityLevel level) {
            super(level.code, level.desc);
        }

        /**
         * Resolves the level through QualityLevel.fromQuality and wraps the result.
         */
        public static LegacyQuality ofQuality(int quality) {
            QualityLevel level = QualityLevel.fromQuality(quality);
            return new LegacyQuality(level);
        }
    }

    /**
     * Adds no members; it only exposes the extended interface's constants under this nested name.
     */
    @Deprecated
    public interface VideoQuality extends com.youku.playerservice.constants.VideoQuality {}
}
