// Part of the backend stand-in (see Backend.java): a fleet partner's drivers (carrierlist CarriersApi,
// TrackingApi, TransactionApi). The seed's "fleetCarriers" (key, name, mobile, partnerKey,
// vehiclePlate, vehicleType, state) are listed, searched, paged and removed; "carrierLocations" hold
// each driver's last position (status ACTIVE / IN_PROGRESS / INACTIVE, tracking number 1 / 2 / 3) and
// "carrierTrips" the stops of the trips they are on. A partner sees only its own drivers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;

/**
 * Serves a partner's fleet endpoints from Store lists. register binds four routes to one Fleet,
 * and each handler first takes the caller's accountKey from Tokens as the partner key, so only
 * drivers whose partnerKey equals it are listed, removed, located or have their trips shown.
 * carriers merges each driver with the truck on its driverProfiles entry through withProfile,
 * filters by lowercased basicInfo (name or mobile) and plate, then pages, and a negative pageSize
 * returns every match. locations maps trackingStatus 1, 2 or 3 to STATUSES by index and keeps
 * INACTIVE drivers unless IncludeInActive is false.
 */
final class Fleet {
    private static final List<String> STATUSES = List.of("ACTIVE", "IN_PROGRESS", "INACTIVE");

    private final Store store;
    private final Tokens tokens;

    private Fleet(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Fleet fleet = new Fleet(store, tokens);
        router.add("POST", "/api/partner/GetsUsers", fleet::carriers);
        router.add("POST", "/api/partner/DeleteDriver", fleet::delete);
        router.add("POST", "/api/tracking/GetCarriersLocations", fleet::locations);
        router.add("GET", "/api/transactions/GetTransactionStopsByKey", fleet::trip);
    }

    /** Page paging.pageNumber (from 1) of paging.pageSize (-1: all) of the partners' drivers matching basicInfo and plate. */
    private Object carriers(Call call) throws Exception {
        String partner = partnerKey(call);
        JsonObject body = call.json();
        JsonArray partners = body.has("PartnerKeys") && !body.get("PartnerKeys").isJsonNull() ? body.getAsJsonArray("PartnerKeys") : new JsonArray();
        if (partners.isEmpty()) throw Call.fail(400, "PartnerKeys is required");
        for (JsonElement key : partners) {
            if (!key.getAsString().equals(partner)) throw Call.fail(403, "drivers of another partner");
        }
        String search = lower(call.param("basicInfo"));
        String plate = lower(call.param("plate"));
        JsonArray matching = new JsonArray();
        for (JsonElement item : store.list("fleetCarriers")) {
            JsonObject carrier = withProfile(item.getAsJsonObject(), call);
            if (carrier.get("partnerKey").getAsString().equals(partner)
                    && (search == null || lower(carrier.get("name").getAsString()).contains(search)
                        || carrier.get("mobile").getAsString().contains(search))
                    && (plate == null || lower(carrier.get("vehiclePlate").getAsString()).contains(plate))) {
                matching.add(carrier);
            }
        }
        JsonObject paging = body.has("paging") ? body.getAsJsonObject("paging") : new JsonObject();
        int page = paging.has("pageNumber") ? paging.get("pageNumber").getAsInt() : 1;
        int size = paging.has("pageSize") ? paging.get("pageSize").getAsInt() : 20;
        if (size < 0) return matching;
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(matching.size(), page * size); i++) result.add(matching.get(i));
        return result;
    }

    /** Removes a driver from the caller's fleet: true; 404 for a driver not in it. */
    private Object delete(Call call) throws Exception {
        String partner = partnerKey(call);
        String key = call.required("accountKey");
        JsonArray carriers = store.list("fleetCarriers");
        for (int i = 0; i < carriers.size(); i++) {
            JsonObject carrier = carriers.get(i).getAsJsonObject();
            if (carrier.get("key").getAsString().equals(key) && carrier.get("partnerKey").getAsString().equals(partner)) {
                carriers.remove(i);
                return true;
            }
        }
        throw Call.fail(404, "no such driver in your fleet");
    }

    /** The last positions of the caller's drivers among AccountKeys, in the trackingStatus asked for. */
    private Object locations(Call call) throws Exception {
        String partner = partnerKey(call);
        JsonObject body = call.json();
        JsonArray keys = body.has("AccountKeys") && !body.get("AccountKeys").isJsonNull() ? body.getAsJsonArray("AccountKeys") : new JsonArray();
        String status = body.has("trackingStatus") && !body.get("trackingStatus").isJsonNull()
                ? STATUSES.get(body.get("trackingStatus").getAsInt() - 1) : null;
        boolean inactive = !body.has("IncludeInActive") || body.get("IncludeInActive").getAsBoolean();
        JsonArray result = new JsonArray();
        for (JsonElement key : keys) {
            JsonObject carrier = store.find("fleetCarriers", "key", key.getAsString());
            JsonObject location = store.find("carrierLocations", "key", key.getAsString());
            if (carrier == null || location == null || !carrier.get("partnerKey").getAsString().equals(partner)) continue;
            String own = location.get("status").getAsString();
            if ((status == null || status.equals(own)) && (inactive || !own.equals("INACTIVE"))) result.add(location);
        }
        return result;
    }

    /** The stops of a trip one of the caller's drivers is on. */
    private Object trip(Call call) throws Exception {
        String partner = partnerKey(call);
        String key = call.required("transactionKey");
        for (JsonElement item : store.list("carrierLocations")) {
            JsonObject location = item.getAsJsonObject();
            JsonObject carrier = store.find("fleetCarriers", "key", location.get("key").getAsString());
            if (key.equals(location.has("transactionKey") ? location.get("transactionKey").getAsString() : null)
                    && carrier != null && carrier.get("partnerKey").getAsString().equals(partner)) {
                JsonObject trip = store.find("carrierTrips", "key", key);
                if (trip != null) return trip;
            }
        }
        throw Call.fail(404, "no such trip in your fleet");
    }

    /** The driver as its profile ("driverProfiles") has its truck now, where it has one: plate and type. */
    private JsonObject withProfile(JsonObject carrier, Call call) {
        JsonObject profile = store.find("driverProfiles", "accountKey", carrier.get("key").getAsString());
        if (profile == null) return carrier;
        JsonObject out = carrier.deepCopy();
        JsonElement plate = profile.get("vehiclePlate"), type = profile.get("vehicleType");
        if (plate != null && !plate.isJsonNull()) out.add("vehiclePlate", plate);
        JsonObject model = type == null || type.isJsonNull() ? null : store.find("vehicleModels", "key", type.getAsString());
        if (model != null) {
            String culture = call.header("x-sft-culture");
            JsonObject vehicleType = new JsonObject();
            vehicleType.add("key", model.get("key"));
            vehicleType.add("name", model.getAsJsonObject("name").get(culture != null && culture.startsWith("ar") ? "ar" : "en"));
            out.add("vehicleType", vehicleType);
        }
        return out;
    }

    private String partnerKey(Call call) {
        return tokens.account(call).get("accountKey").getAsString();
    }

    private static String lower(String text) {
        return text == null || text.isEmpty() ? null : text.toLowerCase(Locale.ROOT);
    }
}
