package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigChair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A region of the static seat file; its chair block is decoded on decode().
 */
public class DecodeRegion {
    private final DecoderDictHelper mDict;
    private final int mChairCount;
    private final byte[] mBlock;
    private String mId;
    private List<OrigChair> mChairs = new ArrayList<>();

    DecodeRegion(DecoderDictHelper dict, int chairCount, byte[] block) {
        this.mDict = dict;
        this.mChairCount = chairCount;
        this.mBlock = block;
    }

    public void init(String id) {
        this.mId = id;
    }

    public String id() {
        return mId;
    }

    public void decode() {
        List<OrigChair> chairs = new ArrayList<>(mChairCount);
        ByteBuffer buffer = ByteBuffer.wrap(mBlock);
        for (int i = 0; i < mChairCount; i++) {
            long sid = buffer.getLong();
            long priceId = buffer.getLong();
            long groupId = buffer.getLong();
            long groupPriceId = buffer.getLong();
            String row = mDict.word(buffer.getInt());
            String chair = mDict.word(buffer.getInt());
            String floor = mDict.word(buffer.getInt());
            int x = buffer.getInt();
            int y = buffer.getInt();
            chairs.add(new OrigChair(sid, priceId, groupId, groupPriceId, row, chair, floor, x, y));
        }
        mChairs = chairs;
    }

    public List<OrigChair> getChairs() {
        return mChairs;
    }
}
