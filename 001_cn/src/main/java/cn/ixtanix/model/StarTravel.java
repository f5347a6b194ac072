/*
 * Tour response for an artist: us, usercode and os fields plus projList of StarTravelList entries.
 * The public fields and the getter/setter pairs reach the same values, so both ways of access see
 * one shared state.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 歌手的巡演
 * 
 * 
 */
public class StarTravel {

	public int us;//us==1则表明有数据返回
	public long usercode;
	public boolean os;
	
	//巡演列表
	public List<StarTravelList> projList;

	public int getUs() {
		return us;
	}

	public void setUs(int us) {
		this.us = us;
	}

	public long getUsercode() {
		return usercode;
	}

	public void setUsercode(long usercode) {
		this.usercode = usercode;
	}

	public boolean isOs() {
		return os;
	}

	public void setOs(boolean os) {
		this.os = os;
	}

	public List<StarTravelList> getProjList() {
		return projList;
	}

	public void setProjList(List<StarTravelList> projList) {
		this.projList = projList;
	}

	
}
