// Part of the backend stand-in (see Backend.java): sessions. A login issues a token and a secret;
// every authorised call is checked the way the app signs it (apibasemodule APIHelper and
// AuthInterceptor): the token in x-sft-token, the account in x-sft-accountkey, and in the
// Authorization header a JWT ("Bearer ...", HS512 over the secret's UTF-8 bytes, claim accountKey)
// that must verify with that session's secret. When the app sends the static x-trl-mbl-token
// instead of a JWT, the token alone is checked. A logout revokes the session.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {
    record Session(String accountKey, String token, String secret) {
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Tokens(Store store) {
        this.store = store;
    }

    Session issue(String accountKey) {
        // The secret stays short: the app Base64-encodes it for jjwt, with line breaks past 57 bytes.
        Session session = new Session(accountKey, randomHex(24), randomHex(16));
        sessions.put(session.token(), session);
        return session;
    }

    /** The session of an authorised call; 401 when its headers don't prove one. */
    Session check(Call call) {
        Session session = sessions.get(String.valueOf(call.header("x-sft-token")));
        if (session == null || !session.accountKey().equals(call.header("x-sft-accountkey"))) {
            throw Call.fail(401, "no valid token");
        }
        String authorization = call.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            if (!signedBy(authorization.substring(7), session)) throw Call.fail(401, "the JWT does not verify");
        } else if (call.header("x-trl-mbl-token") == null) {
            throw Call.fail(401, "no Authorization");
        }
        return session;
    }

    /** The account behind an authorised call. */
    JsonObject account(Call call) {
        JsonObject account = store.find("accounts", "accountKey", check(call).accountKey());
        if (account == null) throw Call.fail(401, "the account is gone");
        return account;
    }

    void revoke(Session session) {
        sessions.remove(session.token());
    }

    private static boolean signedBy(String jwt, Session session) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(session.secret().getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            Base64.Decoder base64 = Base64.getUrlDecoder();
            JsonElement claim = JsonParser.parseString(new String(base64.decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("accountKey");
            return MessageDigest.isEqual(expected, base64.decode(parts[2]))
                    && claim != null && session.accountKey().equals(claim.getAsString());
        } catch (RuntimeException | java.security.GeneralSecurityException e) {
            return false;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
