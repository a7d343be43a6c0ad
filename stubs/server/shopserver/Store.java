/*
 * The server stand-in's state (see ShopServer): named tables of JSON records and a few
 * settings, loaded from the seed files stubs/server-data/shopserver/seed-*.json. Records have
 * the field names the app's entities read.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    static final String[] SEED_FILES = {"shopserver/seed-catalog.json", "shopserver/seed-user.json"};

    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, Integer> mIds = new HashMap<>();

    synchronized void reset() {
        mTables.clear();
        mIds.clear();
        for (String file : SEED_FILES) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(file);
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                mTables.put(entry.getKey(), rows);
            }
        }
    }

    /** The rows of a table (an empty table is made on first use). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = mTables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals value. */
    public synchronized List<JsonObject> filter(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A new id for a row of table, above every numeric id field already there. */
    public synchronized String nextId(String table, String idField) {
        Integer last = mIds.get(table);
        if (last == null) {
            last = 0;
            for (JsonObject row : table(table)) {
                try {
                    last = Math.max(last, Integer.parseInt(row.get(idField).getAsString()));
                } catch (RuntimeException ignored) {
                    // not a numeric id
                }
            }
        }
        mIds.put(table, last + 1);
        return String.valueOf(last + 1);
    }

    /** A JSON array of the rows (the rows themselves, not copies). */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
