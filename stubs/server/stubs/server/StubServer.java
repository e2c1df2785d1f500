// Stand-in for the pairing portal, the server directory, the flag image host and the update feed; started by the README's start command and by tests.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    private static final Pattern SHARE = Pattern.compile("/share/([^/]+)");
    private static final Pattern VOUCHER = Pattern.compile("/share/([^/]+)/voucher");
    private static final Pattern FLAG = Pattern.compile("/flags/([A-Za-z]{2})\\.png");
    private static final String SHORT_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final byte[] APK = new byte[200 * 1024];
    static {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31);
    }

    /** One pairing code; expires once the clock passes expiresAt (epoch seconds). */
    private static final class Share {
        final long expiresAt;
        volatile String voucher;
        Share(long expiresAt) { this.expiresAt = expiresAt; }
        boolean expired() { return System.currentTimeMillis() > expiresAt * 1000L; }
    }

    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Share> shares = new ConcurrentHashMap<>();
    private final AtomicInteger flagRequests = new AtomicInteger();
    private volatile long shareTtlSeconds = 300;
    private volatile boolean directoryFailing;
    private volatile int updateVersion = 2;
    private volatile int apkStatus = 200;
    private volatile String lastCode;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(File dataDir) { this.dataDir = dataDir; }

    public StubServer() { this(new File("stubs/server/stubs/server")); }

    /** Binds 127.0.0.1 only; port 0 picks any free port. Returns the bound port. */
    public synchronized int start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void setShareTtlSeconds(long seconds) { shareTtlSeconds = seconds; }
    public void setDirectoryFailing(boolean failing) { directoryFailing = failing; }
    public void setUpdateVersion(int version) { updateVersion = version; }
    public void setApkStatus(int status) { apkStatus = status; }
    public String lastCode() { return lastCode; }
    public int flagRequests() { return flagRequests.get(); }

    /** The phone's side of pairing, for tests: same rules as POST /share/{code}/voucher. */
    public boolean handOver(String code, String voucher) { return deliver(code, voucher) == 204; }

    private int deliver(String code, String voucher) {
        Share s = code == null ? null : shares.get(code);
        if (s == null) return 404;
        if (s.expired()) return 410;
        if (voucher == null || voucher.isBlank()) return 400;
        s.voucher = voucher.strip();
        return 204;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().set("Date", HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
            try {
                route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                if (ex.getResponseCode() == -1) send(ex, 500, null, null);
            }
        }
    }

    private void route(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        boolean get = method.equals("GET"), post = method.equals("POST");
        Matcher m;
        if (post && path.equals("/share")) {
            String code = randomHex(16);
            long expiresAt = System.currentTimeMillis() / 1000L + shareTtlSeconds;
            shares.put(code, new Share(expiresAt));
            lastCode = code;
            json(ex, 200, "{\"code\":" + quote(code) + ",\"short_code\":" + quote(shortCode())
                    + ",\"expires_at\":" + expiresAt + "}");
        } else if (post && (m = VOUCHER.matcher(path)).matches()) {
            int status = deliver(m.group(1), new String(body, StandardCharsets.UTF_8));
            if (status == 204) send(ex, 204, null, null); else error(ex, status);
        } else if (get && (m = SHARE.matcher(path)).matches()) {
            Share s = shares.get(m.group(1));
            if (s == null) error(ex, 404);
            else if (s.expired()) error(ex, 410);
            else {
                String v = s.voucher;
                json(ex, 200, v == null ? "{\"status\":\"pending\"}"
                        : "{\"status\":\"ready\",\"voucher\":" + quote(v) + "}");
            }
        } else if (get && path.equals("/directory")) {
            if (directoryFailing) { error(ex, 503); return; }
            // The data file may start with "//" comment lines; they are not part of the JSON.
            StringBuilder sb = new StringBuilder();
            for (String line : Files.readAllLines(new File(dataDir, "directory.json").toPath(), StandardCharsets.UTF_8)) {
                if (!line.stripLeading().startsWith("//")) sb.append(line).append('\n');
            }
            json(ex, 200, sb.toString());
        } else if (get && (m = FLAG.matcher(path)).matches()) {
            byte[] png = flag(m.group(1).toLowerCase(Locale.ROOT));
            flagRequests.incrementAndGet();
            send(ex, 200, "image/png", png);
        } else if (get && path.equals("/update.json")) {
            json(ex, 200, "{\"version\":" + updateVersion + ",\"url\":" + quote(baseUrl() + "/app.apk") + "}");
        } else if (get && path.equals("/app.apk")) {
            int status = apkStatus;
            if (status == 200) send(ex, 200, "application/vnd.android.package-archive", APK);
            else error(ex, status);
        } else {
            error(ex, 404);
        }
    }

    /** 64x48 PNG of one colour; the hue comes from the (lower-case) country code's hash. */
    private static byte[] flag(String cc) throws IOException {
        int h = cc.hashCode();
        h = (h ^ (h >>> 16)) * 0x85ebca6b;
        h = (h ^ (h >>> 13)) * 0xc2b2ae35;
        h ^= h >>> 16;
        float hue = (h >>> 8) / (float) (1 << 24), brightness = 0.6f + (h & 0xff) / 640f;
        int[] pixels = new int[64 * 48];
        Arrays.fill(pixels, Color.getHSBColor(hue, 0.8f, brightness).getRGB());
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 64, 48, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private String shortCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append(SHORT_ALPHABET.charAt(random.nextInt(SHORT_ALPHABET.length())));
        return sb.toString();
    }

    /** A JSON string literal, quotes included. */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void json(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status) throws IOException {
        json(ex, status, "{\"error\":" + status + "}");
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = body == null || status == 204 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        new CountDownLatch(1).await();
    }
}
