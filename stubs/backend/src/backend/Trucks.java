// Part of the backend stand-in (see Backend.java): a fleet partner's trucks (paths of trucks
// TrucksRemoteDataSource, fields of TruckRemoteModel) and their documents (TruckDocumentsViewModel).
// Trucks come from the seed's "trucks", each with its partnerKey and, while a driver drives it,
// driverKey: such a truck can't be deleted (409). A plate belongs to one truck only (409).
// Uploaded documents are kept per truck and type and served back as images.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

final class Trucks {
    private static final String STORAGE = "https://storage.freight-portal.example/api/vehicle/documents/";

    private final Store store;
    private final Tokens tokens;

    private Trucks(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Trucks trucks = new Trucks(store, tokens);
        router.add("GET", "/api/v1/accounts/{partnerKey}/vehicles", trucks::list);
        router.add("POST", "/api/v1/partners/{partnerKey}/vehicles", trucks::add);
        router.add("GET", "/api/v1/vehicles/{truckKey}", trucks::details);
        router.add("PUT", "/api/v1/vehicles/{truckKey}", trucks::update);
        router.add("DELETE", "/api/v1/vehicles/{truckKey}", trucks::delete);
        router.add("POST", "/api/vehicle/GetDocuments", trucks::documents);
        router.add("POST", "/api/vehicle/Upload", trucks::upload);
        router.add("GET", "/api/vehicle/documents/{truckKey}/{type}", trucks::image);
    }

