/*
 * Stand-in for the app's API server, which cannot be had here: the JDK's HTTP server on a free port
 * of this machine, holding the records of stubs/api/data.json and the activations and deposits it
 * is sent. It answers each end point from what it holds and what the form says; an unknown user or
 * id is refused with a message.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    private final HttpServer http;
    private final JsonObject db;
    private final JsonObject deposits = new JsonObject();

    public ApiServer() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The user record of that id, as sign-in hands it to the app; null for an unknown id. */
    public JsonObject user(String userId) {
        for (JsonElement user : db.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("user_id").getAsString().equals(userId)) return user.getAsJsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        String userId = form.get("user_id");
        JsonObject user = user(userId);
        JsonObject data = new JsonObject();
        String refusal = user == null ? "Invalid user id " + userId : null;
        switch (exchange.getRequestURI().getPath().substring("/api/".length())) {
            case "referral/settings":
                if (user != null) data = db.getAsJsonObject("referral_settings").getAsJsonObject(userId);
                break;
            case "referral/list":
                data.add("referrals", select("referrals", "referred_by", userId, null));
                break;
            case "cashdeposit/activate":
                if (user != null) user.addProperty("cash_deposit_active", true);
                break;
            case "cashdeposit/deposit":
                if (user != null && !user.get("cash_deposit_active").getAsBoolean()) {
                    refusal = "Cash deposit is not activated for this user";
                } else if (user != null) {
                    data.addProperty("cashDepositId", deposit(user, form));
                }
                break;
            case "cashdeposit/details":
                String id = form.get("cash_deposit_id");
                JsonObject deposit = deposits.getAsJsonObject(id);
                if (deposit == null || !deposit.get("agentId").getAsString().equals(userId)) {
                    refusal = "No transaction found for id " + id;
                } else {
                    data = deposit;
                }
                break;
            case "report/dmt_kyc":
                data.add("kycList", select("dmt_kyc", "user_id", userId, null));
                break;
            case "report/recharge_by_number":
                data.add("rechargeList", select("recharges", "user_id", userId, form.get("mobile_number")));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", refusal == null ? "SUCCESS" : "FAILURE");
        answer.addProperty("message", refusal == null ? "Success" : refusal);
        if (refusal == null) answer.add("data", data);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The records of a table that belong to the user, and to the mobile number when one is given. */
    private JsonArray select(String table, String userKey, String userId, String mobileNo) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : db.getAsJsonArray(table)) {
            JsonObject record = row.getAsJsonObject();
            if (record.get(userKey).getAsString().equals(userId)
                    && (mobileNo == null || record.get("mobile_no").getAsString().equals(mobileNo))) rows.add(record);
        }
        return rows;
    }

    private synchronized String deposit(JsonObject user, Map<String, String> form) {
        String id = "CD" + (100001 + deposits.size());
        String aadhaar = form.getOrDefault("aadhaar_number", "");
        JsonObject deposit = db.getAsJsonObject("cash_deposit").deepCopy();
        deposit.addProperty("transactionID", id);
        deposit.addProperty("DateTime", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        deposit.addProperty("rrnNo", String.format("%012d", System.currentTimeMillis() % 1000000000000L));
        deposit.addProperty("status", "SUCCESS");
        deposit.addProperty("txnAmount", form.get("amount"));
        deposit.addProperty("customerMobile", form.get("customer_mobile"));
        deposit.addProperty("adhaarNumber", "XXXXXXXX" + aadhaar.substring(Math.max(0, aadhaar.length() - 4)));
        deposit.addProperty("agentId", user.get("user_id").getAsString());
        deposit.addProperty("agentName", user.get("name").getAsString());
        deposit.addProperty("agentLocation", user.get("location").getAsString());
        deposits.add(id, deposit);
        return id;
    }
}
