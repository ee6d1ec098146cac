// Part of the backend stand-in (see Backend.java): the identity endpoints (paths of identity_module
// ConstantServiceURLsIdentityModule and its controllers): one-time passwords, login, token
// validation, logout, forgotten and changed passwords, terms acceptance, and carriers that sign
// themselves up or that a partner adds. Accounts come from the seed's "accounts"; a user is answered
// as its account without the password, plus, when signed in, the session's token and secret.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Identity {
    /** EnumOTPStatus and EnumAuthTypes keys (base_module). */
    static final String OTP_EXPIRED = "ost50384";
    static final String OTP_INVALID = "ost83062";
    static final String OTP_NOT_GENERATED = "ost38491";
    static final String OTP_SUCCESS = "ost79582";
    static final String AUTH_LOGIN = "oat29203";
    static final String AUTH_SIGN_UP = "oat53459";
    /** The carrier role, and the entity of independent (IO) carriers (app Utilities.isIOCarrier). */
    static final String CARRIER_ROLE = "rl29823";
    static final String IO_CARRIERS_ENTITY = "enteee3d57d82c7a013";
    /** EnumAccountStates.PendingVerification: a carrier just added. */
    static final int PENDING_VERIFICATION = -1;
    static final long OTP_LIFETIME_MILLIS = 5 * 60_000;

    private record Otp(String code, long created, int trials) {
    }

    private final Store store;
    private final Tokens tokens;
    private final Map<String, Otp> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Identity(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Identity identity = new Identity(store, tokens);
        router.add("GET", "/api/accounts/GenerateOtp", identity::generateOtp);
        router.add("GET", "/api/accounts/ValidateOtp", identity::validateOtp);
        router.add("POST", "/api/accounts/login", identity::login);
        router.add("POST", "/api/accounts/validateToken", identity::validateToken);
        router.add("POST", "/api/accounts/logout", identity::logout);
        router.add("POST", "/api/accounts/forgetPassword", identity::forgetPassword);
        router.add("POST", "/api/accounts/changePassword", identity::changePassword);
        router.add("POST", "/api/terms/AddAccountTerm", identity::addAccountTerm);
        router.add("POST", "/api/v2/driver/Signup", identity::signUp);
        router.add("POST", "/api/partner/addUser", identity::addUser);
        router.add("POST", "/api/v2/partner/addUser", identity::addUser);
    }

    /** Sends (logs) a 4-digit code; the wait before another one doubles with each trial. */
    private Object generateOtp(Call call) throws Exception {
        String mobile = call.required("mobileNumber");
        Otp last = otps.get(mobile);
        Otp otp = new Otp(String.format("%04d", random.nextInt(10_000)), System.currentTimeMillis(), last == null ? 1 : last.trials + 1);
        otps.put(mobile, otp);
        Backend.log("SMS to " + mobile + ": your one-time password is " + otp.code);
        JsonObject json = new JsonObject();
        json.addProperty("generated", true);
        json.addProperty("numberOfTrials", otp.trials);
        json.addProperty("requestAfter", 30 << Math.min(otp.trials - 1, 4));
        return json;
    }

    /** otpStatus: an EnumOTPStatus key; authType: Login for a known number, else SignUp. */
    private Object validateOtp(Call call) throws Exception {
        String mobile = call.required("mobileNumber");
        JsonObject json = new JsonObject();
        json.addProperty("otpStatus", otpStatus(mobile, call.required("otp")));
        json.addProperty("authType", store.find("accounts", "mobileNumber", mobile) == null ? AUTH_SIGN_UP : AUTH_LOGIN);
        return json;
    }

    private String otpStatus(String mobile, String code) {
        Otp otp = otps.get(mobile);
        if (otp == null) return OTP_NOT_GENERATED;
        if (System.currentTimeMillis() - otp.created > OTP_LIFETIME_MILLIS) return OTP_EXPIRED;
        return otp.code.equals(code) ? OTP_SUCCESS : OTP_INVALID;
    }

    /** LoginRequestModel: mobile and password, and the one-time password when one was verified. */
    private Object login(Call call) throws Exception {
        String mobile = call.required("mobile");
        JsonObject account = store.find("accounts", "mobileNumber", mobile);
        if (account == null || !account.get("password").getAsString().equals(call.param("password"))) {
            throw Call.fail(401, "wrong mobile number or password");
        }
        String otp = call.param("otp");
        if (otp != null && !otp.isEmpty()) {
            if (!otpStatus(mobile, otp).equals(OTP_SUCCESS)) throw Call.fail(401, "wrong one-time password");
            otps.remove(mobile);
        }
        return user(account, tokens.issue(account.get("accountKey").getAsString()));
    }

    private Object validateToken(Call call) {
        return user(tokens.account(call), tokens.check(call));
    }

    private Object logout(Call call) {
        tokens.revoke(tokens.check(call));
        return null;
    }

    /** Sends (logs) the account's password to its mobile number. */
    private Object forgetPassword(Call call) throws Exception {
        JsonObject account = store.find("accounts", "mobileNumber", call.required("mobile"));
        if (account == null) throw Call.fail(404, "no account has this mobile number");
        Backend.log("SMS to " + account.get("mobileNumber").getAsString() + ": your password is " + account.get("password").getAsString());
        return null;
    }

    /** 401 when the current password is wrong. */
    private Object changePassword(Call call) throws Exception {
        JsonObject account = tokens.account(call);
        if (!account.get("password").getAsString().equals(call.param("oldPassword"))) throw Call.fail(401, "wrong current password");
        account.addProperty("password", call.required("newPassword"));
        return null;
    }

    private Object addAccountTerm(Call call) throws Exception {
        JsonObject account = tokens.account(call);
        if (!account.get("accountKey").getAsString().equals(call.param("accountKey"))) throw Call.fail(403, "another account's terms");
        account.addProperty("termsAgreed", true);
        return null;
    }

    /** An independent carrier signs up with the one-time password sent to its number, and is signed in. */
    private Object signUp(Call call) throws Exception {
        String mobile = call.required("mobileNumber");
        if (!otpStatus(mobile, call.required("otp")).equals(OTP_SUCCESS)) throw Call.fail(401, "wrong one-time password");
        JsonObject account = newCarrier(call, IO_CARRIERS_ENTITY);
        otps.remove(mobile);
        return user(account, tokens.issue(account.get("accountKey").getAsString()));
    }

    /**
     * A partner adds a carrier to its fleet (its entity); with "defaultVehicleKey", a truck
     * becomes the carrier's: the carrier drives it, and its profile holds it.
     */
    private Object addUser(Call call) throws Exception {
        tokens.account(call);
        String partnerKey = call.required("partnerKey");
        JsonObject partner = store.find("accounts", "accountKey", partnerKey);
        if (partner == null) throw Call.fail(404, "no such partner");
        JsonElement truckKey = call.json().get("defaultVehicleKey");
        JsonObject truck = truckKey == null || truckKey.isJsonNull() ? null : store.find("trucks", "key", truckKey.getAsString());
        // (a truck the vehicle step has just added stands under the country's platform partner)
        if (truckKey != null && !truckKey.isJsonNull() && truck == null) throw Call.fail(404, "no truck " + truckKey.getAsString());
        String entity = partner.getAsJsonArray("roles").get(0).getAsJsonObject().get("entityKey").getAsString();
        JsonObject carrier = newCarrier(call, entity);
        // the driver joins the partner's fleet (partner/GetsUsers), with the truck it drives
        JsonObject driver = new JsonObject();
        driver.add("key", carrier.get("accountKey"));
        driver.add("name", carrier.get("fullName"));
        driver.add("mobile", carrier.get("mobileNumber"));
        driver.addProperty("partnerKey", partnerKey);
        driver.addProperty("vehiclePlate", "");
        driver.add("state", carrier.get("state"));
        store.list("fleetCarriers").add(driver);
        if (truck != null) {
            driver.add("vehiclePlate", truck.get("plate"));
            driver.add("vehicleType", new JsonObject());
            driver.getAsJsonObject("vehicleType").add("key", truck.get("truckInfo"));
            truck.add("driverKey", carrier.get("accountKey"));
            JsonObject profile = new JsonObject();
            profile.add("accountKey", carrier.get("accountKey"));
            profile.addProperty("partnerKey", partnerKey);
            profile.add("vehicleKey", truck.get("key"));
            profile.add("vehiclePlate", truck.get("plate"));
            profile.add("vehicleType", truck.get("truckInfo"));
            profile.add("accessories", truck.get("accessories"));
            for (String list : new String[] {"spokenLanguages", "secondaryMobileNumbers", "nationalities"}) profile.add(list, new JsonArray());
            store.list("driverProfiles").add(profile);
        }
        return user(carrier, null);
    }

    /** 409 when the mobile number has an account already. */
    private JsonObject newCarrier(Call call, String entityKey) throws Exception {
        String mobile = call.required("mobileNumber");
        if (store.find("accounts", "mobileNumber", mobile) != null) throw Call.fail(409, "this mobile number has an account");
        JsonObject role = new JsonObject();
        role.addProperty("entityKey", entityKey);
        JsonArray roleKeys = new JsonArray();
        roleKeys.add(CARRIER_ROLE);
        role.add("roleKeys", roleKeys);
        JsonObject account = new JsonObject();
        account.addProperty("accountKey", "acc" + Long.toHexString(random.nextLong() >>> 16));
        account.addProperty("fullName", call.required("name"));
        account.addProperty("mobileNumber", mobile);
        account.addProperty("password", call.required("password"));
        account.addProperty("state", PENDING_VERIFICATION);
        account.addProperty("termsAgreed", false);
        JsonArray roles = new JsonArray();
        roles.add(role);
        account.add("roles", roles);
        store.list("accounts").add(account);
        return account;
    }

    private static JsonObject user(JsonObject account, Tokens.Session session) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        if (session != null) {
            user.addProperty("token", session.token());
            user.addProperty("secret", session.secret());
        }
        return user;
    }
}
