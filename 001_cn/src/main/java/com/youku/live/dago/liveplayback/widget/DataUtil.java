/*
 * Builds a player LiveInfo from an AppKeyPlayInfoModel by choosing one stream descriptor from the
 * model's format string: Rtp, HttpFlv or Artp. The chosen descriptor gets the model's stream id,
 * bitrate, size and URL, with AV fixed to "AV". It is stored in the matching LiveInfo field, and
 * fileFormat records which one was filled; the other two fields are left unset.
 */
package com.youku.live.dago.liveplayback.widget;

import com.android.alibaba.ip.runtime.IpChange;
import com.youku.alixplayer.opensdk.FileFormat;
import com.youku.alixplayer.opensdk.live.LiveInfo;
import com.youku.android.liveservice.bean.Artp;
import com.youku.android.liveservice.bean.HttpFlv;
import com.youku.android.liveservice.bean.Rtp;
import com.youku.live.livesdk.widgets.container.pager.model.AppKeyPlayInfoModel;

public class DataUtil {
    public static transient IpChange $ipChange;

    public static LiveInfo createLiveInfo(AppKeyPlayInfoModel appKeyPlayInfoModel) {
        // A non-null $ipChange takes over the call and supplies the returned LiveInfo.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LiveInfo) ipChange.ipc$dispatch("createLiveInfo.(Lcom/youku/live/livesdk/widgets/container/pager/model/AppKeyPlayInfoModel;)Lcom/youku/alixplayer/opensdk/live/LiveInfo;", new Object[]{appKeyPlayInfoModel});
        }
        // Stays null when the format matches none of the three constants, including a null format,
        // because each check calls equals on the constant. The model itself must be non-null.
        LiveInfo liveInfo = null;
        String format = appKeyPlayInfoModel.format;
        if (FileFormat.RTP.equals(format)) {
            liveInfo = new LiveInfo();
            liveInfo.fileFormat = FileFormat.RTP;
            Rtp rtp = new Rtp();
            rtp.StreamId = appKeyPlayInfoModel.streamId;
            rtp.Format = format;
            rtp.AV = "AV";
            rtp.PlayBitrate = appKeyPlayInfoModel.playBitrate;
            // Only the RTP descriptor also carries the play token and the TCP port.
            rtp.PlayToken = appKeyPlayInfoModel.playToken;
            rtp.TcpPort = appKeyPlayInfoModel.tcpPort;
            rtp.StreamSize = appKeyPlayInfoModel.streamSize;
            rtp.Url = appKeyPlayInfoModel.url;
            liveInfo.rtp = rtp;
        } else if (FileFormat.FLV.equals(format)) {
            liveInfo = new LiveInfo();
            liveInfo.fileFormat = FileFormat.FLV;
            HttpFlv httpFlv = new HttpFlv();
            httpFlv.StreamId = appKeyPlayInfoModel.streamId;
            httpFlv.Format = format;
            httpFlv.AV = "AV";
            httpFlv.PlayBitrate = appKeyPlayInfoModel.playBitrate;
            httpFlv.StreamSize = appKeyPlayInfoModel.streamSize;
            httpFlv.Url = appKeyPlayInfoModel.url;
            liveInfo.flv = httpFlv;
        } else if (FileFormat.ARTP.equals(format)) {
            liveInfo = new LiveInfo();
            liveInfo.fileFormat = FileFormat.ARTP;
            Artp artp = new Artp();
            artp.StreamId = appKeyPlayInfoModel.streamId;
            artp.Format = format;
            artp.AV = "AV";
            artp.PlayBitrate = appKeyPlayInfoModel.playBitrate;
            artp.StreamSize = appKeyPlayInfoModel.streamSize;
            artp.Url = appKeyPlayInfoModel.url;
            liveInfo.artp = artp;
        }
        return liveInfo;
    }
}
