/*
 * Serializable lyric record with ids, names, lyric text, album, singer and an Mp3 string, under a
 * fixed serialVersionUID.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class Lyric implements Serializable {
	private static final long serialVersionUID = 5549883274975664497L;
	public long Pkid;
	public String LyricsName;
	public long ProjId;
	public String ProjName;
	public String Lyrics;
	public String Album;
	public String Singer;
	public String Mp3;
}
