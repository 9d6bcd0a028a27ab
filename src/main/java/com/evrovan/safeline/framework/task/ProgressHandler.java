/*
 * Receives received and total counts from CallbackGuard.
 */
package com.evrovan.safeline.framework.task;

interface ProgressHandler {

	void update(int received, int total);
}
