// Part of the backend stand-in (see Backend.java): what the load details screens read and change
// beside the load itself. Shipment documents (storage service), comments (comments service),
// deposits and the financial breakdown (financials service), the reasons for cancelling, rejecting
// or confirming a load and those actions (transactions service). Loads are the store's "loads"
// (a load's "fees": name, amount, reducer 1|-1 make its breakdown); reasons ("loadActionReasons":
// key, name, icon, action cancel|reject|confirm) and load deposits ("loadDeposits": loadKey,
// typeKey, value, status 0 pending|1 approved|2 rejected) come from the seed too.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.util.Base64;

/**
 * Answers the load details endpoints from Store lists. register binds each route to one
 * LoadDetails, and reasons and act serve the cancel, reject and confirm routes through a fixed
 * action name. Ten of the eleven handlers call Tokens first, and nine look the load up with load,
 * which answers 404 for an unknown key, before reading or extending another list for it. upload
 * numbers each document as the size of loadDocuments plus one and builds its URL from DOCUMENTS,
 * and image serves that document back decoded from Base64. breakdown starts from the rounded
 * price, adds any bonus and each fee times its reducer, and subtracts only deposits with status 1:
 * a price of 1000, a fee of 50 with reducer -1 and an approved deposit of "200" give a total of
 * 950 and a remaining price of 750.
 */
final class LoadDetails {
    private static final String DOCUMENTS = "https://storage.services.example/api/transaction/documents/";

    private final Store store;
    private final Tokens tokens;

    private LoadDetails(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        LoadDetails d = new LoadDetails(store, tokens);
        router.add("POST", "/api/transaction/getTransactionDocuments", d::documents);
        router.add("POST", "/api/transaction/upload", d::upload);
        router.add("GET", "/api/transaction/documents/{loadKey}/{number}", d::image);
        router.add("POST", "/api/Comments/GetTransactionComments", d::comments);
        router.add("POST", "/api/Comments/AddComment", d::addComment);
        router.add("POST", "/api/Deposits/GetTransactionDeposits", d::deposits);
        router.add("POST", "/api/Deposits/RequestDeposit", d::requestDeposit);
        router.add("POST", "/api/Transactions/GetTransactionFullFinancialBreakdown", d::breakdown);
        router.add("POST", "/api/transactions/GetCarrierCancellationReasons", call -> d.reasons(call, "cancel"));
        router.add("POST", "/api/transactions/GetPartnerCancellationReasons", call -> d.reasons(call, "reject"));
        router.add("GET", "/api/transactions/GetConfirmationReasons", call -> d.reasons(call, "confirm"));
        router.add("POST", "/api/transactions/CancelTransactionByCarrier", call -> d.act(call, "cancel"));
        router.add("POST", "/api/transactions/RejectTransactionByPartner", call -> d.act(call, "reject"));
        router.add("POST", "/api/transactions/ConfirmTransaction", call -> d.act(call, "confirm"));
        router.add("POST", "/api/transactions/CancelTransactionRequest", d::cancelRequest);
    }

    /** The load named by the call's field, 404 when there is none. */
    private JsonObject load(Call call, String field) throws Exception {
        JsonObject load = store.find("loads", "key", call.required(field));
        if (load == null) throw Call.fail(404, "no load " + call.param(field));
        return load;
    }

    private static boolean is(JsonObject o, String field, String value) {
        JsonElement v = o.get(field);
        return v != null && !v.isJsonNull() && v.getAsString().equals(value);
    }

