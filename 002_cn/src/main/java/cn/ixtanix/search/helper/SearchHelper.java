package cn.ixtanix.search.helper;

import android.graphics.Bitmap;

import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.common.util.BitmapUtil;
import cn.ixtanix.commonbusiness.search.bean.BaccountInfo;
import cn.ixtanix.commonbusiness.search.bean.ChatBean;
import cn.ixtanix.commonbusiness.search.bean.TribeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search result rows compute: list sizes, an account's follower line, a blurred copy of
 * a background picture and the group card of an artist's tribe.
 */
public class SearchHelper {
    private static final int BLUR_RADIUS = 20;

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** "12粉丝", "1.5万粉丝"; empty when the account has no followers. */
    public static String getAccountFansDesc(BaccountInfo info) {
        if (info == null || info.fansCount <= 0) {
            return "";
        }
        if (info.fansCount < 10000) {
            return info.fansCount + "粉丝";
        }
        long tenth = info.fansCount / 1000;
        return (tenth % 10 == 0 ? String.valueOf(tenth / 10) : (tenth / 10) + "." + (tenth % 10)) + "万粉丝";
    }

    /** A blurred copy of the picture, the same size; null when there is none. */
    public static Bitmap blurProjectImage(Bitmap source) {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] blurred = BitmapUtil.getImageData(pixels, h, w, BLUR_RADIUS);
        return Bitmap.createBitmap(blurred, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The artist's tribe as the join card shows it. */
    public static ChatTribeEntranceResponse.Group getGroupBean(TribeBean tribe) {
        if (tribe == null) {
            return null;
        }
        ChatTribeEntranceResponse.Group group = new ChatTribeEntranceResponse.Group();
        group.tribeId = tribe.tribeId;
        group.tribeName = tribe.tribeName;
        group.tribeDesc = tribe.tribeDesc;
        group.tribeImg = tribe.tribeImg;
        group.chatNum = tribe.chatNum;
        group.ruleType = tribe.ruleType;
        group.ruleValue = tribe.ruleValue;
        group.followType = tribe.ruleType;
        group.userImgList = tribe.userImgList;
        if (tribe.chatList != null) {
            group.chatList = new ArrayList<>();
            for (ChatBean chat : tribe.chatList) {
                ChatTribeEntranceResponse.ChatItem item = new ChatTribeEntranceResponse.ChatItem();
                item.name = chat.name;
                item.img = chat.img;
                item.talkStr = chat.talkStr;
                group.chatList.add(item);
            }
        }
        return group;
    }
}
