/*
 * Server replacement (stubs/): the in-memory state of the server replacement. Each table is a list of rows, each
 * row a JSON object holding the keys the app reads. reset() empties every table and loads seed.json, which holds
 * only what the app cannot create itself.
 */
package mzserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Db {

	private static final Map<String, List<JSONObject>> TABLES = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final Map<String, AtomicInteger> IDS = new ConcurrentHashMap<String, AtomicInteger>();

	static synchronized void reset() throws Exception {
		TABLES.clear();
		IDS.clear();
		try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
			JSONObject seed = new JSONObject(new String(MzServer.readAll(in), StandardCharsets.UTF_8));
			for (Iterator<String> names = seed.keys(); names.hasNext();) {
				String name = names.next();
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.length(); i++) {
					insert(name, rows.getJSONObject(i));
				}
			}
		}
	}

	/** The table's rows, in the order they were added (created empty on first use). */
	public static List<JSONObject> table(String name) {
		List<JSONObject> rows = TABLES.get(name);
		if (rows == null) {
			TABLES.putIfAbsent(name, new CopyOnWriteArrayList<JSONObject>());
			rows = TABLES.get(name);
		}
		return rows;
	}

	/** Adds the row; one without an "id" gets the table's next one (as a string, as the app's server sends ids). */
	public static JSONObject insert(String name, JSONObject row) throws Exception {
		AtomicInteger counter = IDS.computeIfAbsent(name, n -> new AtomicInteger());
		if (!row.has("id")) {
			row.put("id", String.valueOf(counter.incrementAndGet()));
		} else {
			counter.accumulateAndGet(row.optInt("id"), Math::max);
		}
		table(name).add(row);
		return row;
	}

	/** The first row whose key has the value (compared as strings), or null. */
	public static JSONObject find(String name, String key, String value) {
		for (JSONObject row : table(name)) {
			if (row.has(key) && String.valueOf(row.opt(key)).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** Every row whose key has the value (compared as strings). */
	public static List<JSONObject> where(String name, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(name)) {
			if (row.has(key) && String.valueOf(row.opt(key)).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	public static void delete(String name, JSONObject row) {
		table(name).remove(row);
	}

	/** Rows [from, from + count) of the list, for the app's paged lists. */
	public static <T> List<T> page(List<T> rows, int from, int count) {
		int start = Math.max(0, Math.min(from, rows.size()));
		return new ArrayList<T>(rows.subList(start, Math.min(rows.size(), start + count)));
	}
}
