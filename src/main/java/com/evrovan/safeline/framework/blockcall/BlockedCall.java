/*
 * Holds one logged blocked call as read back from the blocked_call table.
 */
package com.evrovan.safeline.framework.blockcall;

public class BlockedCall extends BlockedCallBase {
	
	public String phoneName;

	public long date;

	public String remark;
	
	public boolean flagged;

	public BlockedCall() {
		flagged = false;
	}

}
