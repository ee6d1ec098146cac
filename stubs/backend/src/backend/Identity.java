// Part of the backend stand-in (see Backend.java): a first set of the identity endpoints (paths of
// identity_module ConstantServiceURLsIdentityModule and GenerateOTPController): one-time passwords,
// login, token validation and logout. Accounts come from the seed's "accounts"; a user is answered
// as its account without the password, plus the session's token and secret.
package backend;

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

    private static JsonObject user(JsonObject account, Tokens.Session session) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.addProperty("token", session.token());
        user.addProperty("secret", session.secret());
        return user;
    }
}
