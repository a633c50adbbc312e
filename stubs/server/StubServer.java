/*
 * StubServer: a stand-in for the app's backend (api.traffic-service.example, the API under
 * /PalmViolationInfo/) and for the web and image hosts the app opens (traffic.example,
 * payment.example, portal.example, service.example, subway.example), for local runs and tests.
 *
 * Plain JDK HTTPS, no libraries. Listens on 127.0.0.1:443 and 127.0.0.1:8443 with the key pair of
 * the given PKCS12 keystore (its certificate's SAN must list the host names above); a hosts file
 * maps those names to 127.0.0.1. Content comes from stubs/server/seed.json, placeholder images
 * from stubs/server/images/, uploads go to target/server-uploads/. State is in memory only.
 *
 *   javac -d target/server stubs/server/*.java
 *   java -cp target/server StubServer <keystore.p12> <storepass>      (from the project root)
 *
 * Optional system properties: stub.dir (default stubs/server), stub.uploads (default
 * target/server-uploads), stub.ports (default 443,8443).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
    static final String API_HOST = "api.traffic-service.example", PREFIX = "/PalmViolationInfo/";
    static final Set<String> PAGE_HOSTS = Set.of("traffic.example", "payment.example", "portal.example", "service.example", "subway.example");
    static final Map<String, String> FIXED_PAGES = Map.of(
            "payment.example/break_rule_pay.jsp", "交通违法罚款缴纳",
            "portal.example/lifKeysFirst.do", "便民服务",
            "portal.example/mpc/ui3.do", "机动车驾驶人信息服务",
            "service.example/lifKeysFirst.do", "便民服务大厅",
            "subway.example/subwayLine.jsp", "地铁线路图",
            "traffic.example/TmssWebsite/mobile/index.html", "交通违法处理");

    final Path dir, uploads;
    final Api api;
    final SecureRandom rnd = new SecureRandom();

    StubServer(Path dir, Path uploads) throws IOException {
        this.dir = dir;
        this.uploads = uploads;
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("seed.json")));
        this.api = new Api(seed);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java -cp target/server StubServer <keystore.p12> <storepass>");
            System.exit(2);
        }
        char[] pass = args[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[0]))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        Path uploads = Paths.get(System.getProperty("stub.uploads", "target/server-uploads"));
        Files.createDirectories(uploads);
        StubServer handler = new StubServer(Paths.get(System.getProperty("stub.dir", "stubs/server")), uploads);
        var pool = Executors.newCachedThreadPool();
        for (String port : System.getProperty("stub.ports", "443,8443").split(",")) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port.trim())), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", handler);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("StubServer ready");
        System.out.flush();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String host = x.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = x.getRequestURI().getRawPath();
            byte[] body = x.getRequestBody().readAllBytes();
            if (host.equals(API_HOST) && path.startsWith(PREFIX)) api(x, path.substring(PREFIX.length()), body);
            else if (host.equals("traffic.example") && path.equals(PREFIX + "getViewPic.do")) {
                Map<String, Object> cam = api.camera(query(x).getOrDefault("Name", ""));
                if (cam == null) send(x, 404, "text/plain", "no such camera".getBytes());
                else file(x, dir.resolve("images"), Api.s(cam.get("imgurl")).replaceFirst(".*/", ""));
            } else if (PAGE_HOSTS.contains(host)) page(x, host, URLDecoder.decode(path, StandardCharsets.UTF_8));
            else send(x, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    void api(HttpExchange x, String name, byte[] body) throws IOException {
        if (name.startsWith("images/")) { file(x, dir.resolve("images"), name.substring(7)); return; }
        if (name.startsWith("files/")) { file(x, uploads, name.substring(6)); return; }
        if (name.equals("upload.json")) { upload(x, body); return; }
        Map<String, String> form = query(x);
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (!ct.startsWith("multipart/")) form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        Map<String, Object> r = api.call(name, form);
        if (r == null) send(x, 404, "text/plain", "not found".getBytes());
        else send(x, 200, "application/json;charset=UTF-8", Json.write(r).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange x) {
        String q = x.getRequestURI().getRawQuery();
        return form(q == null ? "" : q);
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** multipart/form-data: every part with a file name is stored and answered in order. */
    void upload(HttpExchange x, byte[] body) throws IOException {
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/form-data") || b < 0) {
            send(x, 400, "text/plain", "multipart/form-data expected".getBytes());
            return;
        }
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Object> urls = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0) break;
            int next = indexOf(body, delim, hEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) {
                String stored = Long.toHexString(System.currentTimeMillis()) + "_" + Long.toHexString(rnd.nextLong() >>> 1) + "." + ext(fn.group(1), data);
                Files.write(uploads.resolve(stored), data);
                urls.add(Json.obj("imgUrl", Api.BASE + "files/" + stored));
            }
            pos = next;
        }
        send(x, 200, "application/json;charset=UTF-8", Json.write(Json.obj("status", 1, "imgUrlList", urls)).getBytes(StandardCharsets.UTF_8));
    }

    static String ext(String fileName, byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "png";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B') return "webp";
        String e = fileName.replaceFirst(".*\\.", "").toLowerCase(Locale.ROOT);
        return e.matches("jpe?g|png|gif|webp|bmp") ? e : "jpg";
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i + p.length <= a.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    void file(HttpExchange x, Path base, String name) throws IOException {
        Path p = base.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.contains("..") || !Files.isRegularFile(p)) {
            send(x, 404, "text/plain", "not found".getBytes());
            return;
        }
        String e = name.replaceFirst(".*\\.", "").toLowerCase(Locale.ROOT);
        String type = e.equals("png") ? "image/png" : e.equals("gif") ? "image/gif" : e.equals("webp") ? "image/webp"
                : e.equals("bmp") ? "image/bmp" : "image/jpeg";
        send(x, 200, type, Files.readAllBytes(p));
    }

    void page(HttpExchange x, String host, String path) throws IOException {
        String key = host + path, title = FIXED_PAGES.get(key);
        if (title == null) title = api.pageTitle(key);
        if (title == null) title = host + path;
        String esc = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc)
                .append("</title></head><body><h1>").append(esc).append("</h1><p>").append(host).append(path).append("</p>");
        if (key.equals("traffic.example/TmssWebsite/mobile/index.html"))
            h.append("<p id=\"route\"></p><script>var r=location.hash.replace('#','');var n={fine:'罚款缴纳',judge:'违法处理',query:'违法查询'}[r.split('/')[0]]||'';")
             .append("if(n){document.title=n;document.querySelector('h1').textContent=n;}document.getElementById('route').textContent=r;</script>");
        h.append("</body></html>");
        send(x, 200, "text/html;charset=UTF-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) x.getResponseBody().write(data);
    }
}
