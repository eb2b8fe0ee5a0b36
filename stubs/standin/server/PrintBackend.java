package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server (see StandInServer): the print backend. Keeps users and SMS codes,
 * uploaded files and the print list, orders, invoices and invoice headers, confirmed downloads,
 * and serves the ID-photo specs of specs.json. Replies use the {code, msg, data} envelope.
 */
public final class PrintBackend {
    /** Unit prices in yuan: a black-and-white page, a colour page, a photo. */
    static final double PAGE_PRICE = 0.2, COLOUR_PAGE_PRICE = 1.0, PHOTO_PRICE = 2.0;

    /** Registered users: mobile -> password. */
    public final Map<String, String> users = new LinkedHashMap<>();
    /** Issued SMS codes by unique id. */
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** Stored files (uploaded or put for a push) by file id. */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** The print list: CartItem objects. */
    public final List<JsonObject> cart = new ArrayList<>();
    /** Orders (OrderItem objects plus pay_status, printer_id, reservePaper, usePoint and per-file settings in details). */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Submitted invoices (InvoiceLog objects). */
    public final List<JsonObject> invoices = new ArrayList<>();
    /** Saved invoice headers (InvoiceConfig objects). */
    public final List<JsonObject> invoiceConfigs = new ArrayList<>();
    /** File ids whose download the app confirmed. */
    public final List<String> confirmedDownloads = new ArrayList<>();
    /** The ID-photo specs (SpecDetail objects with label_id and label_name). */
    public final JsonArray specs;

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private int nextCartId = 1;
    private int nextInvoiceId = 1;

