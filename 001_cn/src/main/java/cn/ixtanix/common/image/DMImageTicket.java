/*
 * Wraps a PhenixTicket so a caller can cancel the request it tracks.
 */
package cn.ixtanix.common.image;

import com.taobao.phenix.intf.PhenixTicket;

public class DMImageTicket {

	private PhenixTicket ticket;

	public DMImageTicket(PhenixTicket ticket) {
		this.ticket = ticket;
	}

	public void cancel() {
		ticket.cancel();
	}
}
