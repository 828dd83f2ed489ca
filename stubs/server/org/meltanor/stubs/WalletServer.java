/*
 * Serves a wallet backend and a chain relay from one loopback socket. accept hands each connection
 * to serve, which parses HTTP/1.1 requests, routes them through respond and keeps the connection
 * open for further requests, or upgrades it to a websocket and stays in the frame loop. The output
 * streams of websocket subscribers sit in a shared list. pushTickers writes to that list every 2 s
 * on the ticker thread, and again whenever the ledger's onChange fires. frame locks on each
 * stream, so ticker pushes and replies from the reading thread never interleave within a frame.
 * Withdrawals reach the chain through payOnChain only when an RPC URL was given.
 */
package org.meltanor.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.web3j.utils.Numeric;

/**
 * Stand-in for the wallet server, on one loopback port (so that the app's one setting,
 * the system property meltanor.stubs = this server's base URL, reaches all of it):
 * <ul>
 * <li>/1/v1/... the REST API of app/api/WalletApi and TxRecordApi, each answer wrapped as
 * {"success": ..., "data": ...} (and "error": {"code", "message"} when refused); the answers come
 * from {@link Ledger}'s state; a request that carries the app's signature header t is refused when
 * t is not the MD5 of its signed headers;</li>
 * <li>/rpc the Ethereum JSON-RPC, forwarded to the local chain (stubs/chain/start.sh);</li>
 * <li>/apk/NAME the APK file that the upgrade answer points to;</li>
 * <li>/icons/NAME the token icons and the banner images (files of stubs/server/icons), whose URLs the
 * token and overview answers carry;</li>
 * <li>/ws the market websocket (RFC 6455): a message other than {"type":"unsubscribe"} subscribes;
 * then tickers of the pools arrive every 2 s and after each applied tx.</li>
 * </ul>
 * Run: see README "Stand-ins" (scripts/stubs.sh); options [--port N] [--data FILE] [--rpc URL]
 * [--chain-addresses FILE].
 */
