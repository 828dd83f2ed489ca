/*
 * Holds an in-memory wallet server built from one JSON data node: tokens, two-token
 * constant-product pools, layer-2 accounts with token and LP balances and nonces, a rate history
 * per pool, and the records of applied transactions. The read methods compute every answer fresh
 * from that state: USD prices come from prices(), and 24 h figures come from the history and the
 * records. submit checks a POST body (account, nonce, optional Ethereum signature, balances),
 * applies one of six tx types, appends a record and then runs onChange. Amounts are kept as
 * BigInteger base units (10^decimals for a token, 10^18 for LP shares) and become decimal strings
 * only in answers. Synchronized methods share the Ledger's lock.
 */
package org.meltanor.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Stand-in for the wallet server's state (see WalletServer): tokens, constant-product pools
 * (0.3% fee), L2 accounts with balances and nonces, and the records of the transactions applied.
 * Seeded from one data file (stubs/server/data.json); every answer is computed from this state.
 * Amounts are kept in base units; answers give them in token units as decimal strings.
 * A POST tx is checked (account, nonce, balances, and the sender's Ethereum signature of the JSON
 * of "tx" as sent) and applied.
 */
final class Ledger {
    /**
     * One mapper serves both the answers and the signature check, whose message is this mapper's
     * compact serialization of tx.
     */
    static final ObjectMapper JSON = new ObjectMapper();
    /**
     * 24 significant digits, half-even; used for every division and for rounding in str.
     */
    static final MathContext MC = new MathContext(24, RoundingMode.HALF_EVEN);
    static final String ZERO_ADDRESS = "0x0000000000000000000000000000000000000000";
    /**
     * In seconds, since now() is in seconds.
     */
    static final long DAY = 24 * 3600;

    /** Refusal of a request, answered as {"success": false}. */
    static final class Reject extends RuntimeException {
        /**
         * Unchecked, so it passes out of stream lambdas and out of submit without being declared.
         */
        Reject(String message) { super(message); }
    }

    /** Pays a withdrawal out on L1 (the local chain), when the server has one. */
    interface L1 { void pay(String to, String tokenAddress, BigInteger amount) throws Exception; }

    static final class Tok { int id; int decimals; String address; String symbol; String icon; }
    /**
     * ra and rb are the reserves of tokens a and b in base units; supply is the LP total in
     * 18-decimal units.
     */
    static final class Pool { int id; int a; int b; BigInteger ra; BigInteger rb; BigInteger supply; String address; }
    static final class Account {
        int id; String address; int nonce; String pubKeyHash = "";
        /**
         * Both maps are sorted by id, so balances lists tokens and pairs in ascending id order.
         */
        final Map<Integer, BigInteger> tokens = new TreeMap<>();
        final Map<Integer, BigInteger> lp = new TreeMap<>();
    }
    /**
     * addresses and ids are what txs and volume filter on; value is the USD amount that volume
     * sums, and it is set only for swaps.
     */
    static final class Rec { ObjectNode json; String type; long time; Set<String> addresses = new HashSet<>(); Set<Integer> ids = new HashSet<>(); BigDecimal value = BigDecimal.ZERO; }
    static final class Point { long time; int pool; BigDecimal rate; }

    final JsonNode data;
    final int usdToken;
    final Map<Integer, Tok> tokens = new LinkedHashMap<>();
    final Map<Integer, Pool> pools = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Rec> records = new ArrayList<>();
    final List<Point> history = new ArrayList<>();
    /**
     * Raised by one per applied tx; blockTime takes the time of the last record.
     */
    long height;
    long blockTime = now();
    L1 l1;
    /**
     * A no-op until replaced; submit runs it after each record is stored, while still holding the
     * lock.
     */
    Runnable onChange = () -> { };

