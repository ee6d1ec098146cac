// Part of the backend stand-in (see Backend.java): what addcarrier asks of the accounts, storage
// and tags services. A mobile number's check before sign-up (409 when it has an account), a
// driver's detailed profile update (by the driver or the driver's partner), the profile's missing
// essential fields, the account's documents (upload, list, image) and the load preferences (tags
// of category 3).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.List;

final class Drivers {
    private static final int LOAD_PREFERENCES = 3;
    private static final String PARTNER_ROLE = "rl23879";
    /** The documents an account must hold (Egypt's: the driving licence and both sides of the ID). */
    private static final List<String> REQUIRED_DOCUMENTS = List.of("carrierLicence", "idCardFront", "idCardBack");
    private static final String DOCUMENTS_URL = "https://storage.example/api/account/documents/";

    private final Store store;
    private final Tokens tokens;

    private Drivers(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Drivers drivers = new Drivers(store, tokens);
        router.add("POST", "/api/accounts/ValidateMobileNumber", drivers::validateMobileNumber);
        router.add("POST", "/api/driver/UpdateDriverDetailedProfile", drivers::updateProfile);
        router.add("POST", "/api/v2/driver/UpdateDriverDetailedProfile", drivers::updateProfile);
        router.add("GET", "/api/driver/GetCarrierMissingEssentialFields", drivers::missingEssentialFields);
        router.add("POST", "/api/account/upload", drivers::uploadDocuments);
        router.add("GET", "/api/account/getAccountDocuments", drivers::documents);
        router.add("GET", "/api/account/documents/{accountKey}/{type}", drivers::documentImage);
        router.add("GET", "/api/tags/GetEntityTagsByCategory", drivers::entityTags);
        router.add("POST", "/api/tags/AddTag", drivers::addTags);
    }

    /** 409 when the number has an account already. */
    private Object validateMobileNumber(Call call) throws Exception {
        String mobile = call.required("mobileNumber");
        if (store.find("accounts", "mobileNumber", mobile) != null) throw Call.fail(409, "this mobile number has an account");
        JsonObject json = new JsonObject();
        json.addProperty("mobileNumber", mobile);
        json.addProperty("available", true);
        return json;
    }

    /** Only the fields sent change; a new driver gets a profile at the first update. */
    private Object updateProfile(Call call) throws Exception {
        JsonObject body = call.json();
        JsonObject account = driverOf(call, call.required("accountKey"));
        String key = account.get("accountKey").getAsString();
        JsonObject profile = store.find("driverProfiles", "accountKey", key);
        if (profile == null) {
            profile = profileOf(store, key); // the fleet's, else a new one
            if (profile == null) profile = newProfile(key, partnerOf(account));
            store.list("driverProfiles").add(profile);
        }
        if (body.has("name")) account.addProperty("fullName", call.required("name"));
        for (String field : List.of("city", "area", "dateOfBirth", "spokenLanguages", "nationalities", "vehicleType", "accessories")) {
            if (body.has(field)) profile.add(field, body.get(field));
        }
        if (body.has("vehiclePlateNumber")) profile.addProperty("vehiclePlate", call.required("vehiclePlateNumber"));
        if (body.has("defaultVehicleKey")) profile.addProperty("vehicleKey", call.required("defaultVehicleKey"));
        if (body.has("secondaryMobileNumbers")) {
            JsonArray numbers = new JsonArray();
            for (JsonElement item : body.getAsJsonArray("secondaryMobileNumbers")) {
                JsonObject number = item.getAsJsonObject().deepCopy();
                if (!number.has("key")) number.addProperty("key", "mob" + Integer.toHexString(number.hashCode()));
                numbers.add(number);
            }
            profile.add("secondaryMobileNumbers", numbers);
        }
        return null;
    }

