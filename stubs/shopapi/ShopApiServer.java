package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the shop's REST API, a server that can't be had here. It serves the nine calls of
 * the app's ApiInterface under /api/ on 127.0.0.1 from the seed data in seed.json, kept in memory,
 * and the product images under /uploads/products/. Signatures uploaded on delivery are kept in a
 * folder as SALE_ID.jpg.
 *
 * By itself: mvn -q compile exec:java -Dexec.mainClass=shopapi.ShopApiServer -Dexec.args="PORT [FOLDER]"
 */
public final class ShopApiServer {

    static final int PAGE_SIZE = 5;

    private final HttpServer http;
    private final File signatureFolder;
    private final JsonArray staff;
    private final JsonArray orders;

    public ShopApiServer(int port, File signatureFolder) throws IOException {
        this.signatureFolder = signatureFolder;
        JsonObject seed;
        try (InputStream in = ShopApiServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        staff = seed.getAsJsonArray("staff");
        orders = new JsonArray();
        for (JsonElement own : seed.getAsJsonArray("orders")) {
            JsonObject order = seed.getAsJsonObject("order_defaults").deepCopy();
            for (Map.Entry<String, JsonElement> field : own.getAsJsonObject().entrySet()) {
                order.add(field.getKey(), field.getValue());
            }
            orders.add(order);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/uploads/products/", this::image);
        http.start();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String imageUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/uploads/products/";
    }

    /** The FCM token last registered for the staff member, or null. */
    public synchronized String fcmToken(String staffId) {
        JsonObject person = findStaff("id", staffId);
        return person == null || !person.has("fcm_token") ? null : person.get("fcm_token").getAsString();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> form = type.startsWith("multipart/form-data")
                ? multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                : urlEncoded(new String(body, StandardCharsets.UTF_8));
        JsonObject answer;
        switch (call) {
            case "delivery_boy_login":
                answer = login(text(form, "username"), text(form, "password"));
                break;
            case "delivery_boy_order_confirm":
                answer = orderPage(text(form, "id"), text(form, "page"), "1", "2");
                break;
            case "delivery_boy_order":
                answer = orderPage(text(form, "id"), text(form, "page"), "2");
                break;
            case "delivery_boy_order_complete":
                answer = orderPage(text(form, "id"), text(form, "page"), "4");
                break;
            case "order_picked":
                answer = markPicked(text(form, "order_id"), text(form, "deliveryboyId"));
                break;
            case "mark_delivered2":
                answer = markDelivered(text(form, "id"), form.get("signature"));
                break;
            case "deliveryboyDataCOD":
                answer = report(text(form, "deliveryboyId"), text(form, "DateInYmd"));
                break;
            case "dBoyRegister_fcm":
                answer = registerToken(text(form, "user_id"), text(form, "token"));
                break;
            case "dboyChangePass":
                answer = changePassword(text(form, "user_id"), text(form, "password"), text(form, "confirmpass"));
                break;
            default:
                send(exchange, 404, "text/plain", ("No such call: " + call).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(String phone, String password) {
        JsonObject person = findStaff("user_phone", phone);
        JsonObject answer = new JsonObject();
        if (person == null || !person.get("password").getAsString().equals(password)) {
            answer.addProperty("responce", false);
            answer.addProperty("message", "Invalid mobile number or password");
            return answer;
        }
        JsonObject deliveryboy = person.deepCopy();
        deliveryboy.remove("password");
        deliveryboy.remove("fcm_token");
        answer.addProperty("responce", true);
        answer.addProperty("message", "Login successful");
        answer.add("deliveryboy", deliveryboy);
        return answer;
    }

    /** The staff member's orders in the given statuses, PAGE_SIZE to a page; a page below 1 is the first. */
    private JsonObject orderPage(String staffId, String page, String... statuses) {
        List<String> wanted = Arrays.asList(statuses);
        int skip = (Math.max(parseInt(page), 1) - 1) * PAGE_SIZE;
        JsonArray product = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (field(order, "assign_to").equals(staffId) && wanted.contains(field(order, "status"))) {
                if (skip > 0) {
                    skip--;
                } else if (product.size() < PAGE_SIZE) {
                    product.add(order);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("responce", true);
        answer.addProperty("message", product.size() + " orders");
        answer.add("product", product);
        return answer;
    }

    private JsonObject markPicked(String saleId, String staffId) {
        JsonObject order = findOrder(saleId);
        boolean picked = order != null && field(order, "assign_to").equals(staffId) && field(order, "status").equals("1");
        if (picked) {
            order.addProperty("status", "2");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("response", picked);
        answer.addProperty("message", picked ? "Order picked up" : "No order to pick up with that id");
        answer.addProperty("order_id", saleId);
        return answer;
    }

    private JsonObject markDelivered(String saleId, byte[] signature) throws IOException {
        JsonObject order = findOrder(saleId);
        boolean delivered = order != null && signature != null && signature.length > 0 && field(order, "status").equals("2");
        if (delivered) {
            Files.write(new File(signatureFolder, saleId + ".jpg").toPath(), signature);
            order.addProperty("status", "4");
            order.addProperty("delivered_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("responce", delivered);
        answer.addProperty("message", delivered ? "Order delivered" : "No picked-up order with that id, or no signature");
        return answer;
    }

    /** Sums the staff member's orders delivered on the given date (yyyy-MM-dd). */
    private JsonObject report(String staffId, String date) {
        BigDecimal sale = BigDecimal.ZERO, discount = BigDecimal.ZERO, delivery = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (field(order, "assign_to").equals(staffId) && field(order, "status").equals("4")
                    && field(order, "delivered_datetime").startsWith(date + " ")) {
                sale = sale.add(amount(order, "total_amount"));
                discount = discount.add(amount(order, "coupan_amount"));
                delivery = delivery.add(amount(order, "delivery_charge"));
                paid = paid.add(amount(order, "amount"));
                count++;
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("saleDate", date);
        totals.addProperty("totalSaleAmount", sale.toPlainString());
        totals.addProperty("totalCoupanAmount", discount.toPlainString());
        totals.addProperty("totalDeliveryCharge", delivery.toPlainString());
        totals.addProperty("totalAmount", paid.toPlainString());
        totals.addProperty("totalDeliveredOrder", String.valueOf(count));
        JsonObject answer = new JsonObject();
        answer.addProperty("response", true);
        answer.addProperty("message", count + " orders delivered");
        answer.add("todayCashOnDelivery", totals);
        return answer;
    }

    private JsonObject registerToken(String staffId, String token) {
        JsonObject person = findStaff("id", staffId);
        if (person != null) {
            person.addProperty("fcm_token", token);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("responce", person != null);
        answer.addProperty("message", person != null ? "Token saved" : "No such delivery person");
        return answer;
    }

    private JsonObject changePassword(String staffId, String password, String confirm) {
        JsonObject person = findStaff("id", staffId);
        String message;
        if (person == null) {
            message = "No such delivery person";
        } else if (password.isEmpty() || !password.equals(confirm)) {
            message = "Password and confirm password do not match";
        } else {
            person.addProperty("password", password);
            message = "Password changed successfully";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/products/".length());
        try (InputStream in = name.contains("/") ? null : ShopApiServer.class.getResourceAsStream("images/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private JsonObject findStaff(String key, String value) {
        for (JsonElement element : staff) {
            if (field(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findOrder(String saleId) {
        for (JsonElement element : orders) {
            if (field(element.getAsJsonObject(), "sale_id").equals(saleId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String field(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BigDecimal amount(JsonObject order, String key) {
        String value = field(order, key);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] value = form.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> urlEncoded(String body) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Splits a multipart/form-data body into its named parts; ISO-8859-1 keeps each byte as one char. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> form = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headersEnd + 4, part.length() - 2);
            form.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("signatures").toFile();
        folder.mkdirs();
        ShopApiServer server = new ShopApiServer(port, folder);
        System.out.println("Shop API stand-in: " + server.apiUrl() + ", images at " + server.imageUrl()
                + ", signatures kept in " + folder);
    }
}