    /** Page number "page" (from 0) of "size" trucks, only those whose plate holds "plate" if given. */
    private Object list(Call call) throws Exception {
        tokens.check(call);
        String partnerKey = call.param("partnerKey");
        String plate = call.param("plate");
        int page = Integer.parseInt(call.required("page"));
        int size = Integer.parseInt(call.required("size"));
        JsonArray matching = new JsonArray();
        for (JsonElement item : store.list("trucks")) {
            JsonObject truck = item.getAsJsonObject();
            if (truck.get("partnerKey").getAsString().equals(partnerKey)
                    && (plate == null || normal(truck.get("plate").getAsString()).contains(normal(plate)))) {
                matching.add(answer(truck));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) data.add(matching.get(i));
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    private Object add(Call call) throws Exception {
        JsonObject body = call.json();
        String partnerKey = call.param("partnerKey");
        // a carrier signing itself up has no session yet: its truck goes under its country's platform partner
        if (store.find("countries", "partnerKey", partnerKey) == null) tokens.check(call);
        checkPlate(call.required("plate"), null);
        JsonObject truck = new JsonObject();
        truck.addProperty("key", "trk" + UUID.randomUUID().toString().substring(0, 8));
        truck.addProperty("partnerKey", partnerKey);
        truck.addProperty("sequenceNumber", nextSequenceNumber(partnerKey));
        truck.addProperty("isVerifiedByGov", false);
        edit(truck, body, call);
        store.list("trucks").add(truck);
        return answer(truck);
    }

    private Object details(Call call) throws Exception {
        tokens.check(call);
        return answer(truck(call));
    }

    /** Type, plate, licence expiry date and accessories change; the model year when one is given. */
    private Object update(Call call) throws Exception {
        tokens.check(call);
        JsonObject truck = truck(call);
        checkPlate(call.required("plate"), truck.get("key").getAsString());
        edit(truck, call.json(), call);
        return null;
    }

    private Object delete(Call call) throws Exception {
        tokens.check(call);
        JsonObject truck = truck(call);
        if (truck.has("driverKey")) throw Call.fail(409, "the truck is assigned to a driver");
        store.list("trucks").remove(truck);
        return null;
    }

    /** {"keys": [truck keys]} gives each key's documents: [{"type", "url"}]. */
    private Object documents(Call call) throws Exception {
        tokens.check(call);
        JsonObject json = new JsonObject();
        for (JsonElement key : call.json().getAsJsonArray("keys")) {
            JsonArray documents = new JsonArray();
            for (JsonElement item : store.list("truckDocuments")) {
                JsonObject document = item.getAsJsonObject();
                if (document.get("truckKey").equals(key)) {
                    JsonObject listed = new JsonObject();
                    listed.add("type", document.get("type"));
                    listed.addProperty("url", STORAGE + key.getAsString() + "/" + document.get("type").getAsString());
                    documents.add(listed);
                }
            }
            json.add(key.getAsString(), documents);
        }
        return json;
    }

    /** {"referenceKey": truck key, "Documents": [{"Object": base64 image, "Extension", "key", "type"}]}. */
    private Object upload(Call call) throws Exception {
        tokens.check(call);
        String truckKey = call.required("referenceKey");
        if (store.find("trucks", "key", truckKey) == null) throw Call.fail(404, "no truck " + truckKey);
        for (JsonElement item : call.json().getAsJsonArray("Documents")) {
            JsonObject upload = item.getAsJsonObject();
            String type = upload.get("type").getAsString();
            JsonObject document = null;
            for (JsonElement saved : store.list("truckDocuments")) {
                JsonObject d = saved.getAsJsonObject();
                if (d.get("truckKey").getAsString().equals(truckKey) && d.get("type").getAsString().equals(type)) document = d;
            }
            if (document == null) {
                document = new JsonObject();
                document.addProperty("truckKey", truckKey);
                document.addProperty("type", type);
                store.list("truckDocuments").add(document);
            }
            document.add("image", upload.get("Object"));
        }
        return null;
    }

    /** A document's image (the URL GetDocuments lists). */
    private Object image(Call call) throws Exception {
        for (JsonElement item : store.list("truckDocuments")) {
            JsonObject d = item.getAsJsonObject();
            if (d.get("truckKey").getAsString().equals(call.param("truckKey")) && d.get("type").getAsString().equals(call.param("type"))) {
                return Base64.getMimeDecoder().decode(d.get("image").getAsString());
            }
        }
        throw Call.fail(404, "no such document");
    }

    private JsonObject truck(Call call) throws Exception {
        JsonObject truck = store.find("trucks", "key", call.param("truckKey"));
        if (truck == null) throw Call.fail(404, "no truck " + call.param("truckKey"));
        return truck;
    }

    private void edit(JsonObject truck, JsonObject body, Call call) throws Exception {
        truck.addProperty("truckInfo", call.required("truckInfo"));
        truck.addProperty("plate", call.required("plate"));
        truck.add("licenseExpiryDate", body.get("licenseExpiryDate"));
        truck.add("accessories", body.has("accessories") ? body.get("accessories") : new JsonArray());
        if (body.has("modelYear") && !body.get("modelYear").isJsonNull()) truck.add("modelYear", body.get("modelYear"));
    }

    /** 409 when another truck than the one with key "self" has this plate. */
    private void checkPlate(String plate, String self) {
        for (JsonElement item : store.list("trucks")) {
            JsonObject truck = item.getAsJsonObject();
            if (normal(truck.get("plate").getAsString()).equals(normal(plate)) && !truck.get("key").getAsString().equals(self)) {
                throw Call.fail(409, "the plate " + plate + " belongs to another truck");
            }
        }
    }

    /** One more than the partner's highest sequence number. */
    private String nextSequenceNumber(String partnerKey) {
        int last = 0;
        for (JsonElement item : store.list("trucks")) {
            JsonObject truck = item.getAsJsonObject();
            if (truck.get("partnerKey").getAsString().equals(partnerKey) && truck.has("sequenceNumber")) {
                last = Math.max(last, Integer.parseInt(truck.get("sequenceNumber").getAsString()));
            }
        }
        return String.valueOf(last + 1);
    }

    /** A plate as compared: no spaces, one case. */
    private static String normal(String plate) {
        return plate.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }

    /** The truck as the app reads it (TruckRemoteModel), without whose it is. */
    private static JsonObject answer(JsonObject truck) {
        JsonObject json = truck.deepCopy();
        json.remove("partnerKey");
        json.remove("driverKey");
        return json;
    }
}
