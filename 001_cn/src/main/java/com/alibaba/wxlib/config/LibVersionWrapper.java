/*
 * Static getters return fixed strings, with the commit and branch values each returned by two
 * methods, while getChecksum returns the array held in LibVersion.
 */
package com.alibaba.wxlib.config;

public class LibVersionWrapper {
	public static String getCommintInfo() {
		return "9696a636ad4ba22c8f56d65cc3d75dd912887517";
	}
	
	public static String getBranchInfo() {
		return "dev-dmapp-6.9.11-20181211";
	}
	
	public static String getVersion() {
		return "20181211";
	}
	
	public static String getInetGitCommit() {
		return "9696a636ad4ba22c8f56d65cc3d75dd912887517";
	}
	
	public static String getInetGitBranch() {
		return "dev-dmapp-6.9.11-20181211";
	}

	public static String getBuildTime() {return "2019/03/22-10:25:12";}
	
	/**
	 * Hands back the array itself rather than a copy, so writes to it reach every later caller.
	 */
	public static long[] getChecksum() {
		return LibVersion.CHECKSUM;
	}
}
