// Part of the backend stand-in (see Backend.java): daily scores of the scoring service (scoring
// ScoreDashboardRemoteDataSource). The seed's "scores" give, per account and score component key,
// the daily percentages from today backwards ("daily"[0] is today, null a day without a score). An
// account reads its own scores, a partner those of its fleet's drivers too.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;

final class Scores {
    private final Store store;
    private final Tokens tokens;

    private Scores(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        router.add("POST", "/api/scoring/GetScoreComponents", new Scores(store, tokens)::components);
    }

    /** For each asked component the account has: its scores by day ("2025-06-01") from From to To. */
    private Object components(Call call) throws Exception {
        String caller = tokens.account(call).get("accountKey").getAsString();
        String account = call.required("AccountKey");
        JsonObject driver = store.find("fleetCarriers", "key", account);
        if (!account.equals(caller) && (driver == null || !driver.get("partnerKey").getAsString().equals(caller))) {
            throw Call.fail(403, "scores of another account");
        }
        LocalDate from = LocalDateTime.parse(call.required("From")).toLocalDate();
        LocalDate to = LocalDateTime.parse(call.required("To")).toLocalDate();
        JsonArray asked = call.json().getAsJsonArray("ScoringComponents");
        JsonArray result = new JsonArray();
        for (JsonElement item : store.list("scores")) {
            JsonObject series = item.getAsJsonObject();
            if (!series.get("accountKey").getAsString().equals(account) || asked == null || !asked.contains(series.get("component"))) continue;
            JsonObject byDate = new JsonObject();
            JsonArray daily = series.getAsJsonArray("daily");
            for (int daysAgo = 0; daysAgo < daily.size(); daysAgo++) {
                LocalDate day = LocalDate.now().minusDays(daysAgo);
                if (!day.isBefore(from) && !day.isAfter(to)) byDate.add(day.toString(), daily.get(daysAgo).isJsonNull() ? JsonNull.INSTANCE : daily.get(daysAgo));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("accountKey", account);
            answer.add("scoringComponent", series.get("component"));
            answer.add("scoreByDate", byDate);
            result.add(answer);
        }
        return result;
    }
}
