// Part of the backend stand-in (see Backend.java): the statics service (static_module
// StaticModuleController). The lists are the seed's top-level arrays; a name given per language
// ({"en": ..., "ar": ...}) is answered in the language of the x-sft-culture header ("ar-eg"), else
// in English. Anyone may ask; a caller that sends a token must send a valid one (else 401).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class Statics {
    private static final String[] LISTS = {"countries", "cities", "vehicleModels", "accessories", "spokenLanguages", "nationalities", "deposits", "commodities"};

    private final Store store;
    private final Tokens tokens;

    private Statics(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Statics statics = new Statics(store, tokens);
        router.add("GET", "/api/statics/GetStatics", statics::statics);
        router.add("GET", "/api/statics/GetVehiclesCategories", statics::vehiclesCategories);
        router.add("GET", "/api/statics/GetCountries", statics::countries);
    }

    private String language(Call call) {
        if (call.header("x-sft-token") != null) tokens.check(call);
        String culture = call.header("x-sft-culture");
        return culture == null ? "en" : culture.split("-")[0].toLowerCase(Locale.ROOT);
    }

    private Object statics(Call call) {
        String language = language(call);
        JsonObject statics = new JsonObject();
        for (String list : LISTS) statics.add(list, named(store.list(list), language));
        return statics;
    }

    private Object countries(Call call) {
        return named(store.list("countries"), language(call));
    }

    /** Each category with the vehicle types of the seed's vehicleModels that name it. */
    private Object vehiclesCategories(Call call) {
        String language = language(call);
        JsonArray categories = named(store.list("vehicleCategories"), language);
        for (JsonElement category : categories) {
            JsonArray vehicles = new JsonArray();
            for (JsonElement model : named(store.list("vehicleModels"), language)) {
                if (model.getAsJsonObject().get("categoryKey").equals(category.getAsJsonObject().get("key"))) vehicles.add(model);
            }
            category.getAsJsonObject().add("vehicles", vehicles);
        }
        return categories;
    }

    /** A copy of the list whose names (also those of nested lists) are in the given language. */
    private static JsonArray named(JsonArray list, String language) {
        JsonArray copy = list.deepCopy();
        copy.forEach(item -> name(item, language));
        return copy;
    }

    private static void name(JsonElement element, String language) {
        if (element.isJsonArray()) element.getAsJsonArray().forEach(item -> name(item, language));
        if (!element.isJsonObject()) return;
        JsonObject object = element.getAsJsonObject();
        JsonElement name = object.get("name");
        if (name != null && name.isJsonObject()) {
            JsonObject names = name.getAsJsonObject();
            object.add("name", names.has(language) ? names.get(language) : names.get("en"));
        }
        object.entrySet().forEach(entry -> name(entry.getValue(), language));
    }
}
