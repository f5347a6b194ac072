package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode;

import java.util.ArrayList;
import java.util.List;

/**
 * The string dictionary of a static seat file; chairs name their row, number and floor by index.
 */
public class DecoderDictHelper {
    private final List<String> mWords = new ArrayList<>();

    public static DecoderDictHelper newInstance() {
        return new DecoderDictHelper();
    }

    void add(String word) {
        mWords.add(word);
    }

    /** The word at index, or null for an index outside the dictionary (such as -1). */
    public String word(int index) {
        return index >= 0 && index < mWords.size() ? mWords.get(index) : null;
    }
}
