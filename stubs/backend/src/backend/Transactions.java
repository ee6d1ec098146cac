// Part of the backend stand-in (see Backend.java): the transactions service of the carrier app
// (transactions_api_module's TransactionApiModuleController, GetJobDetailsController, the load
// status by key and the document status). Loads (the store's "loads", seeded) are kept in the JSON
// shape of the app's TransactionModel; loads of one job share its jobKey, and a job's load that no
// carrier or partner holds yet is free (offered in the marketplace). Bids are kept in "bids", one
// per job and carrier ("key" is the carrier's account key).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Transactions {
    /** The trip of each kind of load, status by status (the app's EnumShipmentStatus order). */
    private static final List<String> DOMESTIC = List.of("HEADING_TO_PICKING_UP_LOCATION", "AT_PICKUP_LOCATION",
            "HEADING_TO_DROP_OFF_LOCATION", "AT_DROP_OFF_LOCATION", "COMPLETED");
    private static final List<String> CROSS_BORDER = List.of("HEADING_TO_PICKING_UP_LOCATION", "AT_PICKUP_LOCATION",
            "HEADING_TO_BORDERS_LOCATION", "AT_BORDER_LOCATION", "HEADING_TO_DROP_OFF_LOCATION", "AT_DROP_OFF_LOCATION", "COMPLETED");
    private static final List<String> PORTS = List.of("HEADING_TO_GATE_OUT_LOCATION", "PICKING_UP_CONTAINER",
            "HEADING_TO_GENSET_LOCATION", "AT_GENSET_LOCATION", "HEADING_TO_BOSLA_LOCATION", "AT_BOSLA_LOCATION",
            "HEADING_TO_DROP_OFF_LOCATION", "AT_DROP_OFF_LOCATION", "HEADING_TO_STAGING_DEPOT", "AT_STAGING_DEPOT",
            "HEADING_TO_EMPTY_CONTAINER_DEPOT", "AT_EMPTY_CONTAINER_DEPOT", "HEADING_TO_GATE_IN_LOCATION",
            "DROPPING_OFF_CONTAINER", "COMPLETED");
    private static final List<String> NOT_STARTED = List.of("NEW", "ASSIGNED_TO_PARTNER", "ASSIGNED_TO_CARRIER");
    private static final List<String> FINISHED = List.of("COMPLETED", "CANCELLED");
    /** The app's EnumGeofenceEvent.IN value: the truck entered a stop's fence. */
    private static final String GEOFENCE_IN = "gfe5uz9kawnxr";
    /** The app's EnumFulFilledByType keys by constant. */
    private static final Map<String, String> FULFILLED_BY = Map.of("EVDEZO", "fbab26eb58a8479552", "MY_VENDORS", "fbcda6678b4033ad6c");
    private static final String CARRIER_ROLE = "rl29823";
    /** The app's EnumCountry names by the countries' keys. */
    private static final Map<String, String> COUNTRIES = Map.of("eg", "Egypt", "sa", "Saudi", "pk", "Pakistan", "ae", "UAE",
            "bh", "Bahrain", "om", "Oman", "qa", "Qatar", "kw", "Kuwait", "jo", "Jordan");

    private final Store store;
    private final Tokens tokens;

    private Transactions(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Transactions t = new Transactions(store, tokens);
        router.add("POST", "/api/transactions/GetTransactions", call -> t.list(call, false));
        router.add("POST", "/api/bids/GetBidsHistory", call -> t.list(call, true));
        router.add("POST", "/api/transactions/GetCurrentTransactions", t::current);
        router.add("POST", "/api/transactions/GetTransactionDetails", call -> t.view(t.load(call, "transactionKey")));
        router.add("GET", "/api/transactions/GetTransactionStatusByKey", t::statusByKey);
        router.add("POST", "/api/jobs/GetAvailableTransactions", t::availableTransactions);
        router.add("POST", "/api/transactions/ChangeStatus", t::changeStatus);
        router.add("POST", "/api/transactions/UpdateGeofence", t::geofence);
        router.add("POST", "/api/bids/AddBids", t::addBids);
        router.add("POST", "/api/bids/GetJobsBids", t::jobsBids);
        router.add("POST", "/api/bids/GetPartnerJobBids", t::partnerJobBids);
        router.add("POST", "/api/carriers/GetSuggestedCarriers", t::suggestedCarriers);
        router.add("POST", "/api/transactions/AssignCarriers", t::assignCarriers);
        router.add("POST", "/api/transactions/GetDashboard", t::dashboard);
        router.add("POST", "/api/Documents/ChangeDocumentsStatus", t::documentsStatus);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        JsonElement v = o.get(field);
        if (v != null && v.isJsonArray()) v.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonObject stop(JsonObject load, boolean first) {
        JsonArray stops = load.getAsJsonArray("addressesList");
        return stops == null || stops.isEmpty() ? new JsonObject() : stops.get(first ? 0 : stops.size() - 1).getAsJsonObject();
    }

    private static String cityKey(JsonObject stop) {
        return stop.has("city") ? str(stop.getAsJsonObject("city"), "key") : "";
    }

    private JsonObject load(Call call, String field) throws Exception {
        JsonObject load = store.find("loads", "key", call.required(field));
        if (load == null) throw Call.fail(404, "no load " + call.param(field));
        return load;
    }

    private static boolean free(JsonObject load) {
        return str(load, "enumShiftStatus").equals("NEW") && strings(load, "carriersKeys").isEmpty() && str(load, "partnerKey").isEmpty();
    }

    private List<JsonObject> loads(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("loads")) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private int freeLoads(String jobKey) {
        return loads(l -> str(l, "jobKey").equals(jobKey) && free(l)).size();
    }

    private List<JsonObject> bids(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("bids")) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The load as the app reads it, with its job's free loads and bids counted now. */
    private JsonObject view(JsonObject load) {
        JsonObject out = load.deepCopy();
        String job = str(load, "jobKey");
        out.addProperty("numberOfAvailableTransactions", freeLoads(job));
        out.addProperty("numberOfBids", bids(b -> str(b, "jobKey").equals(job)).size());
        // a stop is named as its address reads
        if (out.has("addressesList")) out.getAsJsonArray("addressesList").forEach(s -> {
            if (!s.getAsJsonObject().has("name") && s.getAsJsonObject().has("address")) s.getAsJsonObject().add("name", s.getAsJsonObject().get("address"));
        });
        // an offer (offerExpiresAt) tells the time left to answer it, in milliseconds
        if (load.has("offerExpiresAt")) {
            long left = Duration.between(LocalDateTime.now(), LocalDateTime.parse(str(load, "offerExpiresAt"))).toMillis();
            out.add("timerMetadata", wrap("originTime", new JsonPrimitive(Math.max(0, left))));
        }
        return out;
    }

    private static JsonObject wrap(String field, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(field, value);
        return out;
    }

    /** The carrier accounts of the partner (those of its entity with the carrier role). */
    private List<String> carriersOf(JsonObject partner) {
        String entity = partner.getAsJsonArray("roles").get(0).getAsJsonObject().get("entityKey").getAsString();
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.list("accounts")) {
            JsonObject role = e.getAsJsonObject().getAsJsonArray("roles").get(0).getAsJsonObject();
            if (role.get("entityKey").getAsString().equals(entity) && strings(role, "roleKeys").contains(CARRIER_ROLE)
                    && !e.getAsJsonObject().get("accountKey").equals(partner.get("accountKey"))) {
                out.add(e.getAsJsonObject().get("accountKey").getAsString());
            }
        }
        // and the drivers its fleet lists (partner/GetsUsers), account or not
        for (JsonElement e : store.list("fleetCarriers")) {
            if (str(e.getAsJsonObject(), "partnerKey").equals(str(partner, "accountKey")) && !out.contains(str(e.getAsJsonObject(), "key"))) out.add(str(e.getAsJsonObject(), "key"));
        }
        return out;
    }

    /** The account's country (an EnumCountry name): that whose mobileRegex its number, less its leading 0, matches. */
    private String countryOf(JsonObject account) {
        String mobile = str(account, "mobileNumber").replaceFirst("^0", "");
        for (JsonElement c : store.list("countries")) {
            if (mobile.matches(str(c.getAsJsonObject(), "mobileRegex"))) return COUNTRIES.getOrDefault(str(c.getAsJsonObject(), "key"), "");
        }
        return "";
    }

    // ---- lists ---------------------------------------------------------------------------------

    /** Whether the load passes the filter the request carries (the app's ShipmentsFilterModel). */
    private static boolean matches(JsonObject load, JsonObject f) {
        String type = str(load, "enumTransactionType");
        List<String> tabs = new ArrayList<>(Arrays.asList(str(f, "enumTransactionType"), str(f, "secondTransactionType")));
        tabs.removeIf(String::isEmpty);
        if (!tabs.isEmpty() && !tabs.contains(type)) return false;
        if (!in(f, "transactionTypes", type) || !in(f, "vehicles", str(load.getAsJsonObject("vehicleType"), "key"))
                || !in(f, "commodities", str(load.getAsJsonObject("commodityModel"), "key"))
                || !in(f, "statuses", str(load, "enumShiftStatus"))
                || !in(f, "pickupCities", cityKey(stop(load, true))) || !in(f, "dropOffCities", cityKey(stop(load, false)))
                || !in(f, "fulfilledBy", FULFILLED_BY.getOrDefault(str(load, "fulfilledBy"), ""))) return false;
        if (!str(f, "shipmentId").isEmpty() && !str(f, "shipmentId").equals(str(load, "id"))) return false;
        String date = str(stop(load, true), "dateTime");
        if (!str(f, "from").isEmpty() && date.compareTo(str(f, "from")) < 0) return false;
        if (!str(f, "to").isEmpty() && date.compareTo(str(f, "to")) > 0) return false;
        if (f.has("isRecommended") && f.get("isRecommended").getAsBoolean() && !(load.has("isRecommended") && load.get("isRecommended").getAsBoolean())) return false;
        if (f.has("isMyShippers") && f.get("isMyShippers").getAsBoolean()
                && !strings(f, "entities").contains(str(load.getAsJsonObject("shipperModel"), "entityKey"))) return false;
        boolean expired = load.has("isExpired") && load.get("isExpired").getAsBoolean();
        return !expired || (f.has("includeExpiredLoads") && f.get("includeExpiredLoads").getAsBoolean());
    }

    /** True when the filter has no such list, or the value is in it. */
    private static boolean in(JsonObject f, String field, String value) {
        List<String> allowed = strings(f, field);
        return allowed.isEmpty() || allowed.contains(value);
    }

    /**
     * One page (page from 1, pageSize loads, in id order) of the list the type names: the
     * marketplace (a job's first free load), the caller's loads as carrier or as partner, or (for
     * the bids history) the jobs the caller bid on, each with its bid's status.
     */
    private Object list(Call call, boolean bidsHistory) throws Exception {
        JsonObject f = call.json();
        String caller = str(tokens.account(call), "accountKey");
        String country = countryOf(tokens.account(call));
        // a partner may ask for a driver of its fleet's loads (accountKey), no other account's
        String asked = str(f, "accountKey");
        JsonObject driver = asked.isEmpty() || asked.equals(caller) ? null : store.find("fleetCarriers", "key", asked);
        if (!asked.isEmpty() && !asked.equals(caller) && (driver == null || !str(driver, "partnerKey").equals(caller))) {
            throw Call.fail(403, "loads of another account");
        }
        String account = driver == null ? caller : asked;
        String type = call.required("type");
        int page = Integer.parseInt(call.required("page").replaceAll("\\.0$", ""));
        int size = f.has("pageSize") ? f.get("pageSize").getAsInt() : 20;
        if (page < 1 || size < 1) throw Call.fail(400, "page and pageSize start from 1");
        List<String> jobs = new ArrayList<>();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject load : loads(l -> matches(l, f))) {
            String job = str(load, "jobKey");
            JsonObject view = view(load);
            if (bidsHistory) {
                List<JsonObject> mine = bids(b -> str(b, "jobKey").equals(job) && (str(b, "key").equals(account) || str(b, "partnerKey").equals(account)));
                if (mine.isEmpty() || jobs.contains(job)) continue;
                view.addProperty("bidStatus", str(mine.get(0), "status"));
            } else if (type.contains("AvailableShipment")) {
                if (!free(load) || jobs.contains(job) || !str(load, "enumCountry").equals(country)) continue;
            } else if (type.contains("Partner")) {
                if (!str(load, "partnerKey").equals(account)) continue;
            } else if (!strings(load, "carriersKeys").contains(account) && !str(load, "partnerKey").equals(account)) {
                continue;
            }
            jobs.add(job);
            result.add(view);
        }
        JsonArray pageOut = new JsonArray();
        result.stream().skip((long) (page - 1) * size).limit(size).forEach(pageOut::add);
        return wrap("transactions", pageOut);
    }

    /** The caller's loads that are not finished, those in trip first. */
    private Object current(Call call) throws Exception {
        String account = str(tokens.account(call), "accountKey");
        JsonArray out = new JsonArray();
        List<JsonObject> mine = loads(l -> strings(l, "carriersKeys").contains(account) && !FINISHED.contains(str(l, "enumShiftStatus")));
        mine.sort((a, b) -> Boolean.compare(NOT_STARTED.contains(str(a, "enumShiftStatus")), NOT_STARTED.contains(str(b, "enumShiftStatus"))));
        mine.forEach(l -> out.add(view(l)));
        return wrap("transactions", out);
    }

    private Object statusByKey(Call call) throws Exception {
        return wrap("status", new JsonPrimitive(str(load(call, "transactionKey"), "enumShiftStatus")));
    }

    private Object availableTransactions(Call call) throws Exception {
        return wrap("numberOfAvailableTransactions", new JsonPrimitive(freeLoads(str(load(call, "transactionKey"), "jobKey"))));
    }

    // ---- the trip --------------------------------------------------------------------------------

    private JsonObject carriedLoad(Call call, String carrierKey) throws Exception {
        JsonObject load = load(call, "transactionKey");
        if (!strings(load, "carriersKeys").contains(carrierKey) && !str(load, "partnerKey").equals(carrierKey)) {
            throw Call.fail(403, "the load is not the caller's");
        }
        return load;
    }

    /**
     * Moves the load to the next status of its trip; any other status (a jump, a step back, or a
     * change of a finished load) is refused with 409. The stop order and where it happened are kept.
     */
    private Object changeStatus(Call call) throws Exception {
        JsonObject load = carriedLoad(call, str(tokens.account(call), "accountKey"));
        String status = call.required("status");
        String current = str(load, "enumShiftStatus");
        String type = str(load, "enumTransactionType");
        List<String> trip = type.equals("CrossBorder") ? CROSS_BORDER : type.equals("Import") || type.equals("Export") ? PORTS : DOMESTIC;
        int at = NOT_STARTED.contains(current) ? -1 : trip.indexOf(current);
        if (FINISHED.contains(current) || at + 1 >= trip.size() || !trip.get(at + 1).equals(status)) {
            throw Call.fail(409, "a load at " + current + " cannot move to " + status);
        }
        load.addProperty("enumShiftStatus", status);
        load.addProperty("order", Integer.parseInt(call.required("order").replaceAll("\\.0$", "")));
        if (status.equals("COMPLETED")) load.addProperty("enumPaymentStatus", "PENDING_POD_UPLOAD");
        JsonObject step = call.json().deepCopy();
        step.addProperty("time", LocalDateTime.now().withNano(0).toString());
        if (!load.has("statusHistory")) load.add("statusHistory", new JsonArray());
        load.getAsJsonArray("statusHistory").add(step);
        return view(load);
    }

    /** Records a truck entering or leaving a stop's fence; the load is geofenced while inside one. */
    private Object geofence(Call call) throws Exception {
        String carrier = call.required("carrierKey");
        JsonObject load = carriedLoad(call, carrier);
        String address = call.required("addressKey");
        boolean known = false;
        for (JsonElement s : load.getAsJsonArray("addressesList")) known |= str(s.getAsJsonObject(), "key").equals(address);
        if (!known) throw Call.fail(404, "no stop " + address + " on the load");
        if (!load.has("geofenceEvents")) load.add("geofenceEvents", new JsonArray());
        load.getAsJsonArray("geofenceEvents").add(call.json().deepCopy());
        load.addProperty("isGeofenced", call.required("eventType").equals(GEOFENCE_IN));
        return view(load);
    }

    private Object documentsStatus(Call call) throws Exception {
        JsonObject load = load(call, "TransactionKey");
        load.addProperty("documentsStatus", call.required("Status"));
        return view(load);
    }

    // ---- bids and assignments --------------------------------------------------------------------

    /**
     * Bids on a job for the carriers given: a carrier for itself, or a partner for its own
     * carriers. An Evdezo bid is at the load's price and bonus, a Custom one at its own price
     * (above 0). An Evdezo bid on a load open to instant booking is approved at once and takes one
     * of the job's free loads per carrier.
     */
    private Object addBids(Call call) throws Exception {
        JsonObject caller = tokens.account(call);
        String account = str(caller, "accountKey");
        JsonObject body = call.json();
        String jobKey = call.required("jobKey");
        String partner = str(body, "partnerKey");
        List<JsonObject> free = loads(l -> str(l, "jobKey").equals(jobKey) && free(l));
        if (free.isEmpty()) throw Call.fail(409, "the job has no free load");
        JsonArray carriers = body.getAsJsonArray("carriers");
        if (carriers == null || carriers.isEmpty()) throw Call.fail(400, "carriers is required");
        if (!partner.isEmpty() && !partner.equals(account)) throw Call.fail(403, "bids for another partner");
        List<String> own = partner.isEmpty() ? List.of(account) : carriersOf(caller);
        boolean evdezo = str(body, "bidType").equals("Evdezo");
        boolean instant = evdezo && body.has("isEligibleForInstantBooking") && body.get("isEligibleForInstantBooking").getAsBoolean();
        if (instant && carriers.size() > free.size()) throw Call.fail(409, "more carriers than free loads");
        JsonArray made = new JsonArray();
        for (JsonElement element : carriers) {
            JsonObject request = element.getAsJsonObject();
            String carrier = str(request, "carrierKey");
            if (!own.contains(carrier)) throw Call.fail(403, "not the caller's carrier: " + carrier);
            if (!bids(b -> str(b, "jobKey").equals(jobKey) && str(b, "key").equals(carrier)).isEmpty()) {
                throw Call.fail(409, carrier + " already bid on " + jobKey);
            }
            double price = evdezo ? free.get(0).get("price").getAsDouble() + free.get(0).get("bonus").getAsDouble()
                    : request.get("price").getAsDouble();
            if (price <= 0) throw Call.fail(400, "a custom bid needs a price");
            JsonObject account1 = Drivers.accountOf(store, carrier);
            JsonObject bid = new JsonObject();
            bid.addProperty("key", carrier);
            bid.addProperty("jobKey", jobKey);
            bid.addProperty("partnerKey", partner);
            bid.addProperty("fullName", str(account1, "fullName"));
            bid.addProperty("mobileNumber", str(account1, "mobileNumber"));
            bid.addProperty("price", price);
            bid.addProperty("bidType", str(body, "bidType"));
            bid.addProperty("legType", str(request, "legType"));
            bid.addProperty("status", instant ? "Approved" : "Pending");
            if (instant) {
                JsonObject load = free.remove(0);
                JsonArray keys = new JsonArray();
                keys.add(carrier);
                load.add("carriersKeys", keys);
                load.addProperty("partnerKey", partner);
                load.addProperty("enumShiftStatus", "ASSIGNED_TO_CARRIER");
                load.add("carrierModel", wrap("key", new JsonPrimitive(carrier)));
                load.getAsJsonObject("carrierModel").addProperty("fullName", str(account1, "fullName"));
                load.getAsJsonObject("carrierModel").addProperty("mobileNumber", str(account1, "mobileNumber"));
                bid.addProperty("transactionKey", str(load, "key"));
            }
            store.list("bids").add(bid);
            made.add(bid);
        }
        return wrap("bids", made);
    }

    private Object jobsBids(Call call) throws Exception {
        JsonObject body = call.json();
        List<String> jobs = strings(body, "jobsKeys");
        List<String> accounts = strings(body, "accountsKeys");
        JsonArray out = new JsonArray();
        bids(b -> jobs.contains(str(b, "jobKey")) && accounts.contains(str(b, "key"))).forEach(out::add);
        return wrap("bids", out);
    }

    private Object partnerJobBids(Call call) throws Exception {
        String account = str(tokens.account(call), "accountKey");
        String job = call.required("jobKey");
        JsonArray out = new JsonArray();
        bids(b -> str(b, "jobKey").equals(job) && str(b, "partnerKey").equals(account)).forEach(out::add);
        return wrap("bids", out);
    }

    /** The partner's carriers that are not on a trip and whose truck is of the load's type. */
    private Object suggestedCarriers(Call call) throws Exception {
        JsonObject load = load(call, "transactionKey");
        String vehicle = str(load.getAsJsonObject("vehicleType"), "key");
        JsonArray out = new JsonArray();
        for (String carrier : carriersOf(tokens.account(call))) {
            boolean busy = !loads(l -> strings(l, "carriersKeys").contains(carrier)
                    && !NOT_STARTED.contains(str(l, "enumShiftStatus")) && !FINISHED.contains(str(l, "enumShiftStatus"))).isEmpty();
            JsonObject truck = store.find("trucks", "driverKey", carrier);
            if (!busy && truck != null && str(truck, "truckInfo").equals(vehicle)) out.add(carrier);
        }
        return wrap("carriersKeys", out);
    }

    /**
     * Gives the partner's load to its carriers (one load takes one carrier: 412 for more); the load
     * is then assigned to a carrier.
     */
    private Object assignCarriers(Call call) throws Exception {
        JsonObject caller = tokens.account(call);
        JsonObject load = load(call, "transactionKey");
        if (!str(load, "partnerKey").equals(str(caller, "accountKey"))) throw Call.fail(403, "not the partner's load");
        if (FINISHED.contains(str(load, "enumShiftStatus")) || !NOT_STARTED.contains(str(load, "enumShiftStatus"))) {
            throw Call.fail(409, "the load is on its way or finished");
        }
        List<String> carriers = strings(call.json(), "carriersKeys");
        if (carriers.isEmpty()) throw Call.fail(400, "carriersKeys is required");
        if (carriers.size() > 1) throw Call.fail(412, "one load takes one carrier");
        if (!carriersOf(caller).contains(carriers.get(0))) throw Call.fail(403, "not the partner's carrier");
        JsonObject account = Drivers.accountOf(store, carriers.get(0));
        load.add("carriersKeys", call.json().get("carriersKeys"));
        load.addProperty("carrierNetPrice", call.json().get("price").getAsDouble());
        load.addProperty("enumShiftStatus", "ASSIGNED_TO_CARRIER");
        load.add("carrierModel", wrap("key", account.get("accountKey")));
        load.getAsJsonObject("carrierModel").add("fullName", account.get("fullName"));
        load.getAsJsonObject("carrierModel").add("mobileNumber", account.get("mobileNumber"));
        return view(load);
    }

    /**
     * The caller's completed loads picked up from..to ("yyyy-MM-dd"): how many, their weight, the
     * average rating given, trips per day and per carrier.
     */
    private Object dashboard(Call call) throws Exception {
        String account = str(tokens.account(call), "accountKey");
        String from = call.required("from"), to = call.required("to") + "T23:59:59";
        List<JsonObject> done = loads(l -> str(l, "enumShiftStatus").equals("COMPLETED")
                && (strings(l, "carriersKeys").contains(account) || str(l, "partnerKey").equals(account))
                && str(stop(l, true), "dateTime").compareTo(from) >= 0 && str(stop(l, true), "dateTime").compareTo(to) <= 0);
        double weights = 0, ratings = 0;
        int rated = 0;
        Map<String, Integer> days = new LinkedHashMap<>(), carriers = new LinkedHashMap<>();
        for (JsonObject l : done) {
            weights += l.get("weight").getAsDouble();
            if (l.has("rating")) {
                ratings += l.get("rating").getAsDouble();
                rated++;
            }
            days.merge(str(stop(l, true), "dateTime").substring(0, 10), 1, Integer::sum);
            // each load's carrier named from its account (a fleet driver's as its fleet names it)
            List<String> keys = strings(l, "carriersKeys");
            carriers.merge(str(keys.isEmpty() ? null : Drivers.accountOf(store, keys.get(0)), "fullName"), 1, Integer::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("numberOfTrips", done.size());
        out.addProperty("totalWeights", weights);
        out.addProperty("rating", rated == 0 ? 0 : ratings / rated);
        JsonObject dayCounts = new JsonObject(), carrierCounts = new JsonObject();
        days.forEach(dayCounts::addProperty);
        carriers.forEach(carrierCounts::addProperty);
        out.add("shipmentDays", dayCounts);
        out.add("topCarriers", carrierCounts);
        return out;
    }
}
