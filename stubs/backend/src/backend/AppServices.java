// Part of the backend stand-in (see Backend.java): the services the carrier app package
// (com.elvinex.carrier) calls itself: the app version check ("appVersions"), the tracking service
// (the trip tracking status a carrier polls, and the GPS points it uploads, which move the account's
// entry in "carrierLocations"), the loads nearest to a place, the current trip, the last completed
// trip still to be rated, the post-trip survey ("surveys": questions and their values; answers kept
// in "surveyAnswers", the stars as the load's rating), a partner's own sign-up, a partner's change of
// its driver's account state and of its own profile ("partnerProfiles").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AppServices {
    /**
     * trips() counts a carried load as a trip only when its status is outside this set, so any
     * status not listed here makes it one.
     */
    private static final Set<String> NOT_IN_TRIP = Set.of("NEW", "ASSIGNED_TO_PARTNER", "ASSIGNED_TO_CARRIER", "COMPLETED", "CANCELLED");
    /** EnumNotificationType keys of the app: start and stop tracking. */
    private static final String START_TRACKING = "STRTTRCK", STOP_TRACKING = "STOPTRCK";
    /**
     * Role key that partnerSignUp requires among the sent RoleKeys and that editPartner requires
     * in the caller's first role.
     */
    private static final String PARTNER_ROLE = "rl23879";
    /** EnumAccountStates keys. */
    private static final Set<Integer> ACCOUNT_STATES = Set.of(4, -1, -2, -4, -3, 3);
    /** The loads nearest to a place: at most this many, picked up within this many metres. */
    private static final int NEAREST = 10;
    /**
     * 300,000 m, that is 300 km, from the given Location to a load's first stop. Farther loads are
     * dropped before the nearest ten are picked.
     */
    private static final double NEARBY_METRES = 300_000;

    /**
     * Handlers change the objects they find in place and never write them back, so those changes
     * are the stored state.
     */
    private final Store store;
    private final Tokens tokens;
    private final SecureRandom random = new SecureRandom();

    private AppServices(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    /**
     * Binds each HTTP method and path to a method of one instance, so all handlers share the same
     * store, tokens and random source.
     */
    static void register(Router router, Store store, Tokens tokens) {
        AppServices s = new AppServices(store, tokens);
        router.add("POST", "/api/version/validate", s::validateVersion);
        router.add("POST", "/api/tracking/GetTrackingNotificationStatusByAccountKey", s::trackingStatus);
        router.add("POST", "/api/tracking/updatelocation", s::updateLocation);
        router.add("POST", "/api/jobs/GetNearestNJobs", s::nearestJobs);
        router.add("GET", "/api/transactions/GetCurrentTransactionsByAccountKey", s::currentTrip);
        router.add("POST", "/api/transactions/GetTransactionsForRating", s::forRating);
        router.add("POST", "/api/reviews/GetSurveys", s::surveys);
        router.add("POST", "/api/reviews/AddAnswers", s::addAnswers);
        router.add("POST", "/api/reviews/SkipReview", s::skipReview);
        router.add("POST", "/api/accounts/signup", s::partnerSignUp);
        router.add("POST", "/api/driver/changeDriverState", s::changeDriverState);
        router.add("POST", "/api/partner/EditPartner", s::editPartner);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String str(JsonObject o, String field) {
        // A null object, a missing field or a JSON-null field gives the empty string, so one
        // isEmpty() check covers all three.
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A field of the body by name in any case (the request models' wire names are not all fixed). */
    private static JsonElement field(JsonObject body, String name) {
        // Returns the first entry whose name matches ignoring case and whose value is not JSON
        // null. For example "version", "Version" and "VERSION" all answer Version, and a null
        // under one spelling lets a later spelling answer.
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue();
        }
        return null;
    }

    private static String text(JsonObject body, String name) {
        JsonElement v = field(body, name);
        // Absent or null fields give "", and surrounding blanks are trimmed, so "  7 " reads as
        // "7".
        return v == null ? "" : v.getAsString().trim();
    }

    private static String required(JsonObject body, String name) {
        // A field that is missing, null or only blanks fails the call with 400 naming the field.
        // The returned value is trimmed.
        String v = text(body, name);
        if (v.isEmpty()) throw Call.fail(400, name + " is required");
        return v;
    }

    private String caller(Call call) {
        // The accountKey of the account that tokens resolves for this call. Handlers compare it
        // with keys in the body to refuse other accounts' data.
        return str(tokens.account(call), "accountKey");
    }

    private List<JsonObject> loads(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        // Walks all stored loads in store order and returns the stored objects themselves. Callers
        // that answer with them make a deepCopy first, and callers that mark them change the
        // store.
        for (JsonElement e : store.list("loads")) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean carries(JsonObject load, String account) {
        JsonElement keys = load.get("carriersKeys");
        // True only when carriersKeys is an array holding the account key as a JSON string. A
        // missing or non-array field counts as carried by nobody.
        return keys != null && keys.isJsonArray() && keys.getAsJsonArray().contains(new JsonPrimitive(account));
    }

    private static boolean hasRole(JsonObject account, String role) {
        // Reads only the first entry of roles, so a role key under a later entry is not seen.
        return account.getAsJsonArray("roles").get(0).getAsJsonObject().getAsJsonArray("roleKeys").contains(new JsonPrimitive(role));
    }

    /** A load no carrier or partner holds yet. */
    private static boolean free(JsonObject load) {
        JsonElement keys = load.get("carriersKeys");
        // Free means three things: status NEW, no carrier key (field missing, not an array, or
        // empty) and no partnerKey. A load failing any one of them is never offered by
        // nearestJobs.
        return str(load, "enumShiftStatus").equals("NEW") && (keys == null || !keys.isJsonArray() || keys.getAsJsonArray().isEmpty())
                && str(load, "partnerKey").isEmpty();
    }

    private List<JsonObject> trips(String account) {
        // The list keeps store order, which decides the load that trackingStatus names.
        return loads(l -> carries(l, account) && !NOT_IN_TRIP.contains(str(l, "enumShiftStatus")));
    }

    private static String entityOf(JsonObject account) {
        // The entity of the account's first role. changeDriverState compares these to tell whether
        // two accounts share a fleet.
        return account.getAsJsonArray("roles").get(0).getAsJsonObject().get("entityKey").getAsString();
    }

    private static JsonObject stop(JsonObject load, boolean first) {
        JsonArray stops = load.getAsJsonArray("addressesList");
        // The first stop is the pickup and the last is the drop-off. With three stops these are
        // indexes 0 and 2, and with one stop both are the same. A missing or empty list gives
        // null.
        return stops == null || stops.isEmpty() ? null : stops.get(first ? 0 : stops.size() - 1).getAsJsonObject();
    }

    /** Metres between two points on the earth (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // This is 2 × the mean earth radius of 6,371 km × the central angle. For example, two
        // points one degree of latitude apart give a ≈ 7.615e-5 and about 111,195 m.
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static int[] version(String text) {
        // Splits on dots into at most four numbers, so "2.1" reads as [2,1,0,0] and a fifth part
        // is ignored.
        String[] parts = text.split("\\.");
        int[] out = new int[4];
        for (int i = 0; i < Math.min(parts.length, 4); i++) {
            try {
                // Keeps only the leading digits of a part: "3-beta" gives 3. A part starting with
                // a non-digit, or an empty part as in "1..2", leaves "" and fails with 400.
                out[i] = Integer.parseInt(parts[i].replaceAll("\\D.*", ""));
            } catch (NumberFormatException e) {
                throw Call.fail(400, "not a version: " + text);
            }
        }
        return out;
    }

    private static int compareVersions(String a, String b) {
        // Compares part by part as numbers, so "1.10" is newer than "1.9" (10 > 9) and "1.2"
        // equals "1.2.0".
        return java.util.Arrays.compare(version(a), version(b));
    }

    // ---- app version ---------------------------------------------------------------------------

    /** The app's version against the latest and the oldest still served of its app key and platform. */
    private Object validateVersion(Call call) throws Exception {
        // The token is checked only when the header is sent, so a call without it is answered too.
        if (call.header("x-sft-token") != null) tokens.check(call);
        JsonObject body = call.json();
        String version = required(body, "Version");
        JsonObject app = null;
        for (JsonElement e : store.list("appVersions")) {
            JsonObject o = e.getAsJsonObject();
            // AppKey must match exactly and Platform ignoring case. The loop does not stop at the
            // first match, so with several matching entries the last one in store order is used.
            if (str(o, "appKey").equals(required(body, "AppKey")) && str(o, "platform").equalsIgnoreCase(required(body, "Platform"))) app = o;
        }
        if (app == null) throw Call.fail(404, "no such app on this platform");
        JsonObject out = new JsonObject();
        // Up to date means at or above latestVersion, and forced means below minimumVersion. With
        // latest 2.1 and minimum 1.5, "2.0" is neither up to date nor forced, while "1.4" is not
        // up to date and is forced.
        out.addProperty("isUpToDate", compareVersions(version, str(app, "latestVersion")) >= 0);
        out.addProperty("isForceUpdate", compareVersions(version, str(app, "minimumVersion")) < 0);
        out.addProperty("url", str(app, "url"));
        out.addProperty("releaseNote", str(app, "releaseNote"));
        return out;
    }

    // ---- tracking ------------------------------------------------------------------------------

    /** Start tracking (with the trip's load) while the account is on a trip, else stop. */
    private Object trackingStatus(Call call) throws Exception {
        String account = caller(call);
        // A carrier may ask only about itself, so the body's AccountKey must equal the token's
        // account.
        if (!account.equals(required(call.json(), "AccountKey"))) throw Call.fail(403, "another account's tracking");
        List<JsonObject> trips = trips(account);
        JsonObject out = new JsonObject();
        out.addProperty("templateKey", trips.isEmpty() ? STOP_TRACKING : START_TRACKING);
        // With several trips at once, only the first in store order is named.
        if (!trips.isEmpty()) out.addProperty("transactionKey", str(trips.get(0), "key"));
        return out;
    }

    /**
     * Keeps up to 30 points of the caller (of the load it carries, when a key is given) and moves
     * its last position; answers how many were kept. A point without valid coordinates refuses the batch.
     */
    private Object updateLocation(Call call) throws Exception {
        String account = caller(call);
        JsonObject body = call.json();
        // Optional. Empty means the points belong to no trip, which also sets the position to
        // ACTIVE below.
        String load = text(body, "TransactionKey");
        if (!load.isEmpty()) {
            JsonObject l = store.find("loads", "key", load);
            if (l == null) throw Call.fail(404, "no load " + load);
            if (!carries(l, account)) throw Call.fail(403, "the load is not the caller's");
        }
        JsonElement points = field(body, "TrackingPoints");
        if (points == null || !points.isJsonArray() || points.getAsJsonArray().isEmpty()) throw Call.fail(400, "TrackingPoints is required");
        // Each call takes 1 to 30 points: an empty or missing list gives 400, and 31 or more give
        // 413.
        if (points.getAsJsonArray().size() > 30) throw Call.fail(413, "at most 30 points a request");
        List<JsonObject> kept = new ArrayList<>();
        // One server timestamp, to the second, serves every point of the batch and the position.
        String now = LocalDateTime.now().withNano(0).toString();
        for (JsonElement e : points.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonElement c = field(p, "Coordinates");
            JsonElement lat = c == null ? null : field(c.getAsJsonObject(), "Latitude"), lng = c == null ? null : field(c.getAsJsonObject(), "Longitude");
            // Latitude must lie within ±90 and longitude within ±180. Points are stored only after
            // this loop, so one bad point leaves the whole batch unstored.
            if (lat == null || lng == null || Math.abs(lat.getAsDouble()) > 90 || Math.abs(lng.getAsDouble()) > 180) {
                throw Call.fail(400, "a point without valid coordinates");
            }
            JsonObject point = new JsonObject();
            point.addProperty("accountKey", account);
            point.addProperty("transactionKey", load);
            point.addProperty("latitude", lat.getAsDouble());
            point.addProperty("longitude", lng.getAsDouble());
            for (String name : List.of("Accuracy", "Bearing", "Speed")) {
                JsonElement v = field(p, name);
                // Accuracy, bearing and speed are optional and stored as 0 when absent, under
                // lower-case names.
                point.addProperty(name.toLowerCase(), v == null ? 0 : v.getAsDouble());
            }
            point.addProperty("createdOn", now);
            kept.add(point);
        }
        kept.forEach(store.list("trackingPoints")::add);
        // The batch's last point becomes the current position, so the points are read as oldest
        // first.
        JsonObject last = kept.get(kept.size() - 1);
        JsonObject position = store.find("carrierLocations", "key", account);
        // An account's first upload makes its carrierLocations entry, keyed by the account key.
        // Later uploads change that entry in place.
        if (position == null) {
            position = new JsonObject();
            position.addProperty("key", account);
            store.list("carrierLocations").add(position);
        }
        // IN_PROGRESS ties the position to the load. Without a load, the old transactionKey is
        // removed so the entry no longer names a past trip.
        position.addProperty("status", load.isEmpty() ? "ACTIVE" : "IN_PROGRESS");
        if (load.isEmpty()) position.remove("transactionKey");
        else position.addProperty("transactionKey", load);
        position.addProperty("provider", "MobilePhone");
        position.add("bearing", last.get("bearing"));
        position.add("speed", last.get("speed"));
        position.addProperty("createdOn", now);
        JsonObject location = new JsonObject();
        location.add("latitude", last.get("latitude"));
        location.add("longitude", last.get("longitude"));
        position.add("location", location);
        JsonObject out = new JsonObject();
        out.addProperty("count", kept.size());
        return out;
    }

    // ---- loads ---------------------------------------------------------------------------------

    /** The free marketplace loads (one a job) picked up nearest to Location, nearest first, but those of excluded shippers. */
    private Object nearestJobs(Call call) throws Exception {
        // The account resolved here plays no part in the answer.
        tokens.account(call);
        JsonElement where = field(call.json(), "Location");
        if (where == null || !where.isJsonObject()) throw Call.fail(400, "Location is required");
        JsonObject here = where.getAsJsonObject();
        JsonElement lat = field(here, "Latitude"), lng = field(here, "Longitude");
        if (lat == null || lng == null) throw Call.fail(400, "Location needs Latitude and Longitude");
        List<String> excluded = new ArrayList<>();
        JsonElement ex = field(here, "ExcludeEntities");
        // ExcludeEntities is read inside Location, not at the top of the body. Each value is
        // compared with a load's shipperModel entityKey.
        if (ex != null && ex.isJsonArray()) ex.getAsJsonArray().forEach(e -> excluded.add(e.getAsString()));
        List<String> jobs = new ArrayList<>();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject load : loads(AppServices::free)) {
            JsonObject pickup = stop(load, true);
            // Skips loads without stops, loads of a job already taken, and excluded shippers'
            // loads. A job is taken by its first in-range free load in store order, not
            // necessarily its nearest.
            if (pickup == null || jobs.contains(str(load, "jobKey")) || excluded.contains(str(load.getAsJsonObject("shipperModel"), "entityKey"))) continue;
            double d = metres(lat.getAsDouble(), lng.getAsDouble(), pickup.get("latitude").getAsDouble(), pickup.get("longitude").getAsDouble());
            // A load beyond 300 km does not take its job, so another load of the same job may
            // still be used.
            if (d > NEARBY_METRES) continue;
            jobs.add(str(load, "jobKey"));
            // This is a copy, so the temporary distance field never reaches the stored load.
            JsonObject view = load.deepCopy();
            view.addProperty("distance", d);
            near.add(view);
        }
        // Nearest first, then at most ten. For example, loads at 5 km, 120 km and 350 km give two
        // results, the 5 km load before the 120 km one.
        near.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        near.stream().limit(NEAREST).forEach(o -> {
            o.remove("distance");
            out.add(o);
        });
        return out;
    }

    /** The caller's loads on their way; nothing (204) when it is on no trip. */
    private Object currentTrip(Call call) {
        List<JsonObject> trips = trips(caller(call));
        if (trips.isEmpty()) return null;
        JsonArray out = new JsonArray();
        // Answers with copies, so the stored loads are not part of the reply.
        trips.forEach(l -> out.add(l.deepCopy()));
        return out;
    }

    private List<JsonObject> unrated(String account) {
        List<JsonObject> done = loads(l -> carries(l, account) && str(l, "enumShiftStatus").equals("COMPLETED")
                && !l.has("rating") && !l.has("ratingSkipped"));
        // Sorts newest first by the last stop's dateTime, compared as text, which orders
        // timestamps of one fixed-width format correctly. A load without stops gives "" and sorts
        // last.
        done.sort(Comparator.comparing((JsonObject l) -> str(stop(l, false), "dateTime")).reversed());
        return done;
    }

    /** The caller's latest completed load that is neither rated nor skipped; nothing (204) when none. */
    private Object forRating(Call call) throws Exception {
        String account = caller(call);
        // Only the caller's own trips are served: CreatedByKey in the body must be the token's
        // account.
        if (!account.equals(required(call.json(), "CreatedByKey"))) throw Call.fail(403, "another account's trips");
        List<JsonObject> done = unrated(account);
        return done.isEmpty() ? null : done.get(0).deepCopy();
    }

    // ---- post-trip survey ----------------------------------------------------------------------

    private JsonObject survey(String key) {
        JsonObject survey = store.find("surveys", "key", key);
        // An unknown survey key fails the whole call with 404.
        if (survey == null) throw Call.fail(404, "no survey " + key);
        return survey;
    }

    private Object surveys(Call call) throws Exception {
        tokens.account(call);
        JsonElement keys = field(call.json(), "SurveysKeys");
        // At least one key is needed. Each key adds its survey in the order given, a repeated key
        // adds it again, and one unknown key fails the call with 404.
        if (keys == null || !keys.isJsonArray() || keys.getAsJsonArray().isEmpty()) throw Call.fail(400, "SurveysKeys is required");
        JsonArray out = new JsonArray();
        for (JsonElement key : keys.getAsJsonArray()) out.add(survey(key.getAsString()));
        return out;
    }

    /** The caller's completed load that waits for its rating (409 once rated or skipped). */
    private JsonObject loadToRate(String account, String key) {
        // Checks run in this order: the load exists (404), the caller carries it (403), it is
        // COMPLETED (409), and it is neither rated nor skipped (409).
        JsonObject load = store.find("loads", "key", key);
        if (load == null) throw Call.fail(404, "no load " + key);
        if (!carries(load, account)) throw Call.fail(403, "the load is not the caller's");
        if (!str(load, "enumShiftStatus").equals("COMPLETED")) throw Call.fail(409, "the trip is not completed");
        if (load.has("rating") || load.has("ratingSkipped")) throw Call.fail(409, "the trip is rated or skipped already");
        return load;
    }

    /**
     * One answer a question of the survey, all on one load: a rating question's answer is its
     * stars (1 to 5), a multiple-choice one's the values picked among the question's. The stars
     * become the load's rating.
     */
    private Object addAnswers(Call call) throws Exception {
        String account = caller(call);
        JsonObject body = call.json();
        // Every answer is checked before anything is stored, so a failing answer leaves no answers
        // and no rating behind.
        JsonObject survey = survey(required(body, "SurveyKey"));
        JsonElement answers = field(body, "Answers");
        if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().isEmpty()) throw Call.fail(400, "Answers is required");
        JsonObject load = null;
        Double stars = null;
        for (JsonElement e : answers.getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = null;
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                // The loop does not stop, so when two questions share a key the last one is used.
                if (str(q.getAsJsonObject(), "key").equals(text(answer, "QuestionKey"))) question = q.getAsJsonObject();
            }
            if (question == null) throw Call.fail(400, "no question " + text(answer, "QuestionKey") + " in the survey");
            JsonObject l = loadToRate(account, required(answer, "EntityKey"));
            // All answers must point at the same stored load object, and an answer naming a second
            // load fails with 400.
            if (load != null && l != load) throw Call.fail(400, "the answers rate different loads");
            load = l;
            if (str(question, "questionType").equals("RATING")) {
                try {
                    // Stars may be fractional, for example "4.5", but must lie from 1 to 5. With
                    // two rating answers, the later one's stars win.
                    stars = Double.parseDouble(required(answer, "AnswerContent"));
                } catch (NumberFormatException ex) {
                    throw Call.fail(400, "a rating is a number of stars");
                }
                if (stars < 1 || stars > 5) throw Call.fail(400, "a rating is 1 to 5 stars");
            }
            JsonElement values = field(answer, "QuestionValues");
            // Each picked value's key must be among the question's questionValues keys, and an
            // unknown one fails with 400.
            if (values != null) {
                for (JsonElement v : values.getAsJsonArray()) {
                    boolean known = false;
                    for (JsonElement qv : question.getAsJsonArray("questionValues")) {
                        known |= str(qv.getAsJsonObject(), "key").equals(str(v.getAsJsonObject(), "key"));
                    }
                    if (!known) throw Call.fail(400, "no value " + str(v.getAsJsonObject(), "key") + " in question " + str(question, "key"));
                }
            }
        }
        // A batch without an answered RATING question is refused, since the stars are what rate
        // the load.
        if (stars == null) throw Call.fail(400, "the rating question is not answered");
        for (JsonElement e : answers.getAsJsonArray()) {
            // Stores copies of the answers as sent, stamped with the caller's account.
            JsonObject kept = e.getAsJsonObject().deepCopy();
            kept.addProperty("accountKey", account);
            store.list("surveyAnswers").add(kept);
        }
        // From now on loadToRate refuses further answers or skips for this load with 409, and
        // unrated no longer lists it.
        load.addProperty("rating", stars);
        return true;
    }

    /** The caller does not rate its completed load: it is asked no more. */
    private Object skipReview(Call call) throws Exception {
        String account = caller(call);
        JsonObject body = call.json();
        // The survey must exist even though nothing else of it is used, so an unknown key gives
        // 404.
        survey(required(body, "surveyKey"));
        // ratingSkipped keeps the load out of unrated, so forRating stops offering it and later
        // answers get 409.
        loadToRate(account, required(body, "entityKey")).addProperty("ratingSkipped", true);
        return true;
    }

    // ---- accounts ------------------------------------------------------------------------------

    /** A fleet partner signs itself up with its company (a new entity) and is signed in; 409 for a known number. */
    private Object partnerSignUp(Call call) throws Exception {
        JsonObject body = call.json();
        String mobile = required(body, "MobileNumber");
        String password = required(body, "Password");
        JsonElement roles = field(body, "RoleKeys");
        // No token is needed, but RoleKeys must include the partner role key, else 400.
        if (roles == null || !roles.isJsonArray() || !roles.getAsJsonArray().contains(new JsonPrimitive(PARTNER_ROLE))) {
            throw Call.fail(400, "only partners sign up here");
        }
        // Length counts the trimmed password, since required trims, and 6 to 30 characters pass.
        if (password.length() < 6 || password.length() > 30) throw Call.fail(400, "a password has 6 to 30 characters");
        // Exact match on the stored mobileNumber text.
        if (store.find("accounts", "mobileNumber", mobile) != null) throw Call.fail(409, "this mobile number has an account");
        // The unsigned shift by 16 leaves 48 random bits, so each key is its prefix followed by at
        // most 12 hex digits.
        String accountKey = "acc" + Long.toHexString(random.nextLong() >>> 16);
        String entityKey = "ent" + Long.toHexString(random.nextLong() >>> 16);
        JsonObject role = new JsonObject();
        role.addProperty("entityKey", entityKey);
        // The account's single role holds every role key sent, under the new entity.
        role.add("roleKeys", roles.getAsJsonArray().deepCopy());
        JsonArray roleList = new JsonArray();
        roleList.add(role);
        JsonObject account = new JsonObject();
        account.addProperty("accountKey", accountKey);
        account.addProperty("fullName", required(body, "Name"));
        account.addProperty("mobileNumber", mobile);
        account.addProperty("password", password);
        // New partners start unverified and with the terms not agreed.
        account.addProperty("state", Identity.PENDING_VERIFICATION);
        account.addProperty("termsAgreed", false);
        account.add("roles", roleList);
        store.list("accounts").add(account);
        JsonObject profile = new JsonObject();
        profile.addProperty("accountKey", accountKey);
        profile.addProperty("partnerEntityName", required(body, "EntityName"));
        profile.addProperty("partnerEntityKey", entityKey);
        // The profile ties the account to its company entity, and editPartner changes it later.
        store.list("partnerProfiles").add(profile);
        // Signs the new account in at once. The reply is a copy of the account without its
        // password, plus the session's token and secret.
        Tokens.Session session = tokens.issue(accountKey);
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.addProperty("token", session.token());
        user.addProperty("secret", session.secret());
        return user;
    }

    /** A partner sets the account state (an EnumAccountStates key) of one of its drivers. */
    private Object changeDriverState(Call call) throws Exception {
        JsonObject partner = tokens.account(call);
        JsonObject body = call.json();
        JsonObject driver = store.find("accounts", "accountKey", required(body, "AccountKey"));
        if (driver == null) throw Call.fail(404, "no such driver");
        // Passes only when the caller is not the driver, both first roles name the same entity,
        // and the driver's first role holds the carrier role key.
        if (str(partner, "accountKey").equals(str(driver, "accountKey")) || !entityOf(partner).equals(entityOf(driver))
                || !hasRole(driver, Identity.CARRIER_ROLE)) {
            throw Call.fail(403, "not a driver of the caller's fleet");
        }
        int state;
        try {
            // required reads the field's string form, so "4" and 4 both give 4.
            state = Integer.parseInt(required(body, "State"));
        } catch (NumberFormatException e) {
            throw Call.fail(400, "State is a number");
        }
        // Only the six EnumAccountStates keys, such as 4 or -1, are stored, and any other number
        // gives 400.
        if (!ACCOUNT_STATES.contains(state)) throw Call.fail(400, "no account state " + state);
        driver.addProperty("state", state);
        // Keeps the fleet list's copy of the state in step when the driver has an entry there.
        JsonObject fleetEntry = store.find("fleetCarriers", "key", str(driver, "accountKey"));
        if (fleetEntry != null) fleetEntry.addProperty("state", state);
        return true; // a body: the app's Retrofit (2.9) call takes a 204 for a failure
    }

    /** A partner (not a driver) edits its own name and its profile (company name, national id, birth date, city and an area of it). */
    private Object editPartner(Call call) throws Exception {
        JsonObject account = tokens.account(call);
        JsonObject body = call.json();
        String key = str(account, "accountKey");
        // The body's accountKey must be the caller's, and the caller's first role must hold the
        // partner role key.
        if (!key.equals(required(body, "accountKey"))) throw Call.fail(403, "another partner's profile");
        if (!hasRole(account, PARTNER_ROLE)) throw Call.fail(403, "not a partner");
        JsonObject profile = store.find("partnerProfiles", "accountKey", key);
        // A partner without a profile gets one here, tied to its first role's entity.
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("accountKey", key);
            profile.addProperty("partnerEntityKey", entityOf(account));
            store.list("partnerProfiles").add(profile);
        }
        String city = text(body, "cityKey"), area = text(body, "areaKey");
        // A given city must exist, and a given area must be one of that city's areas. An area
        // without a city fails with 400.
        if (!city.isEmpty()) {
            JsonObject c = store.find("cities", "key", city);
            if (c == null) throw Call.fail(400, "no city " + city);
            boolean known = area.isEmpty();
            for (JsonElement a : c.getAsJsonArray("areas")) known |= str(a.getAsJsonObject(), "key").equals(area);
            if (!known) throw Call.fail(400, "no area " + area + " in " + city);
        } else if (!area.isEmpty()) {
            throw Call.fail(400, "an area needs its city");
        }
        String birthDate = text(body, "birthDate");
        account.addProperty("fullName", required(body, "name"));
        profile.addProperty("partnerEntityName", required(body, "entityName"));
        // Blank optional fields are stored as JSON null, so leaving one out clears the value saved
        // before.
        profile.addProperty("nationalId", text(body, "nationalId").isEmpty() ? null : text(body, "nationalId"));
        profile.addProperty("dateOfBirth", birthDate.isEmpty() ? null : birthDate);
        profile.addProperty("city", city.isEmpty() ? null : city);
        profile.addProperty("area", area.isEmpty() ? null : area);
        return true;
    }
}