    /**
     * Tokens must be loaded first: the later raw() calls look up decimals through tok(), which
     * rejects ids not listed.
     */
    Ledger(JsonNode data, Map<String, String> chainAddresses) {
        this.data = data;
        usdToken = data.path("usdToken").asInt();
        height = data.path("blockHeight").asLong();
        for (JsonNode t : data.path("tokens")) {
            Tok tok = new Tok();
            tok.id = t.path("id").asInt();
            tok.decimals = t.path("decimals").asInt();
            tok.symbol = t.path("symbol").asText();
            tok.icon = t.path("icon").asText();
            // An address that the chain passes for a symbol replaces the one in the data file.
            tok.address = chainAddresses.getOrDefault(tok.symbol, t.path("address").asText());
            tokens.put(tok.id, tok);
        }
        for (JsonNode p : data.path("pairs")) {
            Pool pool = new Pool();
            pool.id = p.path("id").asInt();
            pool.a = p.path("id_a").asInt();
            pool.b = p.path("id_b").asInt();
            pool.ra = raw(pool.a, p.path("reserve_a").asText());
            pool.rb = raw(pool.b, p.path("reserve_b").asText());
            // A missing total_supply counts as 0 LP.
            pool.supply = new BigDecimal(p.path("total_supply").asText("0")).movePointRight(18).toBigInteger();
            // Keccak-256 of "pair" plus the id, cut to "0x" and 40 hex digits, so each pool gets a
            // fixed address-shaped id.
            pool.address = Numeric.toHexString(Hash.sha3(("pair" + pool.id).getBytes(StandardCharsets.UTF_8))).substring(0, 42);
            pools.put(pool.id, pool);
            // Seeds the history with the starting rate, so diff has a baseline for the first 24 h.
            mark(pool);
        }
        for (JsonNode a : data.path("accounts")) {
            // The file's id is used for a new address; a repeated address reuses the first
            // account, and its nonce and per-token balances are overwritten.
            Account acc = account(a.path("address").asText(), a.path("id").asInt());
            acc.nonce = a.path("nonce").asInt();
            a.path("balances").fields().forEachRemaining(e -> acc.tokens.put(Integer.valueOf(e.getKey()), raw(Integer.parseInt(e.getKey()), e.getValue().asText())));
            a.path("pairs").fields().forEachRemaining(e -> acc.lp.put(Integer.valueOf(e.getKey()), new BigDecimal(e.getValue().asText()).movePointRight(18).toBigInteger()));
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    // ---------------------------------------------------------------- units and prices

    BigInteger raw(int token, String amount) { return new BigDecimal(amount).movePointRight(tok(token).decimals).toBigInteger(); }

    /**
     * Exact inverse of raw: with 6 decimals, 1234567 gives 1.234567.
     */
    BigDecimal dec(int token, BigInteger raw) { return new BigDecimal(raw).movePointLeft(tok(token).decimals); }

    static BigDecimal lpDec(BigInteger raw) { return new BigDecimal(raw).movePointLeft(18); }

    /**
     * Zero always gives "0"; other values are rounded to 24 digits, with trailing zeros stripped
     * and no exponent. Example: 1.500 gives "1.5", and 1E+3 gives "1000".
     */
    static String str(BigDecimal v) { return v.signum() == 0 ? "0" : v.round(MC).stripTrailingZeros().toPlainString(); }

    Tok tok(int id) {
        Tok t = tokens.get(id);
        if (t == null) throw new Reject("unknown token " + id);
        return t;
    }

    /** USD price of each token, through the pools from the USD token. */
    Map<Integer, BigDecimal> prices() {
        // The USD token is fixed at 1. Each pass over the pools prices the unpriced side of a pool
        // whose other side has a price, and passes repeat until one adds nothing, which can take
        // at most one pass per token. Tokens with no path of non-empty pools to the USD token get
        // no entry, and callers count them as zero.
        Map<Integer, BigDecimal> p = new HashMap<>();
        p.put(usdToken, BigDecimal.ONE);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Pool q : pools.values()) {
                // Empty pools are skipped, so no price is derived from a zero reserve.
                if (q.ra.signum() == 0 || q.rb.signum() == 0) continue;
                BigDecimal da = dec(q.a, q.ra), db = dec(q.b, q.rb);
                // The price of a is the price of b times b's reserve over a's. Example: 1 ETH (a)
                // against 2000 USD (b) gives ETH 1 × 2000 / 1 = 2000.
                if (p.containsKey(q.b) && !p.containsKey(q.a)) { p.put(q.a, p.get(q.b).multiply(db).divide(da, MC)); grew = true; }
                if (p.containsKey(q.a) && !p.containsKey(q.b)) { p.put(q.b, p.get(q.a).multiply(da).divide(db, MC)); grew = true; }
            }
        }
        return p;
    }

    BigDecimal usd(Map<Integer, BigDecimal> prices, int token, BigInteger raw) {
        return dec(token, raw).multiply(prices.getOrDefault(token, BigDecimal.ZERO));
    }

    BigDecimal poolValue(Map<Integer, BigDecimal> prices, Pool q) { return usd(prices, q.a, q.ra).add(usd(prices, q.b, q.rb)); }

    /** Units of B per unit of A. */
    BigDecimal rate(Pool q) { return q.ra.signum() == 0 ? BigDecimal.ZERO : dec(q.b, q.rb).divide(dec(q.a, q.ra), MC); }

    /**
     * Called at load and after every swap, so the history grows with each swap and is never
     * trimmed.
     */
    void mark(Pool q) {
        Point pt = new Point();
        pt.time = now();
        pt.pool = q.id;
        pt.rate = rate(q);
        history.add(pt);
    }

    /** Change of the pool's rate over the last 24 h, as a fraction (0.001 is 0.1%), as the app reads it. */
    BigDecimal diff(Pool q) {
        // The history is in time order, so the first point inside the window is the oldest rate of
        // the last 24 h; with none, the current rate is used and the change is 0. Example: 2000
        // then and 2100 now give 0.0500.
        long since = now() - DAY;
        BigDecimal then = history.stream().filter(p -> p.pool == q.id && p.time >= since).map(p -> p.rate).findFirst().orElse(rate(q));
        return then.signum() == 0 ? BigDecimal.ZERO : rate(q).subtract(then).divide(then, 4, RoundingMode.HALF_EVEN);
    }

