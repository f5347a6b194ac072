/* Stand-in for the UPS play-info SDK's Video (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

import java.util.ArrayList;
import java.util.List;

public class Video {
    public String category_letter_id;
    public String encodeid;
    public long id;
    public Subcategory[] subcategories;
    public String title;
    public String transfer_mode;
    public String[] type;
    public String vrType;
    public int audioOnly;
    public String ctype;
    public AudioLang[] audiolang;

    /** The vids of the streams in the given language. */
    public List<String> getStreamByLanguage(String lang) {
        List<String> result = new ArrayList<>();
        if (audiolang != null) {
            for (AudioLang a : audiolang) {
                if (a.langcode != null && a.langcode.equals(lang)) result.add(a.vid);
            }
        }
        return result;
    }
}
