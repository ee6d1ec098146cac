// Part of the backend stand-in (see Backend.java): its state, in memory. Each top-level array of
// data/seed.json is a collection (accounts, ...) of JSON objects that handlers read and change in
// place; nothing is written back, so every start begins from the seed. A date in the seed may be
// written from the day it is read: "today-2T08:00:00" is two days before, "today+1" the day after.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.regex.Pattern;

final class Store {
    private final JsonObject data;
    private final Path seed;

    private Store(JsonObject data, Path seed) {
        this.data = data;
        this.seed = seed;
    }

    static Store load(Path seed) throws IOException {
        String text = Pattern.compile("today([+-]\\d+)").matcher(Files.readString(seed))
                .replaceAll(day -> LocalDate.now().plusDays(Long.parseLong(day.group(1))).toString());
        return new Store(JsonParser.parseString(text).getAsJsonObject(), seed);
    }

    /** Back to the seed, in place (handlers may hold a collection): each test starts from it. */
    void reset() throws IOException {
        JsonObject fresh = load(seed).data;
        for (String name : data.keySet()) {
            JsonArray items = data.getAsJsonArray(name);
            while (items.size() > 0) items.remove(0);
            if (fresh.has(name)) items.addAll(fresh.getAsJsonArray(name));
        }
        for (String name : fresh.keySet()) {
            if (!data.has(name)) data.add(name, fresh.get(name));
        }
    }

    /** The named collection; an empty one is made when the seed has none. */
    JsonArray list(String collection) {
        if (!data.has(collection)) data.add(collection, new JsonArray());
        return data.getAsJsonArray(collection);
    }

    /** The first object of the collection whose field has the given value, or null. */
    JsonObject find(String collection, String field, String value) {
        for (JsonElement item : list(collection)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }
}
