// Stand-in for the app's backend: sign-in, number query, mark upload, feedback, app update, reports
// and cloud sync, on loopback only. Sign-in is a plain stand-in that accepts any code of a signed
// request; the data endpoints keep what they receive in memory and answer from it.
package com.evrovan.safeline.stub;

import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.cloud.proto.SyncMessage;
import com.evrovan.safeline.framework.cloud.proto.VersionEntry;
import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
import com.evrovan.safeline.framework.payload.Compressor;
import com.evrovan.safeline.framework.payload.FileInfo;
import com.evrovan.safeline.framework.payload.Record;
import com.evrovan.safeline.framework.payload.RecordDetail;
import com.evrovan.safeline.framework.payload.RecordList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** One user's profile and tokens. */
    public static final class User {
        public String uid, number, region, email = "", avatar = "", nickname = "", token, refreshToken;
    }

    /** One number's tag from one device or user. */
    public static final class Mark {
        public final String tag;
        final long time;

        Mark(String tag, long time) {
            this.tag = tag;
            this.time = time;
        }
    }

    /** A synced record and the version of the key at which it last changed. */
    public static final class SyncRecord {
        public final FileInfo item;
        final long version;

        SyncRecord(FileInfo item, long version) {
            this.item = item;
            this.version = version;
        }
    }

    /** The records of one data key of one user. */
    public static final class SyncData {
        public long version;
        public final Map<String, SyncRecord> records = new LinkedHashMap<String, SyncRecord>();
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByUid = new HashMap<String, User>();
    public final Map<String, Map<String, Mark>> marks = new HashMap<String, Map<String, Mark>>();
    public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public final Map<String, SyncData> sync = new HashMap<String, SyncData>();
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private String updateVersion;
    private String updateFile;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Arguments, or the properties stub.port, stub.update and stub.updateVersion: the port, then
     * optionally an update file and its version.
     */
    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("stub.port", "8765");
        String update = args.length > 2 ? args[1] : System.getProperty("stub.update");
        String version = args.length > 2 ? args[2] : System.getProperty("stub.updateVersion");
        StubServer stub = new StubServer(Integer.parseInt(port));
        if (update != null && version != null) {
            stub.setUpdate(new File(update), version);
        }
        stub.start();
        System.out.println("stand-in server on 127.0.0.1:" + stub.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Offers the file as the update to the given version; clients whose version is lower get it.
     */
    public synchronized void setUpdate(File apk, String version) throws IOException {
        updateFile = apk.getName();
        updateVersion = version;
        files.put(updateFile, Files.readAllBytes(apk.toPath()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(body, "UTF-8")) : Collections.<String, String>emptyMap();
            Map<String, String> params = new HashMap<String, String>(query);
            params.putAll(form);
            synchronized (this) {
                reply = route(exchange, path, params, body, query);
            }
            if (reply == null) {
                status = 404;
                reply = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = new byte[0];
        }
        if (exchange.getResponseHeaders().containsKey("Content-Range")) {
            status = 206;
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
        System.out.println(exchange.getRequestMethod() + " " + path + " " + status + " " + reply.length);
    }

    private byte[] route(HttpExchange exchange, String path, Map<String, String> params, byte[] body,
            Map<String, String> query) throws Exception {
        if (path.startsWith("/user/") || path.startsWith("/user_centric_system/user/")) {
            if (!signed(exchange, query)) {
                return json(new JSONObject().put("msg", "signature invalid"));
            }
            return json(account(path.substring(path.lastIndexOf('/') + 1), params, body, exchange));
        } else if (path.equals("/query_number")) {
            return json(queryNumber(params));
        } else if (path.equals("/upload_number")) {
            return json(uploadNumber(params));
        } else if (path.equals("/app_update")) {
            return appUpdate(exchange, params);
        } else if (path.startsWith("/download/")) {
            return download(exchange, path.substring("/download/".length()));
        } else if (path.startsWith("/avatar/")) {
            return files.get(path.substring(1));
        } else if (path.equals("/feed")) {
            feedback.add(params);
            return json(new JSONObject().put("status", "ok"));
        } else if (path.equals("/sync")) {
            return sync(body);
        } else if (path.startsWith("/pingback") || path.equals("/upload_mes") || path.startsWith("/sending")
                || path.equals("/hm_cronus") || path.equals("/q")) {
            Map<String, String> report = new HashMap<String, String>(params);
            report.put("path", path);
            reports.add(report);
            return json(new JSONObject().put("status", "ok"));
        }
        return null;
    }

    // ---- sign-in ----

    private JSONObject account(String name, Map<String, String> params, byte[] body, HttpExchange exchange)
            throws Exception {
        if (name.equals("req_authcode.php") || name.equals("req_authvoice.php")) {
            return new JSONObject().put("msg", "success");
        }
        if (name.equals("register.php")) {
            String uid = "u" + params.get("number").replaceAll("[^0-9]", "");
            User user = usersByUid.get(uid);
            if (user == null) {
                user = new User();
                user.uid = uid;
                usersByUid.put(uid, user);
            }
            user.number = params.get("number");
            user.region = params.get("region");
            return issueTokens(user);
        }
        if (name.equals("refresh_token.php")) {
            User user = findUser(params.get("token"), true);
            return user == null ? invalid() : issueTokens(user);
        }
        if (name.equals("req_userinfo.php") || name.equals("update_userinfo.php")) {
            User user = usersByUid.get(params.get("uid"));
            if (user == null || !params.get("token").equals(user.token)) {
                return invalid();
            }
            if (name.equals("update_userinfo.php")) {
                user.email = params.get("email");
                user.nickname = params.get("nickname");
                user.avatar = params.get("avatar_url");
            }
            return new JSONObject().put("number", enc(user.number)).put("region", enc(user.region))
                    .put("uid", enc(user.uid)).put("email", enc(user.email)).put("avatar", enc(user.avatar))
                    .put("nickname", enc(user.nickname));
        }
        if (name.equals("upload_avatar.php")) {
            User user = findUser(params.get("usertoken"), false);
            byte[] image = multipartFile(body, exchange.getRequestHeaders().getFirst("Content-Type"));
            if (user == null || image == null) {
                return new JSONObject().put("msg", "failed");
            }
            String file = "avatar/" + user.uid + "_" + System.currentTimeMillis() + ".png";
            files.put(file, image);
            String host = exchange.getRequestHeaders().getFirst("Host");
            return new JSONObject().put("msg", "success").put("url", enc("http://" + host + "/" + file));
        }
        return invalid();
    }

    /**
     * Account requests are signed: X-Signature is the upper-case hex HMAC-MD5, keyed with the app's
     * secret, of the query's parameters sorted by name as name1value1name2value2...
     */
    private static boolean signed(HttpExchange exchange, Map<String, String> query) throws Exception {
        String signature = exchange.getRequestHeaders().getFirst("X-Signature");
        if (signature == null || !query.containsKey("app_key")) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(query).entrySet()) {
            text.append(entry.getKey()).append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(new AccountManager(null).getAppSecret().getBytes("UTF-8"), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString().equals(signature);
    }

    private JSONObject issueTokens(User user) throws Exception {
        user.token = token();
        user.refreshToken = token();
        return new JSONObject().put("uid", user.uid).put("access_token", user.token)
                .put("refresh_token", user.refreshToken).put("expire_time", "7200");
    }

    private User findUser(String token, boolean refresh) {
        for (User user : usersByUid.values()) {
            if (token != null && token.equals(refresh ? user.refreshToken : user.token)) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject invalid() throws Exception {
        return new JSONObject().put("msg", "token is invalid");
    }

    private String token() {
        StringBuilder token = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    // ---- marks and number query ----

    private JSONObject uploadNumber(Map<String, String> params) throws Exception {
        String number = digits(params.get("number"));
        String marker = params.containsKey("userid") ? params.get("userid") : params.get("hid");
        Map<String, Mark> byMarker = marks.get(number);
        if ("cancel".equals(params.get("action"))) {
            if (byMarker != null) {
                byMarker.remove(marker);
            }
        } else {
            if (byMarker == null) {
                byMarker = new HashMap<String, Mark>();
                marks.put(number, byMarker);
            }
            byMarker.put(marker, new Mark(params.get("title"), System.currentTimeMillis()));
        }
        return new JSONObject().put("status", "ok");
    }

    /**
     * Answers with the tag given most often to the number, and how many gave it.
     */
    private JSONObject queryNumber(Map<String, String> params) throws Exception {
        String number = params.get("number");
        JSONObject reply = new JSONObject().put("query", number).put("normal", new JSONObject().put("phone", number));
        Map<String, Mark> byMarker = marks.get(digits(number));
        if (byMarker == null || byMarker.isEmpty()) {
            return reply.put("type", -1);
        }
        Map<String, Integer> counts = new HashMap<String, Integer>();
        long updated = 0;
        String best = null;
        for (Mark mark : byMarker.values()) {
            Integer count = counts.get(mark.tag);
            counts.put(mark.tag, count == null ? 1 : count + 1);
            updated = Math.max(updated, mark.time);
            if (best == null || counts.get(mark.tag) > counts.get(best)) {
                best = mark.tag;
            }
        }
        return reply.put("type", 2).put("desc", new JSONObject().put("title", best).put("sub_title", best)
                .put("count", counts.get(best)).put("updated_ts", updated));
    }

    // ---- update ----

    private byte[] appUpdate(HttpExchange exchange, Map<String, String> params) throws Exception {
        if (updateFile == null || compareVersions(params.get("appvers"), updateVersion) >= 0) {
            return new byte[0];
        }
        byte[] apk = files.get(updateFile);
        String host = exchange.getRequestHeaders().getFirst("Host");
        return json(new JSONObject().put("currentVision", updateVersion).put("bytesize", apk.length)
                .put("Uri", "http://" + host + "/download/" + updateFile).put("md5", md5(apk))
                .put("title", "Safeline " + updateVersion).put("UpdateTime", "2026-12-01")
                .put("Size", (apk.length / 1024) + "KB").put("text", "Safeline " + updateVersion + " is ready")
                .put("recommend", 1).put("info", "Faster number lookup$$Fixes"));
    }

    /**
     * Serves a file, from the offset of a "Range: bytes=n-" header when one is sent.
     */
    private byte[] download(HttpExchange exchange, String name) {
        byte[] data = files.get(name);
        if (data == null) {
            return null;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            byte[] rest = new byte[data.length - from];
            System.arraycopy(data, from, rest, 0, rest.length);
            return rest;
        }
        return data;
    }

    // ---- cloud sync ----

    private byte[] sync(byte[] body) throws Exception {
        RecordList request = RecordList.parseFrom(Compressor.decompress(body));
        Record record = request.getRecords(0);
        String action = record.getActionBytes().toStringUtf8();
        SyncMessage message = record.getDetail().getMessage();
        com.evrovan.safeline.framework.cloud.proto.SyncMessageBuilder reply = SyncMessage.newBuilder()
                .setUid(message.getUid()).setStatus(0);
        for (Object obj : message.getResult()) {
            SyncResponseItem entry = (SyncResponseItem) obj;
            String key = message.getUid() + "/" + entry.getName();
            SyncData data = sync.get(key);
            if (data == null) {
                data = new SyncData();
                sync.put(key, data);
            }
            VersionEntry result = VersionEntry.newBuilder().setKey(entry.getName());
            if ("commit".equals(action)) {
                if (entry.getVersion() < data.version) {
                    result.setStatus("need update");
                } else {
                    data.version++;
                    for (Object item : entry.getRecords()) {
                        FileInfo info = (FileInfo) item;
                        SyncRecord old = data.records.get(info.getName());
                        if (old == null || old.item.getSize() <= info.getSize()) {
                            data.records.put(info.getName(), new SyncRecord(info, data.version));
                        }
                    }
                    result.setStatus("ok").setVersion(data.version);
                }
            } else {
                List<FileInfo> newer = new ArrayList<FileInfo>();
                for (SyncRecord stored : data.records.values()) {
                    if (stored.version > entry.getVersion()) {
                        newer.add(stored.item);
                    }
                }
                result.setStatus("ok").setVersion(data.version).addAllItems(newer);
            }
            reply.addEntries(result);
        }
        RecordList response = RecordList.newBuilder().setUid(message.getUid()).addRecords(Record.newBuilder()
                .setAction(action).setDetail(RecordDetail.newBuilder().setMessage(reply)).build()).build();
        return Compressor.compress(response.toByteArray(), 0);
    }

    // ---- helpers ----

    private static byte[] json(JSONObject object) throws Exception {
        return object.toString().getBytes("UTF-8");
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    static Map<String, String> parse(String encoded) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (encoded != null && encoded.length() > 0) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The content of the first file part of a multipart body.
     */
    private static byte[] multipartFile(byte[] body, String contentType) throws Exception {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String text = new String(body, "ISO-8859-1");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return start < 4 || end < 0 ? null : text.substring(start, end).getBytes("ISO-8859-1");
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Compares dotted versions segment by segment as numbers.
     */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0;
            long q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseLong(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
