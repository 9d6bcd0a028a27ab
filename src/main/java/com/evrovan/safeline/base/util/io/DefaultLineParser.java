/*
 * Splits on every comma and keeps empty fields.
 */
package com.evrovan.safeline.base.util.io;

/**
 * Comma-separated fields, each trimmed.
 */
public class DefaultLineParser implements LineParser {

	@Override
	public String[] parse(String line) {
		// The limit -1 keeps trailing empties, so "a,b," gives a, b and an empty third field.
		String[] fields = line.split(",", -1);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = fields[i].trim();
		}
		return fields;
	}
}
