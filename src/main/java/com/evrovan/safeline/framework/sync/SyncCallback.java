package com.evrovan.safeline.framework.sync;

import java.util.List;

/**
 * A null or empty getRecords result means nothing is committed for that key, and only updates are
 * pulled.
 */
public interface SyncCallback {
	/**
	 * Get currently cached record list
	 * 
	 * @return saved data records
	 */
	List getRecords();

	/**
	 * Called when data has changed.
	 * 
	 * @param records
	 *            incremental data
	 */
	void onDataChanged(List records);

	/**
	 * Called when the sync asks to reset the data set.
	 */
	void onReset();

	/**
	 * Called when data is completely loaded.
	 * 
	 * @param records
	 *            full set of data list
	 */
	void onDataLoaded(List records);
}
