package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The payment gateways' servers, as billing stand-ins: the 2C2P merchants (their key files, from
 * payments.json) and the OK$ wallet (wallets with loyalty points per merchant, its XML web
 * service and its app server). Every payment is declined as unpaid unless a test marked its
 * reference paid with approve.
 */
public class Payments {

    private final BookingEngine engine;

    /** 2C2P merchants by merchant ID. */
    public final Map<String, JsonNode> merchants = new ConcurrentHashMap<>();

    /** OK$ wallets by mobile number, each with its loyalty entries in "loyalty". */
    public final Map<String, ObjectNode> wallets = new ConcurrentHashMap<>();

    /** OK$ transfers asked for, oldest first: the request's EpTransferDto with "resultcode" and "transid". */
    public final List<ObjectNode> transfers = Collections.synchronizedList(new ArrayList<>());

    /** References a test marked paid: a 2C2P transaction code or an OK$ payer's wallet number. */
    private final Set<String> approved = ConcurrentHashMap.newKeySet();

    private final AtomicLong transactionIds = new AtomicLong(7100420000L);

    Payments(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Payments.class.getResourceAsStream("payments.json")) {
            JsonNode data = engine.mapper.readTree(in);
            for (JsonNode merchant : data.path("merchants2c2p")) {
                merchants.put(merchant.path("merchantID").asText(), merchant);
            }
            for (JsonNode wallet : data.path("okWallets")) {
                wallets.put(wallet.path("mobileNumber").asText(), (ObjectNode) wallet.deepCopy());
            }
        } catch (IOException e) {
            throw new IllegalStateException("payments.json", e);
        }
        engine.service("/WebServiceIpay/services/request", this::okWebService);
        engine.service("/RestService.svc/LoyaltyPointTransfer", this::okLoyaltyTransfer);
    }

    /** Marks the payments under this reference paid from now on. */
    public void approve(String reference) {
        approved.add(reference);
    }

    /** The key file 2C2P issued to the merchant (My2c2pKey), for the merchant app to hand to the SDK. */
    public String merchantKey(String merchantId) {
        return merchants.get(merchantId).path("my2c2pKey").asText();
    }

    /** The OK$ web service: "requesttype" and the other parameters follow the path as ";name=value". */
    private void okWebService(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : exchange.getRequestURI().getRawPath().split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String type = params.getOrDefault("requesttype", "");
        Map<String, String> response = new LinkedHashMap<>();
        ObjectNode wallet = wallets.get(params.getOrDefault("agentcode", ""));
        if (!type.equals("LOYALTYVIEW")) {
            response.put("resultcode", "400");
            response.put("resultdescription", "Unknown request type");
        } else if (wallet == null || !wallet.path("secureToken").asText().equals(params.get("securetoken"))) {
            response.put("resultcode", "929");
            response.put("resultdescription", "Your session has expired, please sign in to OK$ again");
        } else {
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<String> points = new ArrayList<>();
            List<String> expiry = new ArrayList<>();
            for (JsonNode entry : wallet.path("loyalty")) {
                ids.add(entry.path("merchantId").asText());
                names.add(entry.path("merchant").asText());
                points.add(entry.path("points").asText());
                expiry.add(entry.path("expiry").asText());
            }
            response.put("resultcode", "0");
            response.put("resultdescription", "Transaction Successful");
            response.put("agentcode", wallet.path("mobileNumber").asText());
            response.put("merchantid", String.join("|", ids));
            response.put("merchant", String.join("|", names));
            response.put("loyaltypoints", String.join("|", points));
            response.put("expirydate", String.join("|", expiry));
        }
        reply(exchange, "text/xml", estel(type, response));
    }

    /**
     * The OK$ app server's loyalty point transfer: the payer's points at a merchant pay the
     * destination number, once the payer's wallet is approved; else the transfer is declined.
     */
    private void okLoyaltyTransfer(HttpExchange exchange) throws IOException {
        JsonNode body = engine.mapper.readTree(exchange.getRequestBody());
        ObjectNode transfer = ((ObjectNode) body.path("EpTransferDto")).deepCopy();
        String payer = transfer.path("Agentcode").asText();
        ObjectNode wallet = wallets.get(payer);
        double points = transfer.path("Points").asDouble();
        Map<String, String> response = new LinkedHashMap<>();
        if (wallet == null || !wallet.path("secureToken").asText().equals(transfer.path("Securetoken").asText())) {
            response.put("resultcode", "929");
            response.put("resultdescription", "Your session has expired, please sign in to OK$ again");
        } else if (!wallet.path("pin").asText().equals(transfer.path("Pin").asText())) {
            response.put("resultcode", "302");
            response.put("resultdescription", "Wrong OK$ PIN");
        } else if (points <= 0 || points > merchantPoints(wallet, transfer.path("MerchantNumber").asText())) {
            response.put("resultcode", "305");
            response.put("resultdescription", "Not enough bonus points at this merchant");
        } else if (!approved.contains(payer)) {
            response.put("resultcode", "303");
            response.put("resultdescription", "Payment declined: the transfer was not paid");
        } else {
            spendPoints(wallet, transfer.path("MerchantNumber").asText(), points);
            response.put("resultcode", "0");
            response.put("resultdescription", "Transaction Successful");
            response.put("transid", String.valueOf(transactionIds.incrementAndGet()));
            response.put("agentcode", payer);
            response.put("destination", transfer.path("Destination").asText());
            response.put("amount", String.valueOf(points));
            response.put("shopname", transfer.path("Shopname").asText());
        }
        transfer.put("resultcode", response.get("resultcode"));
        transfer.put("transid", response.getOrDefault("transid", ""));
        transfers.add(transfer);

        ObjectNode answer = engine.mapper.createObjectNode();
        answer.put("Code", "200");
        answer.put("Msg", "Success");
        answer.put("Results", estel("LOYALTYPOINTTRF", response));
        reply(exchange, "application/json; charset=utf-8", engine.mapper.writeValueAsString(answer));
    }

    private static double merchantPoints(JsonNode wallet, String merchantId) {
        double sum = 0;
        for (JsonNode entry : wallet.path("loyalty")) {
            if (entry.path("merchantId").asText().equals(merchantId)) {
                sum += entry.path("points").asDouble();
            }
        }
        return sum;
    }

    private static void spendPoints(ObjectNode wallet, String merchantId, double points) {
        synchronized (wallet) {
            for (JsonNode entry : wallet.path("loyalty")) {
                if (points > 0 && entry.path("merchantId").asText().equals(merchantId)) {
                    double left = entry.path("points").asDouble();
                    double spent = Math.min(left, points);
                    ((ObjectNode) entry).put("points", String.valueOf((long) (left - spent)));
                    points -= spent;
                }
            }
        }
    }

    private static String estel(String type, Map<String, String> response) {
        StringBuilder xml = new StringBuilder("<estel><header><responsetype>").append(type).append("</responsetype></header><response>");
        for (Map.Entry<String, String> field : response.entrySet()) {
            xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue())).append("</").append(field.getKey()).append('>');
        }
        return xml.append("</response></estel>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