public final class WalletServer implements Closeable {
    private final ServerSocket socket;
    private final Ledger ledger;
    private final String rpcUrl;
    private final File apk;
    private final File icons;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "wallet-stub"); t.setDaemon(true); return t; });
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "wallet-stub-ticker"); t.setDaemon(true); return t; });
    private final List<OutputStream> subscribers = new CopyOnWriteArrayList<>();

    private WalletServer(int port, File data, String rpcUrl, File chainAddresses) throws IOException {
        JsonNode seed = Ledger.JSON.readTree(data);
        Map<String, String> addresses = new HashMap<>();
        if (chainAddresses != null && chainAddresses.isFile()) {
            Ledger.JSON.readTree(chainAddresses).fields().forEachRemaining(e -> addresses.put(e.getKey(), e.getValue().asText()));
        }
        ledger = new Ledger(seed, addresses);
        this.rpcUrl = rpcUrl;
        File root = data.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        apk = new File(root, seed.path("upgrade").path("file").asText("missing.apk"));
        icons = new File(data.getAbsoluteFile().getParentFile(), "icons");
        if (rpcUrl != null) ledger.l1 = this::payOnChain;
        ledger.onChange = () -> ticker.execute(this::pushTickers);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        for (Ledger.Tok t : ledger.tokens.values()) t.icon = url() + t.icon;
        for (JsonNode b : seed.path("overview").path("banner")) ((ObjectNode) b).put("image", url() + b.path("image").asText());
        pool.execute(this::accept);
        ticker.scheduleAtFixedRate(this::pushTickers, 2, 2, TimeUnit.SECONDS);
    }

    /** Starts on 127.0.0.1 (port 0: any free one); rpcUrl (the local chain) may be null. */
    public static WalletServer start(int port, File data, String rpcUrl, File chainAddresses) throws IOException {
        return new WalletServer(port, data, rpcUrl, chainAddresses);
    }

    /** The base URL, the value of the app's setting meltanor.stubs. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        socket.close();
        ticker.shutdownNow();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        File data = new File(opt.getOrDefault("--data", "stubs/server/data.json"));
        File chain = new File(opt.getOrDefault("--chain-addresses", new File(data.getAbsoluteFile().getParentFile().getParentFile(), "chain/deployed.json").getPath()));
        WalletServer server = start(Integer.parseInt(opt.getOrDefault("--port", "8780")), data, opt.get("--rpc"), chain);
        System.out.println("wallet server ready on " + server.url() + " (run the app with -Dmeltanor.stubs=" + server.url() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private void serve(Socket s) {
        try (Socket closing = s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                // Only Content-Length sets how much body is read. A request sent with
                // Transfer-Encoding: chunked therefore gets an empty body here and leaves its
                // chunk bytes in the stream, where they would be read as the next request line. A
                // real HTTP/1.1 server must decode chunked bodies.
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    websocket(in, out, headers);
                    return;
                }
                respond(out, request[0], request[1], headers, body);
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (Exception e) {
            // connection dropped
        }
    }

    private static void write(OutputStream out, int code, String type, long length) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void send(OutputStream out, String type, File file) throws IOException {
        write(out, 200, type, file.length());
        try (InputStream in = new FileInputStream(file)) {
            in.transferTo(out);
        }
    }

    private void respond(OutputStream out, String method, String target, Map<String, String> headers, byte[] body) throws IOException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String kv : target.substring(q + 1).split("&")) {
                String[] p = kv.split("=", 2);
                query.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
            }
        }
        if (path.equals("/rpc") && method.equals("POST")) {
            byte[] answer = rpcUrl == null ? "{\"error\":\"no chain\"}".getBytes(StandardCharsets.UTF_8) : forward(body);
            write(out, rpcUrl == null ? 503 : 200, "application/json", answer.length);
            out.write(answer);
        } else if (path.equals(apkPath()) && apk.isFile()) {
            send(out, "application/vnd.android.package-archive", apk);
        } else if (path.startsWith("/icons/") && new File(icons, new File(path).getName()).isFile()) {
            send(out, "image/png", new File(icons, new File(path).getName()));
        } else if (path.startsWith("/1/v1/")) {
            ObjectNode answer = Ledger.JSON.createObjectNode();
            answer.put("success", true);
            try {
                answer.set("data", api(method, path.substring(6), query, headers, body));
            } catch (Exception e) {
                answer.put("success", false).putNull("data");
                answer.putObject("error").put("code", e instanceof Ledger.Reject ? 400 : 500).put("message", String.valueOf(e.getMessage()));
            }
            byte[] bytes = Ledger.JSON.writeValueAsBytes(answer);
            write(out, 200, "application/json; charset=utf-8", bytes.length);
            out.write(bytes);
        } else {
            byte[] bytes = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            write(out, 404, "text/plain", bytes.length);
            out.write(bytes);
        }
        out.flush();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Header names of the app's request signature t (app/feed/MeltaNorCommonInterceptor), in their sorted order. */
    private static final String[] SIGNED_HEADERS = {"Locale", "channel", "os", "timestamp", "version-code", "version-name", "xd"};

    private JsonNode api(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) throws Exception {
        if (headers.containsKey("t")) {
            StringBuilder signed = new StringBuilder();
            for (String h : SIGNED_HEADERS) signed.append(signed.length() == 0 ? "" : "&").append(h).append('=').append(headers.getOrDefault(h.toLowerCase(Locale.ROOT), ""));
            byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "REQUEST_SIGN_SALT").getBytes(StandardCharsets.UTF_8));
            if (!Numeric.toHexStringNoPrefix(md5).equals(headers.get("t"))) throw new Ledger.Reject("request signature t does not match");
        }
        String[] p = path.split("/");
        if (method.equals("POST") && path.equals("tx")) return Ledger.JSON.getNodeFactory().textNode(ledger.submit(Ledger.JSON.readTree(body)));
        if (!method.equals("GET")) throw new Ledger.Reject("no " + method + " " + path);
        if (p.length == 3 && p[0].equals("account")) {
            String address = decode(p[1]);
            switch (p[2]) {
                case "balances": return ledger.balances(address);
                case "info": return ledger.info(address);
                case "fee": return ledger.fee();
                default: break;
            }
        }
        if (p.length == 2 && p[0].equals("search")) return ledger.search(decode(p[1]));
        switch (path) {
            case "tokens": return ledger.tokens();
            case "tokens/price": return ledger.tokenPrices();
            case "pairs": return ledger.pairs();
            case "pairs/price": return ledger.pairPrices();
            case "quotes": return ledger.quotes();
            case "overview": return ledger.overview();
            case "overview/rank": return ledger.rank(query.getOrDefault("type", "value"));
            case "gastracker": return ledger.gasTracker(rpcUrl == null ? null : Numeric.decodeQuantity(rpc("eth_gasPrice", "[]").asText()));
            case "config": return ledger.config(headers.get("locale"));
            case "upgrade": return ledger.upgrade(Integer.parseInt(headers.getOrDefault("version-code", "0")), url() + apkPath(), apk.isFile());
            case "txs": return ledger.txs(query);
            default: throw new Ledger.Reject("no GET " + path);
        }
    }

    private String apkPath() {
        return "/apk/wallet-" + ledger.data.path("upgrade").path("version").asText() + ".apk";
    }

    // ---------------------------------------------------------------- chain

    private byte[] forward(byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(rpcUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    private JsonNode rpc(String method, String params) throws IOException {
        String request = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}";
        JsonNode answer = Ledger.JSON.readTree(forward(request.getBytes(StandardCharsets.UTF_8)));
        if (answer.has("error")) throw new Ledger.Reject(method + ": " + answer.get("error"));
        return answer.path("result");
    }

    /** Pays a withdrawal on L1 from the fee account (an account the local chain holds unlocked). */
    private void payOnChain(String to, String tokenAddress, BigInteger amount) throws IOException {
        ObjectNode tx = Ledger.JSON.createObjectNode().put("from", ledger.feeAccount().address);
        if (tokenAddress.equals(Ledger.ZERO_ADDRESS)) {
            tx.put("to", to).put("value", Numeric.encodeQuantity(amount));
        } else {
            tx.put("to", tokenAddress).put("data", "0xa9059cbb" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(to), 64)
                    + Numeric.toHexStringNoPrefixZeroPadded(amount, 64));
        }
        String hash = rpc("eth_sendTransaction", "[" + tx + "]").asText();
        if (!"0x1".equals(rpc("eth_getTransactionReceipt", "[\"" + hash + "\"]").path("status").asText())) throw new Ledger.Reject("L1 payout failed");
    }

    // ---------------------------------------------------------------- websocket

    private void websocket(InputStream in, OutputStream out, Map<String, String> headers) throws Exception {
        // Neither Sec-WebSocket-Version nor the presence of Sec-WebSocket-Key is checked. If the
        // key header is missing, the string "null" is hashed and the 101 is sent anyway, whereas
        // RFC 6455 has the server refuse such a handshake.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        try {
            while (true) {
                // The FIN bit is ignored, and continuation frames (opcode 0) fall through without
                // any action. A fragmented text message is therefore not reassembled, as RFC 6455
                // requires; its first fragment is parsed as JSON on its own.
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) len = new BigInteger(1, in.readNBytes(8)).longValue();
                // Unmasked client frames are accepted as they are. RFC 6455 requires a server to
                // close the connection when a client frame is not masked.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                for (int i = 0; mask != null && i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode == 1) {
                    JsonNode message = Ledger.JSON.readTree(payload);
                    if (!"unsubscribe".equals(message.path("type").asText())) {
                        ObjectNode answer = Ledger.JSON.createObjectNode().put("type", "subscriptions");
                        answer.set("product_ids", message.path("product_ids"));
                        answer.set("channels", message.path("channels"));
                        frame(out, 1, Ledger.JSON.writeValueAsBytes(answer));
                        subscribers.add(out);
                        pushTickers();
                    } else {
                        subscribers.remove(out);
                    }
                }
            }
        } finally {
            subscribers.remove(out);
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private void pushTickers() {
        if (subscribers.isEmpty()) return;
        for (ObjectNode t : ledger.tickers()) {
            for (OutputStream out : subscribers) {
                try {
                    frame(out, 1, Ledger.JSON.writeValueAsBytes(t));
                } catch (IOException e) {
                    subscribers.remove(out);
                }
            }
        }
    }
}