    private Object documents(Call call) throws Exception {
        tokens.check(call);
        String loadKey = load(call, "key").get("key").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement item : store.list("loadDocuments")) {
            JsonObject d = item.getAsJsonObject();
            if (is(d, "loadKey", loadKey)) {
                JsonObject doc = new JsonObject();
                doc.addProperty("url", DOCUMENTS + loadKey + "/" + d.get("number").getAsInt());
                doc.add("type", d.get("type"));
                out.add(doc);
            }
        }
        return out;
    }

    /** Stores each document that carries an image, and answers the new documents' URLs (the legacy home names the load AccountKey). */
    private Object upload(Call call) throws Exception {
        tokens.check(call);
        String loadKey = load(call, call.param("referenceKey") == null ? "AccountKey" : "referenceKey").get("key").getAsString();
        JsonArray documents = call.json().getAsJsonArray("Documents");
        if (documents == null || documents.isEmpty()) throw Call.fail(400, "Documents is required");
        JsonArray urls = new JsonArray();
        for (JsonElement item : documents) {
            JsonObject d = item.getAsJsonObject();
            if (!d.has("Object") || !d.has("Type")) throw Call.fail(400, "each document needs Type and Object");
            Base64.getMimeDecoder().decode(d.get("Object").getAsString());
            JsonObject stored = new JsonObject();
            int number = store.list("loadDocuments").size() + 1;
            stored.addProperty("loadKey", loadKey);
            stored.addProperty("number", number);
            stored.add("type", d.get("Type"));
            stored.add("image", d.get("Object"));
            store.list("loadDocuments").add(stored);
            urls.add(DOCUMENTS + loadKey + "/" + number);
        }
        return urls;
    }

    private Object image(Call call) throws Exception {
        for (JsonElement item : store.list("loadDocuments")) {
            JsonObject d = item.getAsJsonObject();
            if (is(d, "loadKey", call.param("loadKey")) && is(d, "number", call.param("number"))) {
                return Base64.getMimeDecoder().decode(d.get("image").getAsString());
            }
        }
        throw Call.fail(404, "no such document");
    }

    /** A load's comments, oldest first, one page of PageSize from PageNumber (from 1). */
    private Object comments(Call call) throws Exception {
        tokens.check(call);
        String loadKey = load(call, "TransactionKey").get("key").getAsString();
        JsonObject paging = call.json().getAsJsonObject("Paging");
        int page = paging == null ? 1 : paging.get("PageNumber").getAsInt();
        int size = paging == null ? Integer.MAX_VALUE : paging.get("PageSize").getAsInt();
        JsonArray all = new JsonArray();
        for (JsonElement item : store.list("loadComments")) {
            if (is(item.getAsJsonObject(), "loadKey", loadKey)) all.add(item);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    private Object addComment(Call call) throws Exception {
        JsonObject account = tokens.account(call);
        String loadKey = load(call, "TransactionKey").get("key").getAsString();
        String text = call.required("Comment").trim();
        if (text.isEmpty()) throw Call.fail(400, "the comment is empty");
        JsonObject comment = new JsonObject();
        comment.addProperty("loadKey", loadKey);
        comment.add("commenterKey", account.get("accountKey"));
        comment.add("commenterName", account.get("fullName"));
        comment.addProperty("entityName", entityName(account));
        comment.addProperty("comment", text);
        comment.addProperty("date", Instant.now().toString());
        store.list("loadComments").add(comment);
        return comment;
    }

    /** The name of the account's entity: its fleet's (the partner profile's of that entity), else its own. */
    private String entityName(JsonObject account) {
        String entity = account.getAsJsonArray("roles").get(0).getAsJsonObject().get("entityKey").getAsString();
        JsonObject fleet = store.find("partnerProfiles", "partnerEntityKey", entity);
        return (fleet == null ? account.get("fullName") : fleet.get("partnerEntityName")).getAsString();
    }

    private Object deposits(Call call) throws Exception {
        tokens.check(call);
        String loadKey = load(call, "TransactionKey").get("key").getAsString();
        String language = call.header("x-sft-culture") != null && call.header("x-sft-culture").startsWith("ar") ? "ar" : "en";
        JsonArray out = new JsonArray();
        for (JsonElement item : store.list("loadDeposits")) {
            JsonObject d = item.getAsJsonObject();
            if (!is(d, "loadKey", loadKey)) continue;
            JsonObject type = store.find("deposits", "key", d.get("typeKey").getAsString());
            JsonObject depositType = new JsonObject();
            depositType.add("key", d.get("typeKey"));
            depositType.add("name", type == null ? d.get("typeKey") : type.getAsJsonObject("name").get(language));
            JsonObject deposit = new JsonObject();
            deposit.add("value", d.get("value"));
            deposit.add("status", d.get("status"));
            deposit.add("depositType", depositType);
            out.add(deposit);
        }
        return out;
    }

    /** A new pending deposit; 452/453/454 when the load is already paid to the carrier or invoiced. */
    private Object requestDeposit(Call call) throws Exception {
        tokens.check(call);
        JsonObject load = load(call, "TransactionKey");
        boolean paid = load.has("paidToCarrier") && load.get("paidToCarrier").getAsBoolean();
        boolean invoiced = load.has("invoiced") && load.get("invoiced").getAsBoolean();
        if (paid && invoiced) throw Call.fail(454, "the load is invoiced and paid");
        if (invoiced) throw Call.fail(453, "the load is invoiced");
        if (paid) throw Call.fail(452, "the load is paid to the carrier");
        String typeKey = call.required("DepositTypeKey");
        if (store.find("deposits", "key", typeKey) == null) throw Call.fail(400, "no deposit type " + typeKey);
        double value;
        try {
            value = Double.parseDouble(call.required("Value"));
        } catch (NumberFormatException e) {
            throw Call.fail(400, "Value is not a number");
        }
        JsonObject deposit = new JsonObject();
        deposit.add("loadKey", load.get("key"));
        deposit.addProperty("typeKey", typeKey);
        deposit.addProperty("value", call.required("Value"));
        deposit.addProperty("amount", value);
        deposit.addProperty("status", 0);
        store.list("loadDeposits").add(deposit);
        return deposit;
    }

    /**
     * The load's price, then its fees and deductions; deposits are the approved deposits, the total
     * is what the events add up to, and the remaining price is the total less the deposits.
     */
    private Object breakdown(Call call) throws Exception {
        tokens.check(call);
        JsonObject load = load(call, "TransactionKey");
        String loadKey = load.get("key").getAsString();
        JsonArray events = new JsonArray();
        long total = Math.round(load.get("price").getAsDouble());
        events.add(event("Load price", total, 1));
        long bonus = load.has("bonus") ? Math.round(load.get("bonus").getAsDouble()) : 0;
        if (bonus != 0) events.add(event("Bonus", bonus, 1));
        total += bonus;
        JsonArray fees = load.has("fees") ? load.getAsJsonArray("fees") : new JsonArray();
        for (JsonElement item : fees) {
            JsonObject e = item.getAsJsonObject();
            long amount = e.get("amount").getAsLong();
            int reducer = e.get("reducer").getAsInt();
            total += reducer * amount;
            events.add(event(e.get("name").getAsString(), amount, reducer));
        }
        long deposits = 0;
        for (JsonElement item : store.list("loadDeposits")) {
            JsonObject d = item.getAsJsonObject();
            if (is(d, "loadKey", loadKey) && d.get("status").getAsInt() == 1) deposits += Math.round(Double.parseDouble(d.get("value").getAsString()));
        }
        JsonObject out = new JsonObject();
        out.add("events", events);
        out.addProperty("transactionDeposits", deposits);
        out.addProperty("transactionTotalPrice", total);
        out.addProperty("transactionRemainingPrice", total - deposits);
        return out;
    }

    private static JsonObject event(String name, long amount, int reducer) {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        JsonObject event = new JsonObject();
        event.add("category", category);
        event.addProperty("amount", amount);
        event.addProperty("reducer", reducer);
        return event;
    }

    private Object reasons(Call call, String action) {
        tokens.check(call);
        JsonArray out = new JsonArray();
        for (JsonElement item : store.list("loadActionReasons")) {
            JsonObject r = item.getAsJsonObject();
            if (!is(r, "action", action)) continue;
            JsonObject reason = new JsonObject();
            reason.add("key", r.get("key"));
            reason.add("name", r.get("name"));
            reason.add("icon", r.get("icon"));
            out.add(reason);
        }
        return out;
    }

    /**
     * Cancels (carrier), rejects (partner) or confirms a load with one of that action's reasons; the
     * caller must be assigned to the load, and the "other" reason needs a description. Cancelling or
     * rejecting takes the caller off the load, which is then new again; confirming marks it confirmed.
     */
    private Object act(Call call, String action) throws Exception {
        String accountKey = tokens.account(call).get("accountKey").getAsString();
        JsonObject load = load(call, "TransactionKey");
        JsonObject reason = store.find("loadActionReasons", "key", call.required("Reason"));
        if (reason == null || !is(reason, "action", action)) throw Call.fail(400, "not a reason to " + action);
        if (reason.has("other") && reason.get("other").getAsBoolean() && call.param("Description") == null) {
            throw Call.fail(400, "Description is required for this reason");
        }
        boolean assigned = is(load, "partnerKey", accountKey);
        for (String field : new String[] {"carriersKeys", "entities"}) {
            JsonArray carriers = load.has(field) && load.get(field).isJsonArray() ? load.getAsJsonArray(field) : null;
            if (carriers == null || !carriers.contains(new JsonPrimitive(accountKey))) continue;
            assigned = true;
            if (!action.equals("confirm")) carriers.remove(new JsonPrimitive(accountKey));
        }
        if (!assigned) throw Call.fail(403, "the load is not assigned to this account");
        if (action.equals("confirm")) {
            load.addProperty("isAlreadyConfirmed", true);
        } else {
            if (is(load, "partnerKey", accountKey)) {
                load.remove("partnerKey");
                load.remove("carriersKeys");
            }
            if (!load.has("carriersKeys") || load.getAsJsonArray("carriersKeys").isEmpty()) load.remove("carrierModel");
            load.addProperty(load.has("enumShiftStatus") ? "enumShiftStatus" : "status", "NEW");
        }
        JsonObject record = new JsonObject();
        record.add("loadKey", load.get("key"));
        record.addProperty("accountKey", accountKey);
        record.addProperty("action", action);
        record.add("reason", reason.get("key"));
        record.addProperty("note", call.param("Description"));
        store.list("loadActions").add(record);
        return record;
    }

    /** Withdraws the caller's pending bid (its request) on the load's job. */
    private Object cancelRequest(Call call) throws Exception {
        String accountKey = tokens.account(call).get("accountKey").getAsString();
        JsonObject load = load(call, "TransactionKey");
        boolean removed = store.list("bids").asList().removeIf(item -> {
            JsonObject bid = item.getAsJsonObject();
            return is(bid, "jobKey", load.has("jobKey") ? load.get("jobKey").getAsString() : "")
                    && (is(bid, "key", accountKey) || is(bid, "partnerKey", accountKey)) && is(bid, "status", "Pending");
        });
        if (!removed) throw Call.fail(404, "no pending request of this account");
        return load;
    }
}
