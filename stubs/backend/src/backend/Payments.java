// Part of the backend stand-in (see Backend.java): payment methods on the payments service
// (transactions_api_module ui/paymentmethods PaymentAPI) and the static bank names and
// payment-method types (StaticAPI). Each account keeps its own methods ("paymentMethods": key,
// entityKey, entityType, paymentMethodKey, isDefault, fields), checked as the form checks them; the
// first one added is the default, and one default is kept while any method is left.
// Also T-Fast (withdraw_t_fast TfastWithdrawRemoteDataSource): delivered loads awaiting payment
// ("tfastLoads": partnerKey, carrierKey, driverName, paymentStatus, the load's fields, isWithdrawn)
// and their early withdrawal less the account's deduction ("deductionTypes"); and each account's
// new-load notification settings (notification NotificationSettingsRemoteDataSource).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;
import java.util.regex.Pattern;

final class Payments {
    private static final Pattern LETTERS = Pattern.compile("[\\p{L} ]{1,100}");
    private static final Pattern SWIFT = Pattern.compile("[A-Za-z0-9]{8,11}");
    private static final Pattern IBAN = Pattern.compile("[A-Z]{2}[0-9]{2}[A-Z0-9 \\-]{5,32}");
    private static final Pattern MOBILE = Pattern.compile("01[0125][0-9]{8}");

    private final Store store;
    private final Tokens tokens;

    private Payments(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Payments payments = new Payments(store, tokens);
        router.add("GET", "/api/statics/GetBanks", call -> store.list("banks"));
        router.add("GET", "/api/statics/GetPaymentMethods", call -> store.list("paymentMethodTypes"));
        router.add("POST", "/api/PaymentMethods/GetEntitiesPaymentMethods", payments::list);
        router.add("POST", "/api/PaymentMethods/AddPaymentMethod", payments::add);
        router.add("POST", "/api/PaymentMethods/UpdatePaymentMethod", payments::update);
        router.add("POST", "/api/PaymentMethods/DeletePaymentMethod", payments::delete);
        router.add("POST", "/api/PaymentMethods/SetDefaultPaymentMethod", payments::setDefault);
        router.add("POST", "/api/AccountPayments/GetPartnersLoadsEligibleForWithdrawal", payments::partnersLoads);
        router.add("POST", "/api/AccountPayments/GetCarriersLoadsEligibleForWithdrawal", payments::carriersLoads);
        router.add("POST", "/api/TFast/WithdrawLoads", payments::withdraw);
        router.add("POST", "/api/settings/GetAccountSettings", payments::settings);
        router.add("POST", "/api/settings/UpdateAccountSetting", payments::updateSetting);
    }

    /** {partnerKey: [{driverName, items}]} for the caller's own partner key: its drivers' loads. */
    private Object partnersLoads(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject body = call.json();
        JsonObject result = new JsonObject();
        for (JsonElement key : array(body, "Partners")) {
            if (key.getAsString().equals(accountKey)) result.add(accountKey, byDriver(body, "partnerKey", accountKey));
        }
        return result;
    }

    /** [{driverName, items}] of the caller's own loads as a carrier. */
    private Object carriersLoads(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject body = call.json();
        for (JsonElement key : array(body, "Carriers")) {
            if (!key.getAsString().equals(accountKey)) throw Call.fail(403, "loads of another carrier");
        }
        return byDriver(body, "carrierKey", accountKey);
    }

