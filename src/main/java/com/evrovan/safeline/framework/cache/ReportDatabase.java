/*
 * Keeps queued reports in a local "report" table and turns them into batches for sending. Each row
 * has an id, an integer type and text content. loadGroups reads rows ordered by type and buckets
 * them by type. buildGroups then joins each bucket's contents and collects its row ids, so the
 * caller can remove exactly those rows with deleteIds once a send succeeds.
 */
package com.evrovan.safeline.framework.cache;

import android.provider.BaseColumns;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.database.SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class ReportDatabase extends SqlHelper implements BaseColumns {

	/**
	 * One shared stateless mapper turns each cursor row of the query into a ReportRow.
	 */
	private static final RowMapper rowMapper = new ReportRowMapper();

	public ReportDatabase(DbConfig config) {
		super(config);
		// IF NOT EXISTS lets the constructor run against a database that already holds the table
		// without failing or clearing queued rows.
		execute("CREATE TABLE IF NOT EXISTS report(_id INTEGER PRIMARY KEY,type INTEGER,content TEXT)");
	}

	/**
	 * Issues one DELETE per id and does nothing when db is null or the array is null or empty; the
	 * ids are ints, so the concatenated statement can only hold a number.
	 */
	public void deleteIds(int[] ids) {
		if (db != null && ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				String sql = "DELETE FROM report WHERE _id=" + ids[i];
				db.execSQL(sql);
			}
		}
	}

	// Reads up to 30 rows and groups them by type, keeping at most 5 types.
	public ReportGroup[] loadGroups() {
		// Ordering by type before LIMIT 0,30 takes the lowest types first, so if 40 rows of type 1
		// exist, this batch contains only type 1 rows.
		List reportRows = new ArrayList(30);
		queryAll("SELECT * FROM report ORDER BY type LIMIT 0,30", reportRows, rowMapper);

		HashMap map = new HashMap(5);
		if (reportRows != null && reportRows.size() > 0) {
			for (int i = 0; i < reportRows.size(); i++) {
				ReportRow row = (ReportRow) reportRows.get(i);
				String key = row.type + "";
				if (map.keySet().contains(key)) {
					ArrayList rows = (ArrayList) map.get(key);
					rows.add(row);
				} else {
					// A row whose type would be a sixth key is left out of the map, so its id is
					// never collected and it stays in the table for a later batch.
					if (map.keySet().size() < 5) {
						ArrayList rows = new ArrayList();
						rows.add(row);
						map.put(key, rows);
					}
				}
			}
		}
		// The separator is appended after every content, not between them.
		return buildGroups(map, "$#*");
	}

	/**
	 * The array is sized by map.size(), and k only advances for non-empty lists; every list
	 * loadGroups builds holds at least one row, so each slot gets filled.
	 */
	private ReportGroup[] buildGroups(HashMap map, String format) {
		ReportGroup[] groups = new ReportGroup[map.size()];
		// Example: contents "a" and "b" with "$#*" give "a$#*b$#*"; content is passed as an
		// argument, so a "%" inside it is not read as a format.
		format = "%s" + format;
		Set set = map.keySet();
		if (set != null && set.size() > 0) {
			int k = -1;
			for (String key : (Set<String>) set) {
				ArrayList rows = (ArrayList) map.get(key);
				if (rows != null && rows.size() > 0) {
					k++;
					ReportGroup group = new ReportGroup();
					StringBuilder builder = new StringBuilder();
					int[] ids = new int[rows.size()];
					for (int i = 0; i < rows.size(); i++) {
						ReportRow row = (ReportRow) rows.get(i);
						builder.append(String.format(format, row.content));
						ids[i] = row.id;
					}

					group.content = builder.toString();
					group.type = key;
					group.ids = ids.clone();
					groups[k] = group;
				}
			}
		}
		return groups;
	}
}
