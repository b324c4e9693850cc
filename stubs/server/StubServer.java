/*
 * Stand-in for the app's own servers (the hosts in app.reader.ui.ApiConstants and the few hard-coded
 * elsewhere), which can't be had here. A small working replacement on the JDK's HTTP server: it
 * serves only the endpoints the app calls, answering from the data it loads (seed.json beside this
 * file) and what it was sent. Runs and tests map the app's host names to 127.0.0.1 with the JVM's
 * jdk.net.hosts.file (stubs/server/hosts) and trust its self-signed certificate, which the build
 * makes with keytool (target/stub-server.p12).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Pairs with EncryptedJsonRequest.publicKey: requests come RSA-encrypted with that key. */
    static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCqVrpuBh0jKbNydIvCSUCQt/CZw7wTgRAZqTOZzH8GJzZmjAmuGd8+FlDDz5lywWyyzo+2PPmfJkPcd+XEjwPAxDFtNiP3t8NgosncuM11ejfDe916W2f8CbUWzBoQ+xYuKQf8GHvEjw9bAilTStPByDcwwvl6H2lsB+nmXHGc8KBPy7YQ0Vh5WL+D6THfju9rcVuWEmGkeQc3lt9ooWnGiKcqrcIK31SjaxtfOERS17zR9bNvcnBKyn7Oj8goT65ATofPIFFulu2MKt7+s35vJk7fbURPzLMvGbdfwQ9Id5Asx21IoT0/Ubsx218d1l0vfj04NKnhUMyEHCwj22bdAgMBAAECggEAGT91rq01UGrz8DkaJhgZe9nnzcLXc8SjkEomHdvT0COrypNjM+0dy+Qe4Ic65WmKJQ68+nQbQ922HU2gPvw7wCzUbq2hsywHx6EZbp/txEXzUgRgFazKwu7lapWiH3Y4GWt3hYRThBT4X7L4USI8NPLqS037EIDrbVnW75AwPuSlxBD2Y0UDBCY9G1Kpu5+6Khb8pamDe3YQvldl+xMv4E69P6KPTcAUxRUjEuv2lZZcEB0yseblqEx/j0k01BSASv9pu8wS+2i6aqAcwvG6EMa+tqVHr58HLU4vhE+Ay+wXWmxwWDpCBU2o9vQVHPLSUhjCCj2L26/5Jg1BWZeA+QKBgQDG6u1urHpw1qN4ruNxHY4aIIautDhqb9AsUmGeYW7o1CemSydg91sx+JOEipxrzTdcG4ZxHno4VckBzqO0jxJOBAHQkUBk/Fnat42CKgDYOh6e+BgiVDOpKV00u2si+gvRwR2poZJuDHwprZzw9eZxfXyKU08ktF837HVuqWivWwKBgQDbOE+xfGPPhIbBcO/nfX9xJ0GSCXux0SjtwP6JA5UYIAHg0TGMV0LsMJ22WRaCTfFK/BSiNv7fD5D2LgVfhB8qK8HdebPkcsX1mE2vZULvgoqSuEPWAfTjHZOxbt0JJwZoEnzWWJ0B6ii70xEMJU202vwONbU81BVYxM+aq0kQJwKBgBboGN2E2TjDTuHn6eMtzx5tHnVh5ZlENQnVls5BVB9VxxccUnWVJphTktFRkP/NCxH9TXcbVmHEZzhhDnMNgsMfLQJSp8K5WLOaLZ6Orbg4wSv3T/gsECLr04LuDkFh4BiQj5ToOU+Y+ndmOct51ca996iKPXPxnYF4JnHO6nI/AoGBAJ5GQNufOJz6TSTa+osDRAEZW7EpoaIXplpKLjwUVxANA+4ie4ic9Bd9XlDqb2LzDVSbPfaEiG3aWkoznfOBe9LBtv3FwckdyKlyJhyNms88S/p0iZ242eskTp8bsQDLqUd4maNUZT+dpX0+fZ9sS3dZaASGaG0bnrHxnwZHxr+fAoGBALm4s3hzZSQbR+UacrSO805DAuGZFP3fDD0Wb2hxiKvFFiDpUsi8uB/Mtbz3yWtVFJ0yeZ/JIpzRNNW728ex58oZL4sHIyAdyiQQNYYVKBLFy0wxT/+0ppYr0KD2/DOiiDMxhPG6g0NtqrllWSEWS7MRJOAIGLR6k3mpjg1un/P4";
    /** The DES key and IV of EncryptedJsonRequest.desKey/desIv: replies to it go DES-encrypted. */
    static final String DES_KEY = "TacdaNqy";
    static final String DES_IV = "uvTwedSy";

    /** A request as a handler sees it: its path, and the query, form or JSON parameters in one map. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** The file parts of a multipart request, by part name. */
        public final Map<String, byte[]> files = new HashMap<>();
        /** Set by a handler that answers with a file's bytes instead of JSON text. */
        public byte[] file;

        Call(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Handler {
        /** The reply's JSON text. */
        String handle(Call call) throws Exception;
    }

    private static StubServer running;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(Store store) throws Exception {
        this.store = store;
        StartApi.register(this);
        AccountApi.register(this);
        BookFeaturesApi.register(this);
        PayApi.register(this);
        FeedbackApi.register(this);
        BookApi.register(this);
        VideoApi.register(this);
        PaperApi.register(this);
        BankApi.register(this);
        DetailApi.register(this);
    }

    /**
     * The phone's inbox: the SMS or voice code the server last sent to that number and not yet
     * used (null if none). Tests read it here as the phone's owner would read the message.
     */
    public static synchronized String smsInbox(String phone) {
        return running.store.inbox(phone);
    }

    /** The code the device's captcha image shows, as a person reads it off the screen (null if none). */
    public static synchronized String captchaShown(String equipmentId) {
        return running.store.captcha(equipmentId);
    }

    /** Starts the server once per JVM and sandbox (https on 443, http on 80) and returns it. */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            StubServer server = new StubServer(Store.load(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))));
            server.listen(Integer.getInteger("stub.httpsPort", 443), Integer.getInteger("stub.httpPort", 80));
            running = server;
        }
        return running;
    }

    /**
     * Routes a path (no host) with the request's "method" (or "msgCode") parameter, as the .ashx
     * handlers take it: route("/app/App_Exam/AppExam.ashx", "getAppCourseList", h). A null
     * method serves the path whatever the parameters.
     */
    public void route(String path, String method, Handler handler) {
        routes.put(path.toLowerCase() + "#" + (method == null ? "" : method.toLowerCase()), handler);
    }

    /** The handler routed for path and method so far, or null: for one route serving two areas' data. */
    public Handler routed(String path, String method) {
        return routes.get(path.toLowerCase() + "#" + (method == null ? "" : method.toLowerCase()));
    }

    private void listen(int httpsPort, int httpPort) throws Exception {
        // Each Robolectric sandbox loads its own copy of this class, so "once per JVM" is kept in
        // the JVM's properties: a server a copy in another sandbox started is stopped first.
        Object earlier = System.getProperties().get(StubServer.class.getName());
        if (earlier instanceof Object[]) {
            for (Object s : (Object[]) earlier) {
                if (s instanceof HttpServer) {
                    ((HttpServer) s).stop(0);
                } else {
                    ((ServerSocket) s).close();
                }
            }
        }
        // The JDK's server refuses a request line holding bytes outside ASCII, which this JVM's
        // client sends for a URL's Chinese characters (raw UTF-8, where a phone's client
        // percent-encodes them). So it listens on a free port behind the two ports (https on
        // httpsPort, http on httpPort), which pass each request on with those bytes
        // percent-encoded: the query is read as UTF-8 either way.
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer inner = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        inner.createContext("/", this::serve);
        inner.setExecutor(threads);
        inner.start();
        ServerSocket https = sslContext().getServerSocketFactory().createServerSocket();
        ServerSocket http = new ServerSocket();
        int[] ports = {httpsPort, httpPort};
        ServerSocket[] fronts = {https, http};
        for (int i = 0; i < fronts.length; i++) {
            ServerSocket front = fronts[i];
            front.setReuseAddress(true);
            front.bind(new InetSocketAddress("127.0.0.1", ports[i]));
            threads.execute(() -> {
                while (!front.isClosed()) {
                    try {
                        Socket client = front.accept();
                        threads.execute(() -> relay(client, inner.getAddress().getPort(), threads));
                    } catch (IOException e) {
                        // closed by a later start
                    }
                }
            });
        }
        System.getProperties().put(StubServer.class.getName(), new Object[] {inner, https, http});
    }

    /**
     * Passes one request on to the server on port, its request line's bytes outside ASCII
     * percent-encoded, and the reply back (each reply closes its connection).
     */
    private static void relay(Socket client, int port, ExecutorService threads) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", port)) {
            InputStream in = c.getInputStream();
            OutputStream out = server.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = 0; b != '\n' && (b = in.read()) >= 0; ) {
                line.write(b < 0x80 ? new byte[] {(byte) b} : String.format("%%%02X", b).getBytes(StandardCharsets.US_ASCII));
            }
            out.write(line.toByteArray());
            threads.execute(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException e) {
                    // the connection is closed
                }
            });
            server.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // the client went away
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] reply;
        try {
            Call call = new Call(exchange.getRequestURI().getPath());
            readQuery(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            // The app's encrypted requests (EncryptedJsonRequest, HttpUtil.postJson) send the
            // RSA text as JSON or plain text; its other requests are forms.
            boolean encrypted = body.length > 0 && !type.startsWith("application/x-www-form-urlencoded")
                    && !type.startsWith("multipart/form-data");
            if (encrypted) {
                JSONObject json = new JSONObject(decryptRsa(new String(body, StandardCharsets.UTF_8)));
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    call.params.put(key, json.optString(key));
                }
            } else if (type.startsWith("multipart/form-data")) {
                readMultipart(body, type, call);
            } else {
                readQuery(new String(body, StandardCharsets.UTF_8), call.params);
            }
            Handler handler = routes.get(call.path.toLowerCase() + "#" + call.get("method").toLowerCase());
            if (handler == null) {
                handler = routes.get(call.path.toLowerCase() + "#" + call.get("msgCode").toLowerCase());
            }
            if (handler == null) {
                handler = routes.get(call.path.toLowerCase() + "#");
            }
            if (handler == null) {
                System.err.println("stub server: not served: " + call.path + " " + call.params);
                status = 404;
                reply = "not served".getBytes(StandardCharsets.UTF_8);
            } else {
                String text = handler.handle(call);
                // The app's parsers drop the first character of a reply: the byte order mark
                // that the real handlers send first.
                reply = call.file != null ? call.file
                        : encrypted ? encryptDes(text) : ("\uFEFF" + text).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", (exchange.getRequestURI().getPath().endsWith(".html") ? "text/html" : "text/plain") + "; charset=utf-8");
        // One request per connection: relay rewrites only a connection's first request line.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static void readQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go into the parameters, parts with a file name into the files. */
    static void readMultipart(byte[] body, String type, Call call) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        // ISO-8859-1 keeps every byte as one char, so the file bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher headers = name.matcher(start < 0 ? "" : part.substring(0, start));
            if (!headers.find()) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, start).contains("filename=")) {
                call.files.put(headers.group(1), content);
            } else {
                call.params.put(headers.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decryptRsa(String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    static byte[] encryptDes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