    /** The profile's empty personal and vehicle fields, the required documents not uploaded, and whether no payout method is set. */
    private Object missingEssentialFields(Call call) throws Exception {
        JsonObject account = driverOf(call, call.required("carrierKey"));
        String accountKey = account.get("accountKey").getAsString();
        JsonObject profile = profileOf(store, accountKey);
        if (profile == null) profile = new JsonObject();
        JsonArray personal = new JsonArray();
        if (blank(account.get("fullName"))) personal.add("name");
        for (String field : List.of("city", "area", "dateOfBirth", "spokenLanguages", "nationalities")) {
            if (blank(profile.get(field))) personal.add(field);
        }
        JsonArray vehicle = new JsonArray();
        if (blank(profile.get("vehiclePlate"))) vehicle.add("VehiclePlate");
        if (blank(profile.get("vehicleType"))) vehicle.add("VehicleType");
        JsonArray documents = new JsonArray();
        for (String type : REQUIRED_DOCUMENTS) {
            if (document(accountKey, type) == null) documents.add(type);
        }
        JsonObject json = new JsonObject();
        json.add("missingPersonalInfo", personal);
        json.add("missingVehicleAndDrivingInfo", vehicle);
        json.add("missingDocuments", documents);
        json.addProperty("missingPaymentMethods", store.find("paymentMethods", "accountKey", accountKey) == null);
        return json;
    }

    /** Each upload replaces the account's document of its type. */
    private Object uploadDocuments(Call call) throws Exception {
        String accountKey = driverOf(call, call.required("AccountKey")).get("accountKey").getAsString();
        for (JsonElement item : call.json().getAsJsonArray("Documents")) {
            JsonObject upload = item.getAsJsonObject();
            String type = upload.get("key").getAsString();
            JsonObject document = document(accountKey, type);
            if (document == null) {
                document = new JsonObject();
                document.addProperty("accountKey", accountKey);
                document.addProperty("type", type);
                store.list("accountDocuments").add(document);
            }
            document.add("image", upload.get("Object"));
        }
        return null;
    }

    private Object documents(Call call) throws Exception {
        String accountKey = driverOf(call, call.required("accountKey")).get("accountKey").getAsString();
        JsonArray documents = new JsonArray();
        for (JsonElement item : store.list("accountDocuments")) {
            JsonObject d = item.getAsJsonObject();
            if (d.get("accountKey").getAsString().equals(accountKey)) {
                JsonObject document = new JsonObject();
                document.add("type", d.get("type"));
                document.addProperty("url", DOCUMENTS_URL + accountKey + "/" + d.get("type").getAsString());
                documents.add(document);
            }
        }
        return documents;
    }

    private Object documentImage(Call call) throws Exception {
        JsonObject document = document(call.param("accountKey"), call.param("type"));
        if (document == null) throw Call.fail(404, "no such document");
        return Base64.getMimeDecoder().decode(document.get("image").getAsString());
    }

    /** {"tags": [{key, name}]}: the entity's tags of the category. */
    private Object entityTags(Call call) throws Exception {
        String entity = call.required("entityKey");
        String category = call.required("category");
        JsonArray tags = new JsonArray();
        for (JsonElement item : store.list("tags")) {
            JsonObject tag = item.getAsJsonObject();
            if (tag.get("entityKey").getAsString().equals(entity) && tag.get("category").getAsString().equals(category)) {
                JsonObject model = new JsonObject();
                model.add("key", tag.get("key"));
                model.add("name", tag.get("name"));
                tags.add(model);
            }
        }
        JsonObject json = new JsonObject();
        json.add("tags", tags);
        return json;
    }

    /** The entity's load preferences become the tags sent (none when the list is empty). */
    private Object addTags(Call call) throws Exception {
        String entity = driverOf(call, call.required("EntityKey")).get("accountKey").getAsString();
        JsonArray tags = store.list("tags");
        for (int i = tags.size() - 1; i >= 0; i--) {
            JsonObject tag = tags.get(i).getAsJsonObject();
            if (tag.get("entityKey").getAsString().equals(entity) && tag.get("category").getAsInt() == LOAD_PREFERENCES) tags.remove(i);
        }
        for (JsonElement item : call.json().getAsJsonArray("tags")) {
            JsonObject tag = item.getAsJsonObject().deepCopy();
            if (tag.get("category").getAsInt() != LOAD_PREFERENCES) throw Call.fail(400, "only load preferences are set here");
            tag.addProperty("entityKey", entity);
            tags.add(tag);
        }
        return null;
    }

