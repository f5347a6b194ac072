/*
 * Wraps the data list of ArtistInfoData entries, with no further logic.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * "关联项目(艺人)"
 */
public class PageData {

	public List<ArtistInfoData> data;
}
