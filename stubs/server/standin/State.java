// Stand-in for the app's API server: its in-memory state, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;

public class State {
    /** Records by table name (users, cars, drivers, carriers, shippers, plans, waybills, ...). */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The last SMS code sent to each phone and not yet used. */
    public final Map<String, String> codes = new HashMap<>();
    /** Token → user record. */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    final Random random = new SecureRandom();

    public static State load(Path seed) throws IOException {
        State s = new State();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(seed)).getAsJsonObject().entrySet())
            e.getValue().getAsJsonArray().forEach(r -> s.table(e.getKey()).add(r.getAsJsonObject()));
        return s;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next id of a table: one past its seeded count, then increasing. */
    public synchronized int nextId(String table) {
        return ids.merge(table, table(table).size() + 1, (a, b) -> a + 1);
    }

    /** The first record of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject r : table(table))
            if (r.has(field) && r.get(field).getAsString().equals(value)) return r;
        return null;
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The user record with this phone number, or null. */
    public JsonObject user(String phone) { return find("users", "username", phone); }

    public synchronized String newToken() {
        return new java.math.BigInteger(128, random).toString(16);
    }
}
