// Part of the backend stand-in (see Backend.java): what identity_module reads about accounts and
// entities, from the seed: GOS (shipper) entities, entity tags by category, partners' public
// profiles, drivers' detailed profiles, partners' fast-withdrawal deduction types and each
// account's app secrets.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Profiles {
    private final Store store;
    private final Tokens tokens;

    private Profiles(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Profiles profiles = new Profiles(store, tokens);
        router.add("POST", "/api/shipper/GetGOSEntities", profiles::gosEntities);
        router.add("POST", "/api/tags/getEntitiesTagsByCategories", profiles::entityTags);
        router.add("POST", "/api/partner/GetPartnersPublicProfiles", profiles::partnerProfiles);
        router.add("POST", "/api/driver/GetDriverDetailedProfile", profiles::driverProfiles);
        router.add("POST", "/api/partner/GetAccountDeductionType", profiles::deductionTypes);
        router.add("GET", "/api/accounts/GetAppSecrets", profiles::appSecrets);
    }

    /** The GOS (shipper) entities the signed-in account's own entities work with ("entityKeys"), as {key, name}. */
    private Object gosEntities(Call call) {
        JsonArray own = new JsonArray();
        for (JsonElement role : tokens.account(call).getAsJsonArray("roles")) own.add(role.getAsJsonObject().get("entityKey"));
        List<JsonObject> entities = new ArrayList<>();
        for (JsonElement item : store.list("gosEntities")) {
            JsonObject entity = item.getAsJsonObject();
            boolean works = false;
            for (JsonElement key : entity.getAsJsonArray("entityKeys")) works |= own.contains(key);
            if (!works) continue;
            JsonObject model = new JsonObject();
            model.add("key", entity.get("key"));
            model.add("name", entity.get("name"));
            entities.add(model);
        }
        return entities;
    }

    /** Each entity's tags ({key, name}) in the categories asked for (all when none are). */
    private Object entityTags(Call call) throws Exception {
        JsonArray categories = call.json().has("categories") ? call.json().getAsJsonArray("categories") : new JsonArray();
        Map<String, List<JsonObject>> byEntity = new LinkedHashMap<>();
        for (String entity : strings(call.json(), "entities")) {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement item : store.list("tags")) {
                JsonObject tag = item.getAsJsonObject();
                if (tag.get("entityKey").getAsString().equals(entity) && (categories.isEmpty() || categories.contains(tag.get("category")))) {
                    JsonObject model = new JsonObject();
                    model.add("key", tag.get("key"));
                    model.add("name", tag.get("name"));
                    tags.add(model);
                }
            }
            byEntity.put(entity, tags);
        }
        return byEntity;
    }

    /** A partner's account (key, name, mobile number, state) with its profile in "partnerProfiles". */
    private Object partnerProfiles(Call call) throws Exception {
        List<JsonObject> profiles = new ArrayList<>();
        for (String key : strings(call.json(), "accountKeys")) {
            JsonObject profile = withAccount(store.find("partnerProfiles", "accountKey", key));
            if (profile != null) profiles.add(profile);
        }
        return profiles;
    }

    /** A driver's account with its profile ("driverProfiles", or the fleet's) and its partner's name and mobile number. */
    private Object driverProfiles(Call call) throws Exception {
        tokens.account(call);
        List<JsonObject> profiles = new ArrayList<>();
        for (String key : strings(call.json(), "Drivers")) {
            JsonObject profile = withAccount(Drivers.profileOf(store, key));
            if (profile == null) continue;
            JsonObject partner = profile.has("partnerKey") ? store.find("accounts", "accountKey", profile.get("partnerKey").getAsString()) : null;
            if (partner != null) {
                profile.add("partnerName", partner.get("fullName"));
                profile.add("partnerMobileNumber", partner.get("mobileNumber"));
                JsonObject partnerProfile = store.find("partnerProfiles", "accountKey", partner.get("accountKey").getAsString());
                if (partnerProfile != null) profile.add("partnerEntityName", partnerProfile.get("partnerEntityName"));
            } else {
                // an independent carrier has no partner: the app reads these as (empty) strings
                for (String field : new String[] {"partnerKey", "partnerName", "partnerMobileNumber", "partnerEntityName"}) profile.addProperty(field, "");
            }
            profiles.add(profile);
        }
        return profiles;
    }

    private Object deductionTypes(Call call) throws Exception {
        tokens.account(call);
        List<JsonObject> types = new ArrayList<>();
        for (String key : strings(call.json(), "accountKeys")) {
            JsonObject type = store.find("deductionTypes", "accountKey", key);
            if (type != null) types.add(type);
        }
        return types;
    }

    /** Only the signed-in account's own secrets. */
    private Object appSecrets(Call call) throws Exception {
        String accountKey = tokens.account(call).get("accountKey").getAsString();
        if (!accountKey.equals(call.required("accountKey"))) throw Call.fail(403, "another account's secrets");
        JsonArray settings = new JsonArray();
        for (JsonElement item : store.list("appSecrets")) {
            if (item.getAsJsonObject().get("accountKey").getAsString().equals(accountKey)) {
                JsonObject secret = item.getAsJsonObject().deepCopy();
                secret.remove("accountKey");
                settings.add(secret);
            }
        }
        JsonObject json = new JsonObject();
        json.add("settings", settings);
        return json;
    }

    /** A profile entry (seed) as the app reads it: key, name, mobile number and state from its account. */
    private JsonObject withAccount(JsonObject entry) {
        if (entry == null) return null;
        JsonObject account = Drivers.accountOf(store, entry.get("accountKey").getAsString());
        JsonObject profile = entry.deepCopy();
        profile.remove("accountKey");
        profile.add("key", account.get("accountKey"));
        profile.add("name", account.get("fullName"));
        profile.add("mobileNumber", account.get("mobileNumber"));
        profile.add("state", account.get("state"));
        return profile;
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> values = new ArrayList<>();
        if (json.has(name)) json.getAsJsonArray(name).forEach(value -> values.add(value.getAsString()));
        return values;
    }
}
