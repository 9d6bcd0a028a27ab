/*
 * Contract for storing blocked calls: insert them, count and clear new ones, delete them and list
 * them.
 */
package com.evrovan.safeline.framework.blockcall;

import java.util.ArrayList;

public interface BlockedCallApi {

	int countNew();

	boolean insertCall(String phoneNumber, String name, long timestamp,
			long ringTime, String remark, int newFlag);
	
	void clearNewFlags();
	
	void deleteCall(BlockedCall call);
	
	ArrayList listCalls(String condition);

}
