/*
 * Called once per accepted line, in file order, on the thread that reads.
 */
package com.evrovan.safeline.base.util.io;

/**
 * Receives the fields of each line that DataFileReader reads.
 */
public interface LineListener {

	void onLineParsed(String[] fields);
}