    /** The driver's profile; a driver its fleet lists with none yet has the fleet's: its partner and truck (type and plate). */
    static JsonObject profileOf(Store store, String accountKey) {
        JsonObject profile = store.find("driverProfiles", "accountKey", accountKey);
        JsonObject driver = store.find("fleetCarriers", "key", accountKey);
        if (profile != null || driver == null) return profile;
        profile = newProfile(accountKey, driver.get("partnerKey").getAsString());
        profile.add("vehiclePlate", driver.get("vehiclePlate"));
        if (driver.has("vehicleType")) profile.add("vehicleType", driver.getAsJsonObject("vehicleType").get("key"));
        profile.addProperty("dateOfBirth", ""); // not known: the app reads it as a string
        return profile;
    }

    /** The account; a fleet driver with no account of its own as one: key, name, mobile number, state and partner. */
    static JsonObject accountOf(Store store, String accountKey) {
        JsonObject account = store.find("accounts", "accountKey", accountKey);
        JsonObject driver = store.find("fleetCarriers", "key", accountKey);
        if (account != null || driver == null) return account;
        account = new JsonObject();
        account.addProperty("accountKey", accountKey);
        account.add("fullName", driver.get("name"));
        account.add("mobileNumber", driver.get("mobile"));
        account.add("state", driver.get("state"));
        account.add("partnerKey", driver.get("partnerKey"));
        return account;
    }

    /** A profile with every field the app reads, none of them given yet. */
    private static JsonObject newProfile(String accountKey, String partner) {
        JsonObject profile = new JsonObject();
        profile.addProperty("accountKey", accountKey);
        if (partner != null) profile.addProperty("partnerKey", partner);
        profile.addProperty("vehiclePlate", "");
        for (String field : List.of("dateOfBirth", "vehicleType", "city", "area", "drivingLicenseExpiry", "vehicleLicenseExpiry",
                "nationalId", "nationalIdIssueDate", "vehicleKey")) {
            profile.add(field, JsonNull.INSTANCE);
        }
        for (String field : List.of("accessories", "spokenLanguages", "secondaryMobileNumbers", "nationalities")) {
            profile.add(field, new JsonArray());
        }
        return profile;
    }

    /** The driver's account, when the caller is that driver or the driver's partner (403 otherwise). */
    private JsonObject driverOf(Call call, String accountKey) {
        String caller = tokens.account(call).get("accountKey").getAsString();
        JsonObject account = accountOf(store, accountKey);
        if (account == null) throw Call.fail(404, "no account " + accountKey);
        if (!caller.equals(accountKey) && !caller.equals(partnerOf(account))) throw Call.fail(403, "not this account's driver");
        return account;
    }

    /** The partner whose fleet (entity) the driver is in, if any. */
    private String partnerOf(JsonObject driver) {
        if (!driver.has("roles")) return driver.get("partnerKey").getAsString(); // a fleet driver with no account
        String entity = driver.getAsJsonArray("roles").get(0).getAsJsonObject().get("entityKey").getAsString();
        for (JsonElement item : store.list("accounts")) {
            JsonObject account = item.getAsJsonObject();
            JsonObject role = account.getAsJsonArray("roles").get(0).getAsJsonObject();
            if (role.get("entityKey").getAsString().equals(entity) && role.getAsJsonArray("roleKeys").toString().contains(PARTNER_ROLE)) {
                return account.get("accountKey").getAsString();
            }
        }
        return null;
    }

    private JsonObject document(String accountKey, String type) {
        for (JsonElement item : store.list("accountDocuments")) {
            JsonObject d = item.getAsJsonObject();
            if (d.get("accountKey").getAsString().equals(accountKey) && d.get("type").getAsString().equals(type)) return d;
        }
        return null;
    }

    private static boolean blank(JsonElement value) {
        return value == null || value.isJsonNull() || (value.isJsonArray() && value.getAsJsonArray().isEmpty())
                || (value.isJsonPrimitive() && value.getAsString().isBlank());
    }
}
