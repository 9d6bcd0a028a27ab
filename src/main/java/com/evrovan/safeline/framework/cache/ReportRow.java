/*
 * Plain holder for one table row: id, integer type and text content, filled by ReportRowMapper.
 */
package com.evrovan.safeline.framework.cache;

final class ReportRow {

	String content;
	int type;
	int id;

	ReportRow() {
	}
}