    PrintBackend(StandInServer server) {
        this.server = server;
        users.put("13800138000", "123456");
        users.put("13900139000", "654321");
        invoiceConfigs.add(invoiceConfig("1", "示例科技有限公司", "91440101MA5XXXXX01", "广州市天河区示例路1号", "020-88886666",
                "中国银行广州分行", "6217000000000000001", "finance@example.com", "常用抬头"));
        invoiceConfigs.add(invoiceConfig("2", "张三", "", "", "", "", "", "zhangsan@example.com", ""));
        try (InputStreamReader in = new InputStreamReader(PrintBackend.class.getResourceAsStream("specs.json"), StandardCharsets.UTF_8)) {
            specs = new JsonParser().parse(in).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // one earlier order, paid and printed, so the order list and the invoice amount start with one
        String first = putFile("使用说明.txt", "上传文件，选择打印设置，提交订单后到打印机取件。".getBytes(StandardCharsets.UTF_8));
        cart.add(cartItem(files.get(first)));
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("order_type", 1);
        payOrder.addProperty("printer_id", "P001");
        payOrder.add("files", new JsonParser().parse("[{\"id\":1,\"print_copies\":10}]"));
        addOrder(payOrder);
        orders.get(0).addProperty("pay_status", 1);
        orders.get(0).addProperty("order_status", 1);
        orders.get(0).addProperty("print_status", 1);
        orders.get(0).addProperty("print_status_desc", "已打印");
    }

    /** One issued SMS code. */
    public static final class SmsCode {
        public final String mobile, code, type, uniqueId;
        public boolean used;

        SmsCode(String mobile, String code, String type, String uniqueId) {
            this.mobile = mobile;
            this.code = code;
            this.type = type;
            this.uniqueId = uniqueId;
        }
    }

    /** One stored file. */
    public static final class StoredFile {
        public final String id, name, sha1;
        public final byte[] data;
        public final int pages;

        StoredFile(String id, String name, byte[] data, String sha1, int pages) {
            this.id = id;
            this.name = name;
            this.data = data;
            this.sha1 = sha1;
            this.pages = pages;
        }
    }

    /** Stores a file (e.g. one a push message names) and returns its id. */
    public synchronized String putFile(String name, byte[] data) {
        String sha1 = sha1(data);
        String id = hex(16);
        files.put(id, new StoredFile(id, name, data, sha1, countPages(name, data)));
        return id;
    }

    /** The path of a stored file, relative to the base URL. */
    public String filePath(String fileId) {
        return "files/" + fileId + "/" + files.get(fileId).name;
    }

    /** The full URL of a stored file. */
    public String fileUrl(String fileId) {
        return server.baseUrl() + filePath(fileId);
    }

    /** The code of the last SMS sent to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        String code = null;
        for (SmsCode c : smsCodes.values()) if (c.mobile.equals(mobile)) code = c.code;
        return code;
    }

    synchronized void handle(StandInServer.Request req) throws IOException {
        String p = req.path.substring(1);
        if (p.startsWith("files/")) {
            String[] parts = p.split("/");
            StoredFile f = parts.length > 1 ? files.get(parts[1]) : null;
            if (f == null) {
                req.reply(404, fail("文件不存在"));
            } else {
                String type = URLConnection.guessContentTypeFromName(f.name);
                req.replyBytes(type != null ? type : "application/octet-stream", f.data);
            }
            return;
        }
        switch (p) {
            case "help.html":
            case "usage.html":
                page(req, p.equals("help.html"));
                return;
            case "file/upload":
                upload(req);
                return;
            case "api/sms/send":
                req.reply(sendSms(req.param("mobile"), req.param("type")));
                return;
            case "api/user/reset_password":
                req.reply(resetPassword(req));
                return;
            case "api/file/confirm_download": {
                String id = req.param("file_id");
                if (id == null || !files.containsKey(id)) {
                    req.reply(fail("文件不存在"));
                } else {
                    confirmedDownloads.add(id);
                    req.reply(ok("OK", null));
                }
                return;
            }
            case "api/idphoto/spec_list":
                req.reply(ok("OK", specList()));
                return;
            case "api/idphoto/spec_detail":
                req.reply(specDetail(req.param("spec_id")));
                return;
            case "api/cart/list":
                req.reply(ok("OK", printList()));
                return;
            case "api/cart/update":
                req.reply(updateCart(json(req)));
                return;
            case "api/cart/delete": {
                String id = req.param("id");
                boolean removed = cart.removeIf(c -> String.valueOf(c.get("id").getAsInt()).equals(id));
                req.reply(removed ? ok("已删除", printList()) : fail("文件不存在"));
                return;
            }
            case "api/order/add":
                req.reply(addOrder(json(req)));
                return;
            case "api/order/list":
                req.reply(ok("OK", orderList(req.param("order_type"), req.param("pay_status"))));
                return;
            case "api/invoice/configs":
                req.reply(ok("OK", toArray(invoiceConfigs)));
                return;
            case "api/invoice/submit":
                req.reply(submitInvoice(json(req)));
                return;
            default:
                req.reply(404, fail("unknown path " + req.path));
        }
    }

    private String sendSms(String mobile, String type) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return fail("手机号码格式错误");
        // type 2 resets a password, so the number must belong to a user
        if ("2".equals(type) && !users.containsKey(mobile)) return fail("该手机号码未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        SmsCode sms = new SmsCode(mobile, code, type, hex(20));
        smsCodes.put(sms.uniqueId, sms);
        // The code only goes to standard output here, where lastSmsCode can read it back; no text
        // message reaches the phone, though the reply reports the code as sent.
        System.out.println("[stand-in] SMS to " + mobile + ": " + code);
        JsonObject data = new JsonObject();
        // The reply announces a 60-second timeout, but this stub never enforces it: resetPassword
        // checks only that the code is unused, matches the mobile, is of type 2 and is correct, so
        // a code stays valid until it is used.
        data.addProperty("sms_time_out", 60);
        data.addProperty("unique_id", sms.uniqueId);
        return ok("验证码已发送", data);
    }

    private String resetPassword(StandInServer.Request req) {
        String mobile = req.param("mobile"), password = req.param("password");
        SmsCode sms = smsCodes.get(String.valueOf(req.param("unique_id")));
        if (sms == null || sms.used || !sms.mobile.equals(mobile) || !"2".equals(sms.type)) return fail("验证码已失效，请重新获取");
        if (!sms.code.equals(req.param("sms_code"))) return fail("验证码错误");
        if (password == null || password.length() < 6) return fail("密码不能少于6位");
        if (!password.equals(req.param("password_again"))) return fail("两次密码不一致");
        sms.used = true;
        users.put(mobile, password);
        return ok("密码重置成功", null);
    }

    private void upload(StandInServer.Request req) throws IOException {
        StandInServer.Part part = req.files.get("file");
        JsonObject reply = new JsonObject();
        if (part == null || part.data.length == 0) {
            reply.addProperty("code", -1);
            reply.addProperty("error", true);
            reply.addProperty("msg", "没有文件");
            req.reply(reply.toString());
            return;
        }
        String id = putFile(part.fileName, part.data);
        StoredFile f = files.get(id);
        cart.add(cartItem(f));
        reply.addProperty("FileId", id);
        reply.addProperty("Name", f.name);
        reply.addProperty("Pages", f.pages);
        reply.addProperty("code", 0);
        reply.addProperty("error", false);
        reply.addProperty("msg", "OK");
        reply.addProperty("sha1", f.sha1);
        req.reply(reply.toString());
    }

    private JsonObject cartItem(StoredFile f) {
        String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.') + 1).toLowerCase() : "";
        boolean photo = ext.matches("jpe?g|png|gif|bmp|webp");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCartId++);
        c.addProperty("user_id", "1");
        c.addProperty("goods_id", f.id);
        c.addProperty("goods_name", f.name);
        c.addProperty("is_horizontal", 0);
        c.addProperty("is_double", 0);
        c.addProperty("is_colour", photo ? 1 : 0);
        c.addProperty("pages", f.pages);
        c.addProperty("page_from", 1);
        c.addProperty("page_to", f.pages);
        c.addProperty("print_copies", 1);
        c.addProperty("create_time", StandInServer.now());
        c.addProperty("hash_code", f.sha1);
        c.addProperty("order_type", photo ? 2 : 1);
        c.addProperty("source", "app");
        c.addProperty("file_url", filePath(f.id));
        c.addProperty("file_ext", ext);
        c.addProperty("thumbnail_url", filePath(f.id));
        price(c);
        return c;
    }

    /** Sets print_pages, paper_qty and price from the item's settings. */
    static void price(JsonObject c) {
        int pages = c.get("page_to").getAsInt() - c.get("page_from").getAsInt() + 1;
        int copies = c.get("print_copies").getAsInt();
        boolean photo = c.get("order_type").getAsInt() == 2;
        boolean duplex = c.get("is_double").getAsInt() == 1;
        c.addProperty("print_pages", pages);
        c.addProperty("paper_qty", (duplex ? (pages + 1) / 2 : pages) * copies);
        double unit = photo ? PHOTO_PRICE : c.get("is_colour").getAsInt() == 1 ? COLOUR_PAGE_PRICE : PAGE_PRICE;
        c.addProperty("price", Math.round(unit * pages * copies * 100) / 100.0);
    }

    private JsonObject printList() {
        double amount = 0;
        int paper = 0;
        for (JsonObject c : cart) {
            amount += c.get("price").getAsDouble();
            paper += c.get("paper_qty").getAsInt();
        }
        JsonObject list = new JsonObject();
        list.addProperty("amount", Math.round(amount * 100) / 100.0);
        list.addProperty("count", cart.size());
        list.add("carts", toArray(cart));
        list.addProperty("paper_qty", paper);
        return list;
    }

    private String updateCart(JsonObject item) {
        JsonObject c = cartEntry(item.get("id"));
        if (c == null) return fail("文件不存在");
        int pages = c.get("pages").getAsInt();
        int from = item.get("page_from").getAsInt(), to = item.get("page_to").getAsInt();
        if (from < 1 || to > pages || from > to) return fail("打印范围错误");
        if (item.get("print_copies").getAsInt() < 1) return fail("打印份数至少为1");
        for (String k : new String[]{"is_double", "is_colour", "page_from", "page_to", "print_copies"}) c.add(k, item.get(k));
        price(c);
        return ok("OK", printList());
    }

    private JsonObject cartEntry(JsonElement id) {
        if (id == null) return null;
        for (JsonObject c : cart) if (c.get("id").getAsInt() == id.getAsInt()) return c;
        return null;
    }

    /**
     * An order from PayOrder: each element of files names a print list entry by "id"; its other
     * numbers (print_copies, is_colour, is_double, page_from, page_to) override the entry's.
     */
    private String addOrder(JsonObject payOrder) {
        JsonArray wanted = payOrder.has("files") ? payOrder.getAsJsonArray("files") : new JsonArray();
        if (wanted.size() == 0) return fail("请选择需要打印的文件");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject c = cartEntry(w.get("id"));
            if (c == null) return fail("文件不存在");
            JsonObject entry = c.deepCopy();
            for (Map.Entry<String, JsonElement> kv : w.entrySet()) if (!kv.getKey().equals("id")) entry.add(kv.getKey(), kv.getValue());
            price(entry);
            entries.add(entry);
        }
        JsonArray details = new JsonArray();
        double amount = 0;
        int paper = 0;
        for (JsonObject c : entries) {
            JsonObject d = new JsonObject();
            d.add("file_name", c.get("goods_name"));
            d.add("file_url", c.get("file_url"));
            d.add("thumbnail_url", c.get("thumbnail_url"));
            for (String k : new String[]{"goods_id", "pages", "page_from", "page_to", "print_copies", "is_colour", "is_double", "paper_qty", "price"}) d.add(k, c.get(k));
            details.add(d);
            amount += c.get("price").getAsDouble();
            paper += c.get("paper_qty").getAsInt();
            cart.remove(cartEntry(c.get("id")));
        }
        String orderId = hex(16);
        String total = String.format("%.2f", amount);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1));
        o.addProperty("order_status", 0);
        o.addProperty("order_type", payOrder.has("order_type") ? payOrder.get("order_type").getAsInt() : 1);
        o.addProperty("pay_status", 0);
        o.addProperty("total_amount", total);
        o.addProperty("discount_amount", "0.00");
        o.addProperty("order_amount", total);
        o.addProperty("used_points", String.valueOf(payOrder.has("usePoint") ? payOrder.get("usePoint").getAsInt() : 0));
        o.addProperty("order_title", entries.get(0).get("goods_name").getAsString() + (entries.size() > 1 ? " 等" + entries.size() + "个文件" : ""));
        o.addProperty("order_time", StandInServer.now());
        o.addProperty("paper_qty", paper);
        o.addProperty("print_status", 0);
        o.addProperty("print_status_desc", "待打印");
        o.add("printer_id", payOrder.get("printer_id"));
        o.addProperty("reservePaper", payOrder.has("reservePaper") ? payOrder.get("reservePaper").getAsInt() : 0);
        o.add("details", details);
        orders.add(0, o);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        return ok("下单成功", data);
    }

    private JsonArray orderList(String orderType, String payStatus) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            boolean type = orderType == null || orderType.equals("0") || o.get("order_type").getAsString().equals(orderType);
            boolean pay = payStatus == null || o.get("pay_status").getAsString().equals(payStatus);
            if (type && pay) out.add(o);
        }
        return out;
    }

    private JsonArray specList() {
        Map<Integer, JsonObject> labels = new LinkedHashMap<>();
        for (JsonElement e : specs) {
            JsonObject s = e.getAsJsonObject();
            JsonObject label = labels.computeIfAbsent(s.get("label_id").getAsInt(), id -> {
                JsonObject l = new JsonObject();
                l.addProperty("id", id);
                l.add("label_name", s.get("label_name"));
                l.add("details", new JsonArray());
                return l;
            });
            JsonObject spec = new JsonObject();
            for (String k : new String[]{"id", "name", "icon", "size_name", "pixel_width", "pixel_height"}) spec.add(k, s.get(k));
            label.getAsJsonArray("details").add(spec);
        }
        return toArray(new ArrayList<>(labels.values()));
    }

    private String specDetail(String specId) {
        for (JsonElement e : specs) {
            if (e.getAsJsonObject().get("id").getAsString().equals(specId)) return ok("OK", e);
        }
        return fail("规格不存在");
    }

    private String submitInvoice(JsonObject s) {
        if (blank(s, "title") || blank(s, "content") || blank(s, "email")) return fail("请填写完整的发票信息");
        if (!s.has("invoice_amount") || s.get("invoice_amount").getAsDouble() <= 0) return fail("发票金额错误");
        JsonObject log = s.deepCopy();
        log.addProperty("id", nextInvoiceId++);
        log.addProperty("status", 0);
        log.addProperty("create_time", StandInServer.now());
        invoices.add(log);
        return ok("发票申请已提交", null);
    }

    private void page(StandInServer.Request req, boolean index) throws IOException {
        String html = index
                ? "<html><head><meta charset=\"utf-8\"><title>自助打印</title></head><body><h1>自助打印</h1>"
                + "<p>文档、照片、证件照自助打印。</p><a id=\"usage\" href=\"usage.html\">使用说明</a></body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>使用说明</title></head><body><h1>使用说明</h1>"
                + "<p>上传文件，选择打印设置，提交订单后到打印机取件。</p><a href=\"help.html\">返回</a></body></html>";
        req.replyBytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Pages of a file: counted for PDF, 50 lines a page for text, one for anything else. */
    static int countPages(String name, byte[] data) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) {
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(data, StandardCharsets.ISO_8859_1));
            int n = 0;
            while (m.find()) n++;
            return Math.max(1, n);
        }
        if (lower.endsWith(".txt")) {
            int lines = new String(data, StandardCharsets.UTF_8).split("\r?\n", -1).length;
            return Math.max(1, (lines + 49) / 50);
        }
        return 1;
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }

    private JsonObject json(StandInServer.Request req) {
        return new JsonParser().parse(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject invoiceConfig(String id, String title, String taxNumber, String regAddress, String regTel,
                                     String bankName, String bankAccount, String email, String remark) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("title", title);
        c.addProperty("tax_number", taxNumber);
        c.addProperty("reg_address", regAddress);
        c.addProperty("reg_tel", regTel);
        c.addProperty("bank_name", bankName);
        c.addProperty("bank_account", bankAccount);
        c.addProperty("email", email);
        c.addProperty("remark", remark);
        return c;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private String ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return gson.toJson(o);
    }

    private String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String sha1(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
