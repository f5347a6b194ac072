package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the static seat file: the magic header, the version, the venue id, the string dictionary
 * (row, chair and floor names) and then each region's id and its chair block. A chair block is
 * kept raw and decoded by DecodeRegion. All numbers are big-endian.
 */
public class DecodeParser {
    /** Bytes of one chair: sid, price, group, group price (long each), row, chair, floor (int each), x, y (int each). */
    static final int CHAIR_SIZE = 8 * 4 + 4 * 3 + 4 * 2;

    private final BinDecoder mDecoder;

    private DecodeParser(BinDecoder decoder) {
        this.mDecoder = decoder;
    }

    public static DecodeParser newInstance(BinDecoder decoder) {
        return new DecodeParser(decoder);
    }

    /**
     * A stream with another header or version, or cut short, gives what was read up to there.
     */
    public DecodeInfo doParse(InputStream inputStream) {
        DecodeInfo info = new DecodeInfo();
        info.decoderDict = mDecoder.dict();
        DataInputStream in = new DataInputStream(inputStream);
        try {
            byte[] magic = new byte[BinDecoder.magicHeader().length()];
            in.readFully(magic);
            if (!BinDecoder.magicHeader().equals(new String(magic, "UTF-8"))
                    || !BinDecoder.version().equals(in.readUTF())) {
                return info;
            }
            info.venueId = in.readLong();
            DecoderDictHelper dict = DecoderDictHelper.newInstance();
            int words = in.readInt();
            for (int i = 0; i < words; i++) {
                dict.add(in.readUTF());
            }
            info.decoderDict = dict;
            int regions = in.readInt();
            for (int i = 0; i < regions; i++) {
                String key = in.readUTF();
                int chairs = in.readInt();
                byte[] block = new byte[chairs * CHAIR_SIZE];
                in.readFully(block);
                info.regionList.put(key, new DecodeRegion(dict, chairs, block));
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return info;
    }
}
