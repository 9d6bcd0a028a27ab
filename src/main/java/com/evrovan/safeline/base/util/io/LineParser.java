/*
 * A null result stops DataFileReader's reading, since it takes the array's length.
 */
package com.evrovan.safeline.base.util.io;

/**
 * Splits one line of a data file into its fields.
 */
public interface LineParser {

	String[] parse(String line);
}
