/*
 * Tests the URL helpers of WorkEngineUtil over real HTTP against a JDK HttpServer started once for
 * the class. The handler writes the body, Authorization header and Content-Type of each request
 * into GOT. Tests call a helper and then read GOT to see what was sent; GOT holds only the latest
 * request, so each read must follow its own call. str, map and error wrap the string and map
 * variants with one HostClientInterface. Other tests cover encodings, crypto, refused local
 * addresses, the response charset and oversized responses.
 */
package com.adventnet.workengine.util;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.service.ClientServiceFactory;
import com.sun.net.httpserver.HttpServer;
import host.HostClientInterface;
import host.HostClientServiceFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The URL calls of WorkEngineUtil against a JDK HttpServer on this machine, reached by its host
 * name. The server answers "METHOD /path?query"; a path /sNNN answers status NNN, /latin a
 * ISO-8859-1 text and /big a 2 MiB body. It keeps the last request's parts in GOT.
 */
public class UrlCallsTest {

    /**
     * The handler writes on a server thread while tests read on the main thread, hence a
     * concurrent map. String.valueOf stores a missing header as "null".
     */
    private static final Map<String, String> GOT = new ConcurrentHashMap<String, String>();
    private static final HostClientInterface CLIENT = new HostClientInterface();
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            GOT.put("body", new String(ex.getRequestBody().readAllBytes(), UTF_8));
            GOT.put("auth", String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            GOT.put("type", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            String path = ex.getRequestURI().getPath();
            // By default the reply is the method and the request URI with its query, so a helper's
            // return value shows what was requested.
            byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI()).getBytes(UTF_8);
            if (path.equals("/latin")) {
                out = "café".getBytes(ISO_8859_1);
                ex.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
            } else if (path.equals("/big")) {
                // 2097152 bytes is 2 × 1024 × 1024; the array is all zeros.
                out = new byte[2097152];
            }
            if (path.equals("/s401")) {
                // The query is echoed as the challenge scheme, so /s401?Basic and /s401?Bearer
                // test two kinds of challenge.
                ex.getResponseHeaders().add("WWW-Authenticate", ex.getRequestURI().getQuery() + " realm=\"r\"");
            }
            // Any path starting with /s is parsed as a status code (for example /s404 gives 404),
            // so other paths must not start with /s.
            ex.sendResponseHeaders(path.startsWith("/s") ? Integer.parseInt(path.substring(2)) : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // base uses the machine's host name instead of localhost because stringErrors shows
        // localhost URLs being refused, while checkIPBasedURL accepts base.
        base = "http://" + InetAddress.getLocalHost().getHostName() + ":" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static String str(int operator, Object... params) throws Exception {
        return WorkEngineUtil.evaluateStringUrlFunction(operator, Arrays.asList(params), CLIENT);
    }

    /** The map call's { responseCode, responseText }. */
    private static List<Object> map(int operator, Object... params) {
        // The map variant returns its status as a String under "responseCode" and the body or an
        // error text under "responseText".
        HashMap result = WorkEngineUtil.evaluateMapUrlFunction(operator, Arrays.asList(params), CLIENT);
        return Arrays.asList(result.get("responseCode"), result.get("responseText"));
    }

    private static HashMap hash(String... keyValues) {
        HashMap hash = new HashMap();
        // Arguments are read in key, value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            hash.put(keyValues[i], keyValues[i + 1]);
        }
        return hash;
    }

    private static ErrorCode error(int operator, Object... params) throws Exception {
        try {
            str(operator, params);
        } catch (WorkFlowExecException e) {
            return e.getEvalError().getErrorCode();
        }
        fail("no error");
        return null;
    }

    @Test
    public void stringGet() throws Exception {
        // Operator 281 issues a GET, and an optional header map adds request headers such as
        // Authorization.
        assertEquals("GET /a?x=1", str(281, base + "/a?x=1"));
        assertEquals("null", GOT.get("auth"));
        assertEquals("GET /a", str(281, base + "/a", hash("Authorization", "GoogleLogin auth=tok1", "X-Any", "1")));
        assertEquals("GoogleLogin auth=tok1", GOT.get("auth"));
    }

    @Test
    public void stringPostFormAndBody() throws Exception {
        // Operator 282 sends the map form-encoded, with the space becoming "+". Operator 300 sends
        // the string as the raw body with the given Content-Type.
        assertEquals("POST /f", str(282, base + "/f", hash("k", "v w"), hash("Authorization", "Bearer tok2")));
        assertEquals("k=v+w", GOT.get("body"));
        assertEquals("Bearer tok2", GOT.get("auth"));
        assertEquals("POST /b", str(300, base + "/b", "{\"a\":1}", hash("Content-Type", "application/json")));
        assertEquals("{\"a\":1}", GOT.get("body"));
        assertEquals("application/json", GOT.get("type"));
    }

    @Test
    public void stringEncodings() throws Exception {
        // Operator 286 encodes in form style, with "+" for a space; 335 uses %20 instead; and 336
        // reverses it.
        assertEquals("a+b%26c%2F", str(286, "a b&c/"));
        assertEquals("a%20b%26c", str(335, "a b&c"));
        assertEquals("a b&c", str(336, "a%20b%26c"));
        assertEquals("aGVsbG8=", str(333, "hello"));
        assertEquals("hello", str(334, "aGVsbG8="));
    }

    @Test
    public void stringCrypto() throws Exception {
        // Operators 432 and 433 encrypt and decrypt with the same key, so the round trip returns
        // the text. 434 gives a fixed 64-hex-digit digest, and 435 a keyed digest in base64.
        assertEquals("secret text", str(433, "key", str(432, "key", "secret text")));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", str(434, "abc"));
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", str(435, "key", "The quick brown fox jumps over the lazy dog"));
    }

    @Test
    public void stringErrors() throws Exception {
        // A localhost target makes each string call return "internal exception" instead of
        // throwing.
        String local = "http://localhost:" + server.getAddress().getPort() + "/a";
        assertEquals("internal exception", str(281, local));
        assertEquals("internal exception", str(282, local, hash("k", "v")));
        assertEquals("internal exception", str(300, local, "data"));
        assertEquals(ErrorCode.ERR_ON_DEOCDE, error(334, "not base64!"));
        // Input that cannot be decoded fails with ERR_ON_DEOCDE for both base64 decoding (334) and
        // decryption (433).
        assertEquals(ErrorCode.ERR_ON_DEOCDE, error(433, "key", "QUFBQUFBQUFBQUFBQUFBQUE="));
    }

    @Test
    public void mapGetAndPost271() {
        // With no map, operator 271 sends a GET even when "POST" is given; with a map it posts the
        // pairs as a form body. A non-200 status is answered with getHTTPErrorMessage.
        assertEquals(Arrays.asList("200", "GET /g"), map(271, base + "/g", "POST"));
        assertEquals(Arrays.asList("200", "POST /p"), map(271, base + "/p", "POST", hash("a", "1", "b", "2")));
        assertTrue(GOT.get("body").contains("a=1") && GOT.get("body").contains("b=2"));
        assertEquals(Arrays.asList("404", WorkEngineUtil.getHTTPErrorMessage(404)), map(271, base + "/s404", "GET", hash()));
    }

    @Test
    public void mapGetPostAndBody() {
        assertEquals(Arrays.asList("200", "GET /m"), map(281, base + "/m", hash("Authorization", "Basic dXNlcjpwdw==")));
        assertEquals("Basic dXNlcjpwdw==", GOT.get("auth"));
        assertEquals(Arrays.asList("200", "POST /mf"), map(282, base + "/mf", hash("k", "v")));
        assertEquals("k=v", GOT.get("body"));
        assertEquals(Arrays.asList("200", "POST /mb"), map(300, base + "/mb", "raw data"));
        assertEquals("raw data", GOT.get("body"));
    }

    @Test
    public void mapMultipartUpload283() {
        assertEquals(Arrays.asList("200", "POST /u"), map(283, base + "/u", "notes.txt", "line one\nline two", hash("title", "T1")));
        String body = GOT.get("body");
        // The boundary is read from the Content-Type that the call set. The body must open with
        // it, close with it plus "--", and hold the title field and a text/plain file part.
        String boundary = GOT.get("type").replaceFirst("^multipart/form-data; boundary=", "");
        assertTrue(body.startsWith("--" + boundary + "\r\n") && body.endsWith("--" + boundary + "--\r\n"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"title\"\r\n\r\nT1\r\n"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"file\"; filename=\"notes.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nline one\nline two\r\n"));
    }

    @Test
    public void mapErrors() {
        // For 281's map variant, status 500 is replaced by the standard message, while 404 and
        // both 401 challenges keep the server's body.
        assertEquals(Arrays.asList("500", WorkEngineUtil.getHTTPErrorMessage(500)), map(281, base + "/s500"));
        assertEquals(Arrays.asList("404", "GET /s404"), map(281, base + "/s404"));
        assertEquals(Arrays.asList("401", "GET /s401?Basic"), map(281, base + "/s401?Basic"));
        assertEquals(Arrays.asList("401", "GET /s401?Bearer"), map(281, base + "/s401?Bearer"));
        // A failing call yields code "-1" with the text "internal exception".
        assertEquals(Arrays.asList("-1", "internal exception"), map(283, "http://localhost/u", "a.txt", "x", hash()));
    }

    @Test
    public void responseCharsetAndSize() throws Exception {
        // The body is decoded with the charset in the response's Content-Type.
        assertEquals("café", str(281, base + "/latin"));
        List<Object[]> events = ((HostClientServiceFactory) ClientServiceFactory.getInstance()).getPredictEvents();
        int before = events.size();
        Logger log = Logger.getLogger(WorkEngineUtil.class.getName());
        Level level = log.getLevel();
        // The level is restored in finally, so a failed assertion does not leave it changed.
        log.setLevel(Level.WARNING); // the 2 MiB body is logged at INFO
        try {
            assertEquals(2097152, str(281, base + "/big").length());
        } finally {
            log.setLevel(level);
        }
        // An oversized response is still returned in full, but it adds exactly one predict event
        // carrying the response size.
        assertEquals(before + 1, events.size());
        assertEquals("TOO_MUCH_DATA_RECEIVED_IN_HTTP_API_CALL", events.get(before)[0]);
        assertEquals(2097152, ((Map) events.get(before)[1]).get("RESPONSE_SIZE"));
    }

    @Test
    public void checkIPBasedURL() {
        // Each of these must be refused: loopback, zero and private addresses in several
        // notations, IPv6 loopback and link-local, and host names hidden behind userinfo, an
        // encoded @ or a fragment. The empty string gets an "Invalid Domain" message, and every
        // other URL one starting "Local IP".
        for (String url : new String[] {"http://127.0.0.1/", "127.1", "https://localhost:8443/x", "http://a.localhost/",
                "localtest.me", "http://0.0.0.0/", "http://2130706433/", "http://[::1]:80/", "http://u@127.0.0.1/",
                "http://u%40localhost/", "http://example.com#@localhost/", "http://192.168.1.10/", "http://[fe80::abcd]/", ""}) {
            try {
                WorkEngineUtil.checkIPBasedURL(url);
                fail(url);
            } catch (RuntimeException e) {
                assertTrue(url, e.getMessage().startsWith(url.isEmpty() ? "Invalid Domain" : "Local IP"));
            }
        }
        // User info before a public host is accepted, as is base with the machine's own host name.
        WorkEngineUtil.checkIPBasedURL("https://u@example.com/path");
        WorkEngineUtil.checkIPBasedURL(base);
    }

    @Test
    public void sslExceptionHandlerLeavesTheDefaultsAlone() throws Exception {
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // The fallback fetch returns the page, and the default hostname verifier is still the same
        // object afterwards.
        assertEquals("GET /fallback", WorkEngineUtil.sslExceptionHandler(base + "/fallback"));
        assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
