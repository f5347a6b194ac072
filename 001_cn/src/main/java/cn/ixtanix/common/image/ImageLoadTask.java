package cn.ixtanix.common.image;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * The load that ImageLoader2's into() starts; cancel() stops it (the ImageLoader2 name of DMImageTicket).
 */
public class ImageLoadTask extends DMImageTicket {

    public ImageLoadTask(PhenixTicket ticket) {
        super(ticket);
    }
}