    /** The loads of the owner awaiting the asked payment status, grouped by driver. */
    private JsonArray byDriver(JsonObject request, String ownerField, String owner) {
        boolean zeroPriced = request.has("includeZeroPriced") && request.get("includeZeroPriced").getAsBoolean();
        JsonObject groups = new JsonObject();
        for (JsonElement element : store.list("tfastLoads")) {
            JsonObject load = element.getAsJsonObject();
            if (!owner.equals(string(load, ownerField)) || !string(load, "paymentStatus").equals(string(request, "paymentStatus"))) continue;
            if (!zeroPriced && load.get("total").getAsDouble() == 0) continue;
            String driver = string(load, "driverName");
            if (!groups.has(driver)) {
                JsonObject group = new JsonObject();
                group.addProperty("driverName", driver);
                group.add("items", new JsonArray());
                groups.add(driver, group);
            }
            JsonObject item = load.deepCopy();
            for (String field : new String[] {"partnerKey", "carrierKey", "driverName", "paymentStatus"}) item.remove(field);
            groups.getAsJsonObject(driver).getAsJsonArray("items").add(item);
        }
        JsonArray result = new JsonArray();
        groups.entrySet().forEach(entry -> result.add(entry.getValue()));
        return result;
    }

    /**
     * Pays the caller's loads out early. The deduction sent must be the account's own; the fee is
     * a percentage of the total or a fixed amount per load. 406 when the fee leaves nothing to pay.
     */
    private Object withdraw(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject body = call.json();
        JsonObject deduction = store.find("deductionTypes", "accountKey", accountKey);
        if (deduction == null) throw Call.fail(403, "T-Fast is not set up for this account");
        if (!string(body, "deductionType").equals(string(deduction, "fastWithdrawalDeductionType"))
                || Math.abs(body.get("deductionAmount").getAsDouble() - deduction.get("fastWithdrawalDeductionValue").getAsDouble()) > 1e-6) {
            throw Call.fail(400, "the deduction is not the account's");
        }
        java.util.List<JsonObject> loads = new java.util.ArrayList<>();
        for (String key : string(body, "transactionKeys").split(",")) {
            JsonObject load = store.find("tfastLoads", "transactionKey", key.trim());
            if (load == null || !(accountKey.equals(string(load, "partnerKey")) || accountKey.equals(string(load, "carrierKey")))) {
                throw Call.fail(404, "no such load: " + key);
            }
            if (load.get("isWithdrawn").getAsBoolean()) throw Call.fail(409, "already withdrawn: " + key);
            if (!loads.contains(load)) loads.add(load);
        }
        double total = 0;
        for (JsonObject load : loads) total += load.get("total").getAsDouble();
        double value = deduction.get("fastWithdrawalDeductionValue").getAsDouble();
        double fee = string(deduction, "fastWithdrawalDeductionType").equals("dedb787x") ? total * value / 100 : value * loads.size();
        if (total - fee <= 0) throw Call.fail(406, "insufficient funds");
        for (JsonObject load : loads) load.addProperty("isWithdrawn", true);
        JsonObject result = new JsonObject();
        result.addProperty("amount", total);
        result.addProperty("fee", fee);
        result.addProperty("paid", total - fee);
        return result;
    }

    /** {type: [settings]} for each asked type; an account starts with notifications on for every type. */
    private Object settings(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject result = new JsonObject();
        for (JsonElement type : array(call.json(), "types")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("notificationSettings")) {
                JsonObject setting = element.getAsJsonObject();
                if (setting.get("type").equals(type) && string(setting, "accountKey").equals(accountKey)) list.add(view(setting));
            }
            if (list.isEmpty()) {
                JsonObject setting = new JsonObject();
                setting.addProperty("accountKey", accountKey);
                setting.add("type", type);
                setting.addProperty("key", "stg" + UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                JsonObject props = new JsonObject();
                props.addProperty("isNotificationsEnabled", true);
                props.add("loadType", keys("loadTypes"));
                props.add("truckType", keys("vehicleModels"));
                setting.add("props", props);
                store.list("notificationSettings").add(setting);
                list.add(view(setting));
            }
            result.add(type.getAsString(), list);
        }
        return result;
    }

