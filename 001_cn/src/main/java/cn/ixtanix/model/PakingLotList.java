/*
 * Holds PakingLot entries in a field named List, which Java allows beside the java.util.List type.
 */
package cn.ixtanix.model;

import java.util.List;

public class PakingLotList {
	
	public List<PakingLot> List;

}
