// Part of the backend stand-in (see Backend.java): the portal endpoints the QA harness calls
// (qa QaApiBaseHelper and JsonEditor's payloads): bulk load creation, driver assignment and status
// change. The portal user is known by its account key and test token (the seed's "portalUsers");
// loads are kept in "loads".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;

final class Qa {
    private final Store store;

    private Qa(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        Qa qa = new Qa(store);
        router.add("POST", "/api/transactions/NewBulkCreation", qa::newBulkCreation);
        router.add("POST", "/api/transactions/AssignDriver", qa::assignDriver);
        router.add("POST", "/api/transactions/ChangeTransactionStatus", qa::changeStatus);
    }

    private void portalUser(Call call) {
        JsonObject user = store.find("portalUsers", "accountKey", String.valueOf(call.header("x-sft-accountkey")));
        if (user == null || !user.get("token").getAsString().equals(call.header("x-trl-tst-token"))) {
            throw Call.fail(401, "no valid portal token");
        }
    }

    /** Each load of the array is created with its stops in order; answered with the new loads (id, key). */
    private Object newBulkCreation(Call call) throws Exception {
        portalUser(call);
        if (!call.body().isJsonArray()) throw Call.fail(400, "an array of loads is expected");
        JsonArray created = new JsonArray();
        for (JsonElement element : call.body().getAsJsonArray()) {
            JsonObject load = element.getAsJsonObject().deepCopy();
            JsonArray addresses = load.getAsJsonArray("addresses");
            if (addresses == null || addresses.isEmpty()) throw Call.fail(400, "a load needs its addresses");
            JsonArray ordered = new JsonArray();
            addresses.asList().stream().sorted(Comparator.comparingInt(a -> a.getAsJsonObject().get("order").getAsInt()))
                    .forEach(ordered::add);
            load.add("addresses", ordered);
            int id = store.list("loads").size() + 1;
            load.addProperty("id", String.valueOf(id));
            load.addProperty("key", String.format("trnqa%05d", id));
            load.addProperty("status", "NEW");
            store.list("loads").add(load);
            created.add(load);
        }
        return created;
    }

    private JsonObject load(Call call, String field) throws Exception {
        JsonObject load = store.find("loads", "key", call.required(field));
        if (load == null) throw Call.fail(404, "no load " + call.param(field));
        return load;
    }

    /** The load goes to the given carrier accounts and is then assigned to a carrier. */
    private Object assignDriver(Call call) throws Exception {
        portalUser(call);
        JsonObject load = load(call, "transactionKey");
        JsonArray entities = call.json().getAsJsonArray("entities");
        if (entities == null || entities.isEmpty()) throw Call.fail(400, "entities is required");
        for (JsonElement carrier : entities) {
            if (store.find("accounts", "accountKey", carrier.getAsString()) == null) {
                throw Call.fail(404, "no carrier " + carrier.getAsString());
            }
        }
        load.add("entities", entities);
        load.addProperty("status", "ASSIGNED_TO_CARRIER");
        return load;
    }

    private Object changeStatus(Call call) throws Exception {
        portalUser(call);
        JsonObject load = load(call, "key");
        load.addProperty("status", call.required("status"));
        return load;
    }
}