    /** New values for one of the caller's settings; an enabled setting needs a load and a truck type. */
    private Object updateSetting(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject body = call.json();
        JsonObject setting = store.find("notificationSettings", "key", string(body, "Key"));
        if (setting == null || !string(setting, "accountKey").equals(accountKey)) throw Call.fail(404, "no such setting");
        JsonObject props = body.getAsJsonObject("props");
        if (props == null || !props.has("isNotificationsEnabled")) throw Call.fail(400, "props.isNotificationsEnabled is required");
        if (props.get("isNotificationsEnabled").getAsBoolean() && (array(props, "loadType").isEmpty() || array(props, "truckType").isEmpty())) {
            throw Call.fail(400, "choose at least one load type and one truck type");
        }
        setting.add("props", props);
        return view(setting);
    }

    private static JsonObject view(JsonObject setting) {
        JsonObject out = new JsonObject();
        out.add("key", setting.get("key"));
        out.add("props", setting.get("props"));
        return out;
    }

    private JsonArray keys(String collection) {
        JsonArray keys = new JsonArray();
        for (JsonElement item : store.list(collection)) keys.add(item.getAsJsonObject().get("key"));
        return keys;
    }

    private static JsonArray array(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    private String account(Call call) {
        return tokens.account(call).get("accountKey").getAsString();
    }

    /** {entityKey: [methods]} for each asked key that is the caller's own; other keys are left out. */
    private Object list(Call call) throws Exception {
        String accountKey = account(call);
        JsonArray keys = call.json().getAsJsonArray("entitiesKeys");
        if (keys == null) throw Call.fail(400, "entitiesKeys is required");
        JsonObject result = new JsonObject();
        for (JsonElement key : keys) {
            if (!key.getAsString().equals(accountKey)) continue;
            JsonArray methods = new JsonArray();
            for (JsonElement method : store.list("paymentMethods")) {
                if (method.getAsJsonObject().get("entityKey").getAsString().equals(accountKey)) methods.add(method);
            }
            result.add(accountKey, methods);
        }
        return result;
    }

    private Object add(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject body = call.json();
        if (!accountKey.equals(string(body, "EntityKey"))) throw Call.fail(403, "payment methods of another entity");
        String type = string(body, "paymentMethodKey");
        JsonObject fields = checked(type, body.getAsJsonObject("PaymentMethodDataFields"));
        String number = number(fields);
        boolean first = true;
        for (JsonElement element : store.list("paymentMethods")) {
            JsonObject other = element.getAsJsonObject();
            if (!other.get("entityKey").getAsString().equals(accountKey)) continue;
            first = false;
            if (other.get("paymentMethodKey").getAsString().equals(type) && number.equals(number(other.getAsJsonObject("paymentMethodDataFields")))) {
                throw Call.fail(409, "this payment method is already added");
            }
        }
        JsonObject method = new JsonObject();
        method.addProperty("entityPaymentMethodKey", "epm" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        method.addProperty("entityType", body.has("EntityType") ? body.get("EntityType").getAsInt() : 1);
        method.addProperty("entityKey", accountKey);
        method.addProperty("paymentMethodKey", type);
        method.addProperty("isDefault", first);
        method.add("paymentMethodDataFields", fields);
        store.list("paymentMethods").add(method);
        return method;
    }

    /** New fields for a saved method of the same type. */
    private Object update(Call call) throws Exception {
        JsonObject method = own(call);
        JsonObject body = call.json();
        String type = string(body, "paymentMethodKey");
        if (!type.equals(method.get("paymentMethodKey").getAsString())) throw Call.fail(400, "the type of a payment method can't change");
        method.add("paymentMethodDataFields", checked(type, body.getAsJsonObject("PaymentMethodDataFields")));
        return method;
    }

    /** Deleting the default makes the oldest other method the default. */
    private Object delete(Call call) throws Exception {
        JsonObject method = own(call);
        JsonArray methods = store.list("paymentMethods");
        methods.remove(method);
        if (method.get("isDefault").getAsBoolean()) {
            for (JsonElement other : methods) {
                if (other.getAsJsonObject().get("entityKey").equals(method.get("entityKey"))) {
                    other.getAsJsonObject().addProperty("isDefault", true);
                    break;
                }
            }
        }
        return true;
    }

    /** Only a method can be made the default; unmarking the default is refused (false). */
    private Object setDefault(Call call) throws Exception {
        JsonObject method = own(call);
        JsonElement isDefault = call.json().get("isDefault");
        if (isDefault == null || isDefault.isJsonNull() || !isDefault.getAsBoolean()) return false;
        for (JsonElement other : store.list("paymentMethods")) {
            JsonObject o = other.getAsJsonObject();
            if (o.get("entityKey").equals(method.get("entityKey"))) o.addProperty("isDefault", o == method);
        }
        return true;
    }

    /** The caller's saved method the body names by EntityPaymentMethodKey. */
    private JsonObject own(Call call) throws Exception {
        String accountKey = account(call);
        JsonObject method = store.find("paymentMethods", "entityPaymentMethodKey", string(call.json(), "EntityPaymentMethodKey"));
        if (method == null || !method.get("entityKey").getAsString().equals(accountKey)) throw Call.fail(404, "no such payment method");
        return method;
    }

    /** The fields that the method's type needs, each checked; 400 names the first that fails. */
    private JsonObject checked(String type, JsonObject fields) {
        if (fields == null) throw Call.fail(400, "PaymentMethodDataFields is required");
        JsonObject out = new JsonObject();
        switch (type) {
            case "pmtbnktrnsfr" -> {
                if (store.find("banks", "key", string(fields, "bankKey")) == null) throw Call.fail(400, "unknown bank");
                need(out, fields, "bankKey", null);
                need(out, fields, "accountHolderName", LETTERS);
                need(out, fields, "accountNumber", Pattern.compile("[0-9]{0,50}"));
                optional(out, fields, "swiftCode", SWIFT);
                optional(out, fields, "iban", IBAN);
                if (string(fields, "accountNumber").isEmpty() && !out.has("iban")) throw Call.fail(400, "accountNumber is required");
            }
            case "pmtvfcsh", "pmtcibwlt" -> {
                need(out, fields, "accountHolderName", LETTERS);
                need(out, fields, "mobileNumber", MOBILE);
            }
            case "pmtpst" -> {
                need(out, fields, "recipientName", LETTERS);
                need(out, fields, "recipientNationalId", Pattern.compile("[0-9]{14}"));
            }
            case "pmtpstcrntacc" -> {
                need(out, fields, "accountHolderName", LETTERS);
                need(out, fields, "accountNumber", Pattern.compile("[0-9]{16}"));
            }
            default -> throw Call.fail(400, "unknown payment method type");
        }
        out.add("cardHolder", out.has("accountHolderName") ? out.get("accountHolderName") : out.get("recipientName")); // the holder, as the edit form reads it
        return out;
    }

    private static void need(JsonObject out, JsonObject fields, String name, Pattern pattern) {
        String value = string(fields, name);
        if (value.isEmpty() && !name.equals("accountNumber")) throw Call.fail(400, name + " is required");
        if (pattern != null && !pattern.matcher(value).matches()) throw Call.fail(400, name + " is not valid");
        out.addProperty(name, value);
    }

    private static void optional(JsonObject out, JsonObject fields, String name, Pattern pattern) {
        String value = string(fields, name);
        if (value.isEmpty()) return;
        if (!pattern.matcher(value).matches()) throw Call.fail(400, name + " is not valid");
        out.addProperty(name, value);
    }

    /** What tells two methods of a type apart: the account, wallet or national id number. */
    private static String number(JsonObject fields) {
        for (String name : new String[] {"accountNumber", "mobileNumber", "recipientNationalId"}) {
            if (!string(fields, name).isEmpty()) return string(fields, name);
        }
        return string(fields, "iban");
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
