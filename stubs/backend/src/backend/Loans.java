// Part of the backend stand-in (see Backend.java): T-Cash loans on the financials service (tcash
// LoansRemoteDataSource). Loans ("loans": number, borrowerKey, loanType key, totalAmount, period,
// startDate, endDate, monthlyInstallmentVal) and their installments ("installments": loanNumber,
// dueDate, amount, paidAmount, targetedLoads, fulfilledLoads) come from the seed; a borrower sees
// only its own loans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Loans {
    private final Store store;
    private final Tokens tokens;

    private Loans(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    static void register(Router router, Store store, Tokens tokens) {
        Loans loans = new Loans(store, tokens);
        router.add("POST", "/api/loans/GetBorrowersLoans", loans::borrowersLoans);
        router.add("GET", "/api/loans/GetLoanDetails", loans::loanDetails);
    }

    /** Each loan of the borrowers, with its figures and installments over the whole loan. */
    private Object borrowersLoans(Call call) throws Exception {
        String accountKey = tokens.account(call).get("accountKey").getAsString();
        JsonArray borrowers = call.json().getAsJsonArray("borrowersKeys");
        if (borrowers == null) throw Call.fail(400, "borrowersKeys is required");
        JsonArray result = new JsonArray();
        for (JsonElement borrower : borrowers) {
            if (!borrower.getAsString().equals(accountKey)) throw Call.fail(403, "loans of another borrower");
            for (JsonElement loan : store.list("loans")) {
                JsonObject l = loan.getAsJsonObject();
                if (l.get("borrowerKey").getAsString().equals(accountKey)) {
                    result.add(view(l, l.get("startDate").getAsString(), l.get("endDate").getAsString()));
                }
            }
        }
        return result;
    }

    /** One loan with its figures and installments due from..to. */
    private Object loanDetails(Call call) throws Exception {
        String accountKey = tokens.account(call).get("accountKey").getAsString();
        JsonObject loan = store.find("loans", "number", call.required("loanNumber"));
        if (loan == null || !loan.get("borrowerKey").getAsString().equals(accountKey)) throw Call.fail(404, "no such loan");
        return view(loan, call.required("from"), call.required("to"));
    }

    /** Dates are written "yyyy-MM-dd'T'HH:mm:ss" on both sides, so they compare as text. */
    private JsonObject view(JsonObject loan, String from, String to) {
        JsonObject out = new JsonObject();
        for (String field : new String[] {"number", "loanType", "totalAmount", "period", "startDate", "endDate", "monthlyInstallmentVal"}) {
            out.add(field, loan.get(field));
        }
        double paid = 0, paidInRange = 0, remainingInRange = 0;
        int targeted = 0, fulfilled = 0;
        JsonArray installments = new JsonArray();
        for (JsonElement element : store.list("installments")) {
            JsonObject installment = element.getAsJsonObject();
            if (!installment.get("loanNumber").equals(loan.get("number"))) continue;
            double amount = installment.get("amount").getAsDouble();
            double paidOfIt = installment.get("paidAmount").getAsDouble();
            paid += paidOfIt;
            String due = installment.get("dueDate").getAsString();
            if (due.compareTo(from) < 0 || due.compareTo(to) > 0) continue;
            paidInRange += paidOfIt;
            remainingInRange += amount - paidOfIt;
            targeted += installment.get("targetedLoads").getAsInt();
            fulfilled += installment.get("fulfilledLoads").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("dueDate", due);
            item.addProperty("amount", amount);
            item.addProperty("paidAmount", paidOfIt);
            installments.add(item);
        }
        out.addProperty("paidAmount", paid);
        out.addProperty("remainingAmount", loan.get("totalAmount").getAsDouble() - paid);
        out.addProperty("paidInstallmentsInRange", paidInRange);
        out.addProperty("remainingInstallmentsInRange", remainingInRange);
        out.addProperty("targetedLoadsWithinRange", targeted);
        out.addProperty("fulfilledLoadsInRange", fulfilled);
        out.addProperty("remainingLoadsInRange", Math.max(0, targeted - fulfilled));
        out.add("installmentsList", installments);
        return out;
    }
}
