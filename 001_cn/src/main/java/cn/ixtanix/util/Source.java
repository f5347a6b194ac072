/*
 * Fixed string constants for a source ID and a phone number.
 */
package cn.ixtanix.util;

public class Source {
	
	public final static String SOURCE_ID = "10101";

	public final static String PHONE_NUMBER = "4000000000"; // kefuphone
}
