/*
 * Lyrics for one project: the project name in pname and its Lyric list.
 */
package cn.ixtanix.model;

import java.util.List;

public class LyricList {
	public String pname;
	public List<Lyric> list;
}
