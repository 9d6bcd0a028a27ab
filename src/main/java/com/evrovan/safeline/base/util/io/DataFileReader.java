/*
 * Decodes the stream as UTF-8 and filters each line. It splits each kept line with the given
 * LineParser and hands a row of exactly columns fields to the LineListener. It closes both the
 * reader and the stream itself, so callers must not reuse the stream.
 */
package com.evrovan.safeline.base.util.io;

import com.evrovan.safeline.base.util.FileUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a UTF-8 text file line by line. Blank lines, lines starting with '#' and lines with fewer
 * fields than the column count are skipped; the listener gets exactly that many fields. A null
 * stream reads nothing, and a read error ends the file.
 */
public class DataFileReader {

	private final int columns;

	public DataFileReader(int columns) {
		this.columns = columns;
	}

	public void read(InputStream in, LineParser parser, LineListener listener) {
		if (in == null) {
			return;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// A line of spaces only counts as blank; "#" must be the very first character to
				// mark a comment.
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] fields = parser.parse(line);
				if (fields.length >= columns) {
					// Extra fields are dropped: with columns 2 and a parser giving a, b, c, the
					// listener gets a, b.
					String[] row = new String[columns];
					System.arraycopy(fields, 0, row, 0, columns);
					listener.onLineParsed(row);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(reader);
			FileUtil.closeQuietly(in);
		}
	}
}