    /** USD volume of the last 24 h of the swaps touching a token (or pool id). */
    BigDecimal volume(int id) {
        long since = now() - DAY;
        // Only Swap records count. ids holds both token ids and pool ids, so the same call serves
        // a token or a pool.
        return records.stream().filter(r -> r.type.equals("Swap") && r.time >= since && r.ids.contains(id)).map(r -> r.value).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** Change as a fraction of a token's USD price over 24 h: that of its pool with the USD token, or its first pool. */
    BigDecimal tokenDiff(int token) {
        if (token == usdToken) return BigDecimal.ZERO;
        // A pool paired with the USD token is preferred; among equals, the first pool in load
        // order wins, because Stream.min keeps the earlier one on ties. rate is units of b per a,
        // so for token b the change is negated. That approximates b's own move: a rate up 5% gives
        // -5%, where the exact figure is about -4.76%.
        return pools.values().stream().filter(q -> q.a == token || q.b == token)
                .min(Comparator.comparing(q -> q.a == usdToken || q.b == usdToken ? 0 : 1))
                .map(q -> q.a == token ? diff(q) : diff(q).negate()).orElse(BigDecimal.ZERO);
    }

    // ---------------------------------------------------------------- GET answers

    synchronized JsonNode tokens() {
        ArrayNode out = JSON.createArrayNode();
        for (Tok t : tokens.values()) out.addObject().put("id", t.id).put("address", t.address).put("decimals", t.decimals).put("symbol", t.symbol).put("icon", t.icon);
        return out;
    }

    /**
     * Tokens with no price are answered as "0".
     */
    synchronized JsonNode tokenPrices() {
        Map<Integer, BigDecimal> prices = prices();
        ArrayNode out = JSON.createArrayNode();
        for (Tok t : tokens.values()) out.addObject().put("id", t.id).put("price", str(prices.getOrDefault(t.id, BigDecimal.ZERO)));
        return out;
    }

    synchronized JsonNode pairs() {
        ArrayNode out = JSON.createArrayNode();
        // Unlike tokens, the pair's decimals go out as the string "18", and the symbol is "A-B" in
        // pool order.
        for (Pool q : pools.values()) out.addObject().put("id", q.id).put("address", q.address).put("decimals", "18").put("symbol", tok(q.a).symbol + "-" + tok(q.b).symbol).put("id_a", q.a).put("id_b", q.b);
        return out;
    }

    synchronized JsonNode pairPrices() {
        Map<Integer, BigDecimal> prices = prices();
        ArrayNode out = JSON.createArrayNode();
        for (Pool q : pools.values()) {
            BigDecimal supply = lpDec(q.supply);
            // price is the USD value per LP share: a pool worth 4000 USD with a supply of 10 gives
            // 400. A pool with no supply gives "0".
            out.addObject().put("id", q.id).put("amount_a", str(dec(q.a, q.ra))).put("amount_b", str(dec(q.b, q.rb)))
                    .put("price", supply.signum() == 0 ? "0" : str(poolValue(prices, q).divide(supply, MC))).put("totalSupply", str(supply));
        }
        return out;
    }

    synchronized JsonNode quotes() {
        Map<Integer, BigDecimal> prices = prices();
        ArrayNode out = JSON.createArrayNode();
        for (Pool q : pools.values()) {
            // rate is units of b per a, price is the USD price of token a, and diff keeps its
            // 4-decimal scale, such as "0.0500", because it skips str.
            out.addObject().put("id", q.id).put("id_a", q.a).put("id_b", q.b).put("anchored", q.b).put("value24", str(volume(q.id)))
                    .put("rate", str(rate(q))).put("price", str(prices.getOrDefault(q.a, BigDecimal.ZERO))).put("diff", diff(q).toPlainString());
        }
        return out;
    }

    synchronized JsonNode overview() {
        Map<Integer, BigDecimal> prices = prices();
        ObjectNode out = JSON.createObjectNode();
        // Banner and announcements are passed through from the data file unchanged.
        out.set("banner", data.path("overview").path("banner"));
        out.set("announcements", data.path("overview").path("announcements"));
        ArrayNode list = out.putArray("token_overview");
        for (Tok t : tokens.values()) list.addObject().put("id", t.id).put("symbol", t.symbol).put("increase", tokenDiff(t.id).toPlainString()).put("price", str(prices.getOrDefault(t.id, BigDecimal.ZERO)));
        BigDecimal liquidity = pools.values().stream().map(q -> poolValue(prices, q)).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Summing the per-pool volumes counts each swap once, because a swap record carries
        // exactly one pool id.
        BigDecimal volume = pools.values().stream().map(q -> volume(q.id)).reduce(BigDecimal.ZERO, BigDecimal::add);
        out.putObject("mobile_network_overviews").put("latest_block_height", String.valueOf(height)).put("latest_block_timestamp", String.valueOf(blockTime))
                .put("liquidity", str(liquidity)).put("value24", str(volume));
        return out;
    }

    /** Tokens ranked by 24 h volume ("value") or by 24 h price change ("diff"). */
    synchronized JsonNode rank(String type) {
        Map<Integer, BigDecimal> prices = prices();
        List<ObjectNode> rows = new ArrayList<>();
        for (Tok t : tokens.values()) {
            // A token's liquidity is the USD value of its reserves summed over every pool it is
            // in.
            BigDecimal liquidity = BigDecimal.ZERO;
            for (Pool q : pools.values()) {
                if (q.a == t.id) liquidity = liquidity.add(usd(prices, t.id, q.ra));
                if (q.b == t.id) liquidity = liquidity.add(usd(prices, t.id, q.rb));
            }
            rows.add(JSON.createObjectNode().put("id", t.id).put("symbol", t.symbol).put("address", t.address).put("icon", t.icon).put("liquidity", str(liquidity))
                    .put("value24", str(volume(t.id))).put("price", str(prices.getOrDefault(t.id, BigDecimal.ZERO))).put("diff", tokenDiff(t.id).toPlainString()));
        }
        // Any type other than "diff" ranks by value24; the sort is stable, so ties keep token
        // order.
        String key = "diff".equals(type) ? "diff" : "value24";
        rows.sort(Comparator.comparing((ObjectNode r) -> new BigDecimal(r.path(key).asText())).reversed());
        return JSON.valueToTree(rows);
    }

    /** What a search text names: "token", "account", "tx", or "" (nothing). */
    synchronized JsonNode search(String content) {
        // Checked in order token, account, tx hash, and the first match wins; token symbols,
        // addresses and hashes match case-insensitively, and account keys are lowercase.
        String c = content.trim();
        String type = "";
        if (tokens.values().stream().anyMatch(t -> t.symbol.equalsIgnoreCase(c) || t.address.equalsIgnoreCase(c))) type = "token";
        else if (accounts.containsKey(c.toLowerCase())) type = "account";
        else if (records.stream().anyMatch(r -> r.json.path("tx_hash").asText().equalsIgnoreCase(c))) type = "tx";
        return JSON.createObjectNode().put("type", type);
    }

    synchronized JsonNode balances(String address) {
        Map<Integer, BigDecimal> prices = prices();
        // Unlike info, an unknown address is not refused: it gets empty lists and a total of "0".
        Account acc = accounts.get(address.toLowerCase());
        ObjectNode out = JSON.createObjectNode();
        ObjectNode b = out.putObject("balances");
        ArrayNode toks = b.putArray("tokens"), lps = b.putArray("pairs");
        BigDecimal total = BigDecimal.ZERO;
        if (acc != null) {
            for (Map.Entry<Integer, BigInteger> e : acc.tokens.entrySet()) {
                // Zero balances, which add() can leave behind, are left out of the answer.
                if (e.getValue().signum() == 0) continue;
                toks.addObject().put("id", e.getKey()).put("amount", str(dec(e.getKey(), e.getValue())));
                total = total.add(usd(prices, e.getKey(), e.getValue()));
            }
            for (Map.Entry<Integer, BigInteger> e : acc.lp.entrySet()) {
                Pool q = pools.get(e.getKey());
                if (e.getValue().signum() == 0 || q == null) continue;
                lps.addObject().put("id", e.getKey()).put("amount", str(lpDec(e.getValue())));
                // An LP holding is valued as pool value × holding / supply: 1 share of 10 in a
                // 4000 USD pool adds 400.
                if (q.supply.signum() > 0) total = total.add(poolValue(prices, q).multiply(new BigDecimal(e.getValue())).divide(new BigDecimal(q.supply), MC));
            }
        }
        out.putObject("asset").put("total", str(total));
        return out;
    }

    synchronized JsonNode info(String address) {
        Account acc = accounts.get(address.toLowerCase());
        // Refuses addresses that have no layer-2 account.
        if (acc == null) throw new Reject("no layer-2 account for " + address);
        return JSON.createObjectNode().put("accountId", acc.id).put("address", address).put("nonce", acc.nonce).put("pubKeyHash", acc.pubKeyHash);
    }

    JsonNode fee() { return data.path("fees"); }

    /** Gas prices in gwei around the chain's own gas price (or the data file's when there is no chain). */
    JsonNode gasTracker(BigInteger chainGasPriceWei) {
        // Wei become gwei by a shift of 9 places; the other two levels are 1.25 and 1.5 times the
        // base. Example: 20 gwei gives 20, 25 and 30. With no data value, 20 gwei is used.
        BigDecimal gwei = chainGasPriceWei != null ? new BigDecimal(chainGasPriceWei).movePointLeft(9) : new BigDecimal(data.path("gasPriceGwei").asText("20"));
        return JSON.createObjectNode().put("safe_gas_price", str(gwei)).put("propose_gas_price", str(gwei.multiply(new BigDecimal("1.25"))))
                .put("fast_gas_price", str(gwei.multiply(new BigDecimal("1.5"))));
    }

    /** The app settings for the language of the request's Locale header (English when unknown). */
    JsonNode config(String locale) {
        // Only the language part is used: "zh-CN" or "pt_BR" becomes "zh" or "pt". A language not
        // in the data falls back to "en".
        String lang = locale == null ? "en" : locale.toLowerCase().split("[-_]")[0];
        JsonNode c = data.path("config").path(lang);
        return c.isMissingNode() ? data.path("config").path("en") : c;
    }

    /** Upgrade offer: needed when the data file's version code is above the app's (header version-code). */
    JsonNode upgrade(int appCode, String downloadUrl, boolean fileThere) {
        JsonNode u = data.path("upgrade");
        // Needed only when the file is there and its code is above the app's: data code 5 against
        // app code 4 gives true. A missing code counts as 0.
        ObjectNode out = JSON.createObjectNode().put("need", fileThere && u.path("code").asInt() > appCode);
        out.putObject("upgrade").put("title", u.path("title").asText()).put("content", u.path("content").asText()).put("version", u.path("version").asText())
                .put("code", u.path("code").asInt()).put("download", downloadUrl).put("open", fileThere).put("force", u.path("force").asBoolean());
        return out;
    }

    /** Records of an address, newest first, filtered by "types" (| or , separated) and "token" (token or pool id). */
    synchronized JsonNode txs(Map<String, String> q) {
        String address = q.getOrDefault("address", "").toLowerCase();
        // Walks the records backwards, so the newest come first. Without "types", everything
        // except ChangePubKey is listed; with it, only the named types are. An empty address
        // matches all records.
        Set<String> types = q.containsKey("types") ? new HashSet<>(Arrays.asList(q.get("types").split("[|,]"))) : null;
        Integer token = q.containsKey("token") ? Integer.valueOf(q.get("token")) : null;
        List<Rec> hits = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Rec r = records.get(i);
            if (!address.isEmpty() && !r.addresses.contains(address)) continue;
            if (types != null ? !types.contains(r.type) : r.type.equals("ChangePubKey")) continue;
            if (token != null && !r.ids.contains(token)) continue;
            hits.add(r);
        }
        // total counts every hit, and data holds hits from start up to start + limit (defaults 0
        // and 20); a start past the end gives an empty list. A non-numeric start, limit or token
        // throws NumberFormatException, not Reject.
        int start = Integer.parseInt(q.getOrDefault("start", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        ObjectNode out = JSON.createObjectNode();
        out.putObject("pagination").put("total", hits.size()).put("start", start).put("limit", limit);
        ArrayNode list = out.putArray("data");
        for (int i = start; i < Math.min(hits.size(), start + limit); i++) list.add(hits.get(i).json);
        return out;
    }

    /** Tickers of the pools for the market websocket. */
    synchronized List<ObjectNode> tickers() {
        List<ObjectNode> out = new ArrayList<>();
        for (Pool q : pools.values()) {
            // Each ticker has a product id "A-B", the b-per-a rate as its price, the pool's 24 h
            // volume and the current instant in ISO-8601 form.
            out.add(JSON.createObjectNode().put("type", "ticker").put("product_id", tok(q.a).symbol + "-" + tok(q.b).symbol).put("price", str(rate(q)))
                    .put("volume_24h", str(volume(q.id))).put("time", java.time.Instant.now().toString()));
        }
        return out;
    }

    // ---------------------------------------------------------------- POST tx

    Account account(String address, int id) {
        // Keyed by the lowercase address, and an existing account is returned with the id argument
        // ignored. A negative id takes the next one after the highest: ids 0, 1 and 5 give 6, and
        // an empty map gives 0.
        return accounts.computeIfAbsent(address.toLowerCase(), a -> {
            Account acc = new Account();
            acc.id = id >= 0 ? id : accounts.values().stream().mapToInt(x -> x.id).max().orElse(-1) + 1;
            acc.address = a;
            return acc;
        });
    }

    Account feeAccount() {
        // Looked up by the data file's feeAccount id on every call; submit calls this before
        // applying anything, so without such an account every tx is refused.
        for (Account a : accounts.values()) if (a.id == data.path("feeAccount").asInt()) return a;
        throw new Reject("no fee account");
    }

    static BigInteger amount(JsonNode tx, String field) {
        // A missing, null or empty field counts as 0. A decimal such as "1.5" or any non-integer
        // is refused, as is a negative value: amounts are in base units.
        String v = tx.path(field).asText("0");
        try {
            BigInteger b = new BigInteger(v.isEmpty() ? "0" : v);
            if (b.signum() < 0) throw new Reject(field + " is negative");
            return b;
        } catch (NumberFormatException e) {
            throw new Reject(field + " is not an integer amount: " + v);
        }
    }

    static void need(Map<Integer, BigInteger> balances, int id, BigInteger amount, String what) {
        // A token never held counts as a zero balance.
        if (balances.getOrDefault(id, BigInteger.ZERO).compareTo(amount) < 0) throw new Reject("insufficient balance of " + what);
    }

    /**
     * A negative amount subtracts; a balance can end at zero and still keep its map entry.
     */
    static void add(Map<Integer, BigInteger> balances, int id, BigInteger amount) { balances.merge(id, amount, BigInteger::add); }

    /**
     * The sender's Ethereum signature (r, s, v) must recover to from; it is an Ethereum (prefixed)
     * message signature of the compact JSON of tx as sent (app.locale.MeltaNorOperations).
     */
    void checkEthSignature(JsonNode tx, JsonNode signature, String from) throws Exception {
        // Takes a hex string, or an object holding one under "signature". It must decode to 65
        // bytes: r, s, then v.
        String hex = signature.isTextual() ? signature.asText() : signature.path("signature").asText("");
        byte[] s = hex.isEmpty() ? new byte[0] : Numeric.hexStringToByteArray(hex);
        if (s.length != 65) throw new Reject("Ethereum signature must be 65 bytes");
        // v given as 0 or 1 is raised to 27 or 28, the form web3j's recovery expects.
        byte v = s[64] < 27 ? (byte) (s[64] + 27) : s[64];
        Sign.SignatureData sd = new Sign.SignatureData(v, Arrays.copyOfRange(s, 0, 32), Arrays.copyOfRange(s, 32, 64));
        try {
            // The message is re-serialized from the parsed tx. ObjectNode keeps field order, so
            // this gives the signed bytes back only if the client signed compact JSON with the
            // same field order and number forms. web3j adds the Ethereum signed-message prefix
            // before hashing.
            BigInteger key = Sign.signedPrefixedMessageToKey(JSON.writeValueAsBytes(tx), sd);
            if (("0x" + Keys.getAddress(key)).equalsIgnoreCase(from)) return;
        } catch (SignatureException e) {
            // refused below
        }
        throw new Reject("Ethereum signature is not the sender's");
    }

    Pool pool(int id, int x, int y) {
        Pool p = pools.get(id);
        // The given id is used when that pool holds both tokens in either order; otherwise, as
        // with -1, the first pool with the pair is used.
        if (p != null && (p.a == x && p.b == y || p.a == y && p.b == x)) return p;
        for (Pool q : pools.values()) if (q.a == x && q.b == y || q.a == y && q.b == x) return q;
        throw new Reject("no pool for tokens " + x + " and " + y);
    }

    /**
     * Any token other than a gets b's reserve, so callers pass tokens that pool() has already
     * matched.
     */
    static BigInteger reserve(Pool p, int token) { return p.a == token ? p.ra : p.rb; }

    static void setReserve(Pool p, int token, BigInteger v) { if (p.a == token) p.ra = v; else p.rb = v; }

    ObjectNode pairToken(int a, int b) {
        return JSON.createObjectNode().put("id_a", a).put("id_b", b).put("symbol_a", tok(a).symbol).put("symbol_b", tok(b).symbol);
    }

    /** Checks and applies a POST tx body; returns the tx hash. */
    synchronized String submit(JsonNode body) throws Exception {
        JsonNode tx = body.path("tx");
        String type = tx.path("type").asText();
        // The sender comes from "from", else "account", and is lowercased to match the account
        // keys.
        String from = tx.path("from").asText(tx.path("account").asText("")).toLowerCase();
        Account acc = accounts.get(from);
        if (acc == null) throw new Reject("unknown account " + from);
        if (tx.has("accountId") && tx.path("accountId").asInt() != acc.id) throw new Reject("accountId " + tx.path("accountId").asInt() + " is not that of " + from);
        // The nonce must equal the account's current one; a missing nonce reads as -1 and is
        // refused.
        if (tx.path("nonce").asInt(-1) != acc.nonce) throw new Reject("nonce " + tx.path("nonce").asText() + " expected " + acc.nonce);
        JsonNode ethSignature = body.has("signature") ? body.get("signature") : tx.path("ethSignature");
        // The Ethereum signature is checked only when one is sent; body.signature takes precedence
        // over tx.ethSignature.
        if (!ethSignature.isMissingNode() && !ethSignature.isNull()) checkEthSignature(tx, ethSignature, from);

        // Prices are taken before anything changes, so the record's USD values use the rates from
        // before the tx.
        Map<Integer, BigDecimal> prices = prices();
        Account fees = feeAccount();
        Rec rec = new Rec();
        rec.type = type;
        rec.time = now();
        rec.addresses.add(from);
        ObjectNode j = JSON.createObjectNode();
        switch (type) {
            case "Transfer":
            case "Withdraw": {
                int token = tx.path("token").asInt();
                BigInteger amount = amount(tx, "amount"), fee = amount(tx, "fee");
                // a withdrawal's amount holds its fee: amount less fee is paid out and recorded (the app's popup shows it
                // as received, the record detail reads the record's amount so); a transfer's fee comes on top
                BigInteger spent = type.equals("Withdraw") ? amount : amount.add(fee);
                need(acc.tokens, token, spent, tok(token).symbol);
                // Example: a withdrawal of 5 with fee 2 spends 5 and pays out and records 3; a
                // transfer of 2 with fee 0.1 spends 2.1 and the recipient gets 2.
                if (type.equals("Withdraw")) amount = amount.subtract(fee);
                String to = tx.path("to").asText().toLowerCase();
                // The layer-1 payment comes before any balance change, so an exception from pay
                // leaves the ledger unchanged as it leaves submit.
                if (type.equals("Withdraw") && l1 != null) l1.pay(to, tok(token).address, amount);
                add(acc.tokens, token, spent.negate());
                // An unknown recipient gets a new account with the next free id.
                if (type.equals("Transfer")) add(account(to, -1).tokens, token, amount);
                add(fees.tokens, token, fee);
                rec.addresses.add(to);
                rec.ids.add(token);
                j.putObject("token").put("id", token).put("symbol", tok(token).symbol);
                j.put("from", from).put("to", to).put("amount", str(dec(token, amount))).put("value", str(usd(prices, token, amount)))
                        .put("fee", str(dec(token, fee))).put("fee_value", str(usd(prices, token, fee)));
                break;
            }
            case "Swap": {
                int in = tx.path("tokenIn").asInt(), out = tx.path("tokenOut").asInt();
                BigInteger amountIn = amount(tx, "amountIn"), fee = amount(tx, "feeIn");
                Pool p = pool(-1, in, out);
                need(acc.tokens, in, amountIn.add(fee), tok(in).symbol);
                BigInteger rin = reserve(p, in), rout = reserve(p, out);
                BigInteger inWithFee = amountIn.multiply(BigInteger.valueOf(997));
                // out = in × 997 × rout / (rin × 1000 + in × 997), rounded down. Example: reserves
                // 1000 and 1000 with 10 in give 9,970,000 / 1,009,970, which is 9.
                BigInteger amountOut = inWithFee.multiply(rout).divide(rin.multiply(BigInteger.valueOf(1000)).add(inWithFee));
                // A zero output is refused even when amountOutMin is 0.
                if (amountOut.signum() == 0 || amountOut.compareTo(amount(tx, "amountOutMin")) < 0) throw new Reject("output " + amountOut + " below amountOutMin");
                add(acc.tokens, in, amountIn.add(fee).negate());
                add(acc.tokens, out, amountOut);
                add(fees.tokens, in, fee);
                // The pool takes the full amountIn, its 0.3% included; feeIn goes to the fee
                // account, not to the pool.
                setReserve(p, in, rin.add(amountIn));
                setReserve(p, out, rout.subtract(amountOut));
                mark(p);
                rec.ids.addAll(Arrays.asList(in, out, p.id));
                // The USD value of the input is what volume later sums.
                rec.value = usd(prices, in, amountIn);
                j.set("token", pairToken(in, out));
                j.putObject("amount").put("amount_a", str(dec(in, amountIn))).put("amount_b", str(dec(out, amountOut)));
                j.put("value", str(rec.value)).put("fee", str(dec(in, fee))).put("fee_value", str(usd(prices, in, fee)));
                break;
            }
            case "AddLiquidity": {
                int a = tx.path("tokenA").asInt(), b = tx.path("tokenB").asInt();
                Pool p = pool(tx.path("tokenLiquidity").asInt(-1), a, b);
                BigInteger ra = reserve(p, a), rb = reserve(p, b);
                BigInteger da = amount(tx, "amountADesired"), db = amount(tx, "amountBDesired");
                BigInteger useA = da, useB = db;
                if (ra.signum() > 0 && rb.signum() > 0) {
                    // Keeps the pool ratio. Example with reserves 100 and 200: desired 10 and 30
                    // give bOptimal 20, so 10 and 20 are used; desired 10 and 15 give useA = 15 ×
                    // 100 / 200 = 7 and useB = 15. An empty pool takes both amounts as given.
                    BigInteger bOptimal = da.multiply(rb).divide(ra);
                    if (bOptimal.compareTo(db) <= 0) useB = bOptimal;
                    else useA = db.multiply(ra).divide(rb);
                }
                if (useA.compareTo(amount(tx, "amountAMin")) < 0 || useB.compareTo(amount(tx, "amountBMin")) < 0) throw new Reject("amounts below the minimums");
                BigInteger feeA = amount(tx, "feeA"), feeB = amount(tx, "feeB");
                need(acc.tokens, a, useA.add(feeA), tok(a).symbol);
                need(acc.tokens, b, useB.add(feeB), tok(b).symbol);
                // The first deposit mints floor(sqrt(useA × useB)); later ones mint the smaller
                // proportional share. Example: 10 and 20 into reserves 100 and 200 with supply 50
                // give min(5, 5) = 5.
                BigInteger liquidity = p.supply.signum() == 0 ? useA.multiply(useB).sqrt()
                        : useA.multiply(p.supply).divide(ra).min(useB.multiply(p.supply).divide(rb));
                // A deposit too small to mint a whole LP base unit is refused.
                if (liquidity.signum() == 0) throw new Reject("no liquidity minted");
                add(acc.tokens, a, useA.add(feeA).negate());
                add(acc.tokens, b, useB.add(feeB).negate());
                add(fees.tokens, a, feeA);
                add(fees.tokens, b, feeB);
                add(acc.lp, p.id, liquidity);
                setReserve(p, a, ra.add(useA));
                setReserve(p, b, rb.add(useB));
                p.supply = p.supply.add(liquidity);
                liquidityRecord(rec, j, prices, p, a, b, useA, useB, liquidity, feeA, feeB);
                break;
            }
            case "RemoveLiquidity": {
                int a = tx.path("tokenA").asInt(), b = tx.path("tokenB").asInt();
                Pool p = pool(tx.path("tokenLiquidity").asInt(-1), a, b);
                BigInteger liquidity = amount(tx, "amountLiquidity");
                need(acc.lp, p.id, liquidity, "liquidity " + p.id);
                if (liquidity.signum() == 0) throw new Reject("amountLiquidity is 0");
                BigInteger ra = reserve(p, a), rb = reserve(p, b);
                // The payout is proportional and rounded down: 5 shares of a 55 supply against a
                // reserve of 110 give 10.
                BigInteger outA = liquidity.multiply(ra).divide(p.supply), outB = liquidity.multiply(rb).divide(p.supply);
                if (outA.compareTo(amount(tx, "amountAMin")) < 0 || outB.compareTo(amount(tx, "amountBMin")) < 0) throw new Reject("amounts below the minimums");
                BigInteger feeA = amount(tx, "feeA"), feeB = amount(tx, "feeB");
                // Fees are taken out of the amounts removed, so each may be at most its amount,
                // and the account receives out minus fee.
                if (feeA.compareTo(outA) > 0 || feeB.compareTo(outB) > 0) throw new Reject("fees above the amounts removed");
                add(acc.lp, p.id, liquidity.negate());
                add(acc.tokens, a, outA.subtract(feeA));
                add(acc.tokens, b, outB.subtract(feeB));
                add(fees.tokens, a, feeA);
                add(fees.tokens, b, feeB);
                setReserve(p, a, ra.subtract(outA));
                setReserve(p, b, rb.subtract(outB));
                p.supply = p.supply.subtract(liquidity);
                liquidityRecord(rec, j, prices, p, a, b, outA, outB, liquidity, feeA, feeB);
                break;
            }
            case "ChangePubKey": {
                // Accepts newPkHash or pubKeyHash; the fee token is feeToken, else token, else 0.
                String hash = tx.path("newPkHash").asText(tx.path("pubKeyHash").asText(""));
                if (hash.isEmpty()) throw new Reject("no newPkHash");
                int token = tx.path("feeToken").asInt(tx.path("token").asInt(0));
                BigInteger fee = amount(tx, "fee");
                need(acc.tokens, token, fee, tok(token).symbol);
                add(acc.tokens, token, fee.negate());
                add(fees.tokens, token, fee);
                acc.pubKeyHash = hash;
                j.put("pubKeyHash", hash);
                break;
            }
            default:
                throw new Reject("unknown tx type " + type);
        }
        // Each case runs its checks before it changes balances, so a refused tx neither advances
        // the nonce nor the height.
        acc.nonce++;
        height++;
        blockTime = rec.time;
        // The new height is added to the hashed body, so the same body sent again gets a different
        // hash.
        String hash = Numeric.toHexString(Hash.sha3((JSON.writeValueAsString(body) + height).getBytes(StandardCharsets.UTF_8)));
        // Common fields come first and the case's fields are copied in after them; status is
        // always "verified".
        ObjectNode head = JSON.createObjectNode().put("tx_type", type).put("tx_hash", hash).put("created_at", rec.time).put("status", "verified").put("success", true).put("from", from);
        for (Iterator<Map.Entry<String, JsonNode>> it = j.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            head.set(e.getKey(), e.getValue());
        }
        rec.json = head;
        records.add(rec);
        onChange.run();
        return hash;
    }

    void liquidityRecord(Rec rec, ObjectNode j, Map<Integer, BigDecimal> prices, Pool p, int a, int b, BigInteger amountA, BigInteger amountB,
                         BigInteger liquidity, BigInteger feeA, BigInteger feeB) {
        // The record is tagged with both tokens and the pool id, so txs finds it by either token
        // or by the pair.
        rec.ids.addAll(Arrays.asList(a, b, p.id));
        j.set("token", pairToken(a, b));
        j.put("pair_id", p.id);
        j.putObject("amount").put("amount_a", str(dec(a, amountA))).put("amount_b", str(dec(b, amountB))).put("amount", str(lpDec(liquidity)));
        // value is the USD sum of both amounts; the two fees are valued separately, as fee_value
        // for token a and fee_b_value for token b.
        j.put("value", str(usd(prices, a, amountA).add(usd(prices, b, amountB)))).put("fee_value", str(usd(prices, a, feeA))).put("fee_b_value", str(usd(prices, b, feeB)));
    }
}
