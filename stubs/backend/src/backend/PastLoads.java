// Part of the backend stand-in (see Backend.java): the past loads of the transactions service, a
// page at a time per payment status (transactions_api_module GroupedTransactionsRepository). Loads
// are the store's "loads", in the app's load shape (TransactionModel's field names: partnerKey,
// carriersKeys, enumShiftStatus, enumPaymentStatus, addressesList, ...); the seed's "pastLoads"
// join them at start. A load is past once COMPLETED, grouped by its payment status (asked for by
// the status's key), or CANCELLED (asked for as "-ps").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PastLoads {
    private static final String CANCELED = "-ps";
    private static final Map<String, String> PAYMENT_STATUSES = Map.of(
            "pst4831", "PENDING_POD_UPLOAD", "pst4932", "PENDING_POD_SUBMISSION", "pst4935", "PENDING_PAYMENT_CYCLE",
            "pst4937", "DECLINED", "pst4936", "PAID");

    private final Store store;
    private final Tokens tokens;

    private PastLoads(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        seed(store);
        router.add("POST", "/api/transactions/GetPastTransactionsByPaymentStatus", new PastLoads(store, tokens)::page);
    }

    /** The seeded past loads are loads too. */
    static void seed(Store store) {
        store.list("loads").addAll(store.list("pastLoads"));
    }

    /**
     * PaymentStatus, PageNumber (from 1), PageSize, and whose loads: PartnerKey (the signed-in
     * partner's own) or CarrierKey (the signed-in carrier, or a driver of the signed-in partner).
     * Newest pickup first.
     */
    private Object page(Call call) throws Exception {
        JsonObject account = tokens.account(call);
        String status = call.required("PaymentStatus");
        if (!status.equals(CANCELED) && !PAYMENT_STATUSES.containsKey(status)) throw Call.fail(400, "no payment status " + status);
        int page = Integer.parseInt(call.required("PageNumber"));
        int size = Integer.parseInt(call.required("PageSize"));
        if (page < 1 || size < 1) throw Call.fail(400, "pages count from 1 and hold at least one load");
        String partnerKey = call.param("PartnerKey");
        String carrierKey = call.param("CarrierKey");
        String owner = partnerKey != null ? "partnerKey" : "carriersKeys";
        String ownerKey = partnerKey != null ? partnerKey : carrierKey;
        if (ownerKey == null) throw Call.fail(400, "PartnerKey or CarrierKey is required");
        if (!ownerKey.equals(account.get("accountKey").getAsString()) && (partnerKey != null || !driverOf(account, carrierKey))) {
            throw Call.fail(403, "past loads of another account");
        }
        List<JsonObject> loads = store.list("loads").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(load -> belongs(load, owner, ownerKey) && inStatus(load, status))
                .sorted(Comparator.comparing(PastLoads::pickup).reversed())
                .toList();
        JsonArray result = new JsonArray();
        loads.stream().skip((long) (page - 1) * size).limit(size).forEach(result::add);
        return result;
    }

    private static boolean belongs(JsonObject load, String owner, String key) {
        JsonElement value = load.get(owner);
        if (value == null || value.isJsonNull()) return false;
        return value.isJsonArray() ? value.getAsJsonArray().contains(new JsonPrimitive(key)) : value.getAsString().equals(key);
    }

    private static boolean inStatus(JsonObject load, String status) {
        String shipment = load.has("enumShiftStatus") ? load.get("enumShiftStatus").getAsString() : "";
        if (status.equals(CANCELED)) return shipment.equals("CANCELLED");
        return shipment.equals("COMPLETED") && load.has("enumPaymentStatus")
                && load.get("enumPaymentStatus").getAsString().equals(PAYMENT_STATUSES.get(status));
    }

    private static String pickup(JsonObject load) {
        JsonArray stops = load.getAsJsonArray("addressesList");
        return stops == null || stops.isEmpty() ? "" : stops.get(0).getAsJsonObject().get("dateTime").getAsString();
    }

    /** A carrier is a partner's driver when they share an entity and the partner holds the partner role. */
    private boolean driverOf(JsonObject partner, String carrierKey) {
        JsonObject carrier = store.find("accounts", "accountKey", carrierKey);
        if (carrier == null) return false;
        for (JsonElement p : partner.getAsJsonArray("roles")) {
            JsonObject role = p.getAsJsonObject();
            if (!role.getAsJsonArray("roleKeys").contains(new JsonPrimitive("rl23879"))) continue;
            for (JsonElement c : carrier.getAsJsonArray("roles")) {
                if (c.getAsJsonObject().get("entityKey").equals(role.get("entityKey"))) return true;
            }
        }
        return false;
    }
}
