/*
 * Stand-in for the outside servers the app calls, which these machines cannot reach: the market
 * scanner (POST /america/scan), the symbol search (GET /symbol_search/v3/), the logo server
 * (GET /<logoid>.svg), all three on https 127.0.0.1:443, and the chart image server
 * (GET /newchartv5/usstock/<kind>/<ticker>.gif) on http 127.0.0.1:80. Its data is stubs/stocks.csv,
 * invented values for 250 US stocks. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and
 * trusts its certificate (made by keytool at build time) through javax.net.ssl.trustStore, so the
 * app's URLs stay as they are. Surefire's JUnit run listener starts it before the tests and stops
 * it after them.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn extends RunListener {
    /** Each preset: its rule on the data ("" for every row) and its own order. */
    private static final String[][] PRESETS = {
            {"all_stocks", "", "name asc"},
            {"large_cap", "market_cap_basic>=1e10", "market_cap_basic desc"},
            {"small_cap", "market_cap_basic<2e9", "market_cap_basic asc"},
            {"largest_employers", "number_of_employees_fy>=10000", "number_of_employees_fy desc"},
            {"high_dividend", "dividends_yield>=3", "dividends_yield desc"},
            {"highest_net_income", "net_income_fy>0", "net_income_fy desc"},
            {"highest_cash", "cash_n_short_term_invest_fq>0", "cash_n_short_term_invest_fq desc"},
            {"highest_profit_per_employee", "net_income_per_employee_fy>0", "net_income_per_employee_fy desc"},
            {"highest_revenue_per_employee", "revenue_per_employee>0", "revenue_per_employee desc"},
            {"gainers", "change>0", "change desc"},
            {"losers", "change<0", "change asc"},
            {"volume_leaders", "volume>0", "Value.Traded desc"},
            {"pre-market-gainers", "premarket_change>0", "premarket_change desc"},
            {"pre-market-losers", "premarket_change<0", "premarket_change asc"},
            {"pre_market_most_active", "premarket_volume>0", "premarket_volume desc"},
            {"pre_market_gappers", "premarket_gap>0", "premarket_gap desc"},
            {"after_hours_gainers", "postmarket_change>0", "postmarket_change desc"},
            {"after_hours_losers", "postmarket_change<0", "postmarket_change asc"},
            {"active_after_hours", "postmarket_volume>0", "postmarket_volume desc"},
            {"unusual_volume", "relative_volume_10d_calc>2", "relative_volume_10d_calc desc"},
            {"most_volatile", "Volatility.D>3", "Volatility.D desc"},
            {"high_beta", "beta_1_year>1.5", "beta_1_year desc"},
            {"best_performing", "Perf.Y>50", "Perf.Y desc"},
            {"highest_revenue", "total_revenue_fy>0", "total_revenue_fy desc"},
            {"most_expensive", "close>200", "close desc"},
            {"penny_stocks", "close<5", "close asc"},
            {"pink-sheet-stocks", "exchange=OTC", "market_cap_basic desc"},
            {"overbought", "RSI>70", "RSI desc"},
            {"oversold", "RSI<30", "RSI asc"},
            {"all_time_high", "close>=High.All", "name asc"},
            {"all_time_low", "close<=Low.All", "name asc"},
            {"above_52wk_high", "close>=price_52_week_high", "name asc"},
            {"below_52wk_low", "close<=price_52_week_low", "name asc"}};
    /** Scanner columns read under another name in the data file. */
    private static final Map<String, String> ALIASES = Map.of(
            "name", "ticker", "sector.tr", "sector", "fundamental_currency_code", "currency");
    /** Scanner columns with the same value for every row. */
    private static final Map<String, Object> CONSTANTS = Map.of("market", "america", "update_mode", "streaming",
            "pricescale", 100, "minmov", 1, "minmove2", 0, "fractional", false);
    /** The data file's text columns; the others are numbers. */
    private static final Set<String> TEXT = Set.of("ticker", "exchange", "description", "type", "sector", "logoid",
            "currency");
    private static final Pattern RULE = Pattern.compile("(.+?)(>=|<=|>|<|=)(.+)");
    private static final List<String> CHARTS = List.of("min", "min_week", "daily", "weekly", "monthly");

    private final List<Map<String, String>> stocks = new ArrayList<>();

    private Process process;

    /**
     * Runs the stand-in in a JVM of its own: the test JVM's security providers, which Robolectric
     * changes, are not fit for the server side of TLS.
     */
    @Override
    public void testRunStarted(Description description) throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "StandIn", store, password).inheritIO().start();
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(100)) {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                return;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("Stand-in did not start", e);
                }
            }
        }
    }

    @Override
    public void testRunFinished(Result result) {
        process.destroy();
    }

    /** Serves until ended; the arguments are the PKCS12 key store of its certificate and its password. */
    public static void main(String[] args) throws Exception {
        StandIn standIn = new StandIn();
        List<String> lines = Files.readAllLines(Paths.get("stubs/stocks.csv")).stream()
                .filter(line -> !line.startsWith("#")).collect(Collectors.toList());
        String[] header = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", -1);
            Map<String, String> stock = new HashMap<>();
            for (int i = 0; i < header.length; i++) {
                stock.put(header[i], cells[i].isEmpty() && !TEXT.contains(header[i]) ? null : cells[i]);
            }
            standIn.stocks.add(stock);
        }

        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> serve(exchange, standIn::secure));
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", exchange -> serve(exchange, standIn::chart));
        http.start();
    }

    private interface Handler {
        Reply handle(HttpExchange exchange) throws Exception;
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply text(int code, String type, String body) {
            return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try {
            reply = handler.handle(exchange);
        } catch (IllegalArgumentException e) {
            reply = Reply.text(400, "text/plain", e.getMessage());
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply secure(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/america/scan") && exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return Reply.text(200, "application/json", scan(new JSONObject(body)).toString());
        }
        if (path.equals("/symbol_search/v3/")) {
            return Reply.text(200, "application/json", search(query(exchange.getRequestURI().getRawQuery())).toString());
        }
        if (path.endsWith(".svg")) {
            String logoid = path.substring(1, path.length() - 4);
            if (stocks.stream().anyMatch(stock -> logoid.equals(stock.get("logoid")))) {
                String svg = String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"40\">"
                        + "<circle cx=\"20\" cy=\"20\" r=\"20\" fill=\"#%06x\"/></svg>", logoid.hashCode() & 0x7f7f7f);
                return Reply.text(200, "image/svg+xml", svg);
            }
        }
        return Reply.text(404, "text/plain", "Not found");
    }

    private JSONObject scan(JSONObject request) throws Exception {
        String preset = request.getString("preset");
        String[] row = Arrays.stream(PRESETS).filter(p -> p[0].equals(preset)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown preset: " + preset));
        List<String> columns = new ArrayList<>();
        JSONArray requested = request.getJSONArray("columns");
        for (int i = 0; i < requested.length(); i++) columns.add(known(requested.getString(i)));

        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> stock : stocks) if (matches(stock, row[1])) rows.add(stock);
        JSONObject sort = request.optJSONObject("sort");
        String sortBy = sort != null ? sort.getString("sortBy") : row[2].split(" ")[0];
        boolean ascending = (sort != null ? sort.getString("sortOrder") : row[2].split(" ")[1]).equals("asc");
        String key = known(sortBy);
        Comparator<Comparable<Object>> direction = ascending ? Comparator.naturalOrder() : Comparator.reverseOrder();
        rows.sort(Comparator.comparing(stock -> sortKey(stock, key), Comparator.nullsLast(direction)));

        JSONArray range = request.getJSONArray("range");
        int from = Math.max(0, Math.min(range.getInt(0), rows.size()));
        int to = Math.max(from, Math.min(range.getInt(1), rows.size()));
        JSONArray data = new JSONArray();
        for (Map<String, String> stock : rows.subList(from, to)) {
            JSONArray values = new JSONArray();
            for (String column : columns) values.put(json(stock, column));
            data.put(new JSONObject().put("s", stock.get("exchange") + ":" + stock.get("ticker")).put("d", values));
        }
        return new JSONObject().put("totalCount", rows.size()).put("data", data);
    }

    /** The data file's name of a scanner column; an unknown column is a bad request. */
    private String known(String column) {
        String key = ALIASES.getOrDefault(column, column);
        if (CONSTANTS.containsKey(key) || key.equals("Value.Traded") || stocks.get(0).containsKey(key)) return key;
        throw new IllegalArgumentException("Unknown column: " + column);
    }

    private static Object value(Map<String, String> stock, String key) {
        if (CONSTANTS.containsKey(key)) return CONSTANTS.get(key);
        if (key.equals("Value.Traded")) return number(stock, "close") * number(stock, "volume");
        return stock.get(key);
    }

    private static Double number(Map<String, String> stock, String key) {
        Object value = value(stock, key);
        return value == null ? null : Double.valueOf(value.toString());
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> sortKey(Map<String, String> stock, String key) {
        return (Comparable<Object>) (TEXT.contains(key) ? value(stock, key) : number(stock, key));
    }

    private static Object json(Map<String, String> stock, String key) {
        Object value = value(stock, key);
        if (value == null) return JSONObject.NULL;
        if (key.equals("typespecs")) return new JSONArray().put(value);
        if (TEXT.contains(key) || CONSTANTS.containsKey(key)) return value;
        return Double.valueOf(value.toString());
    }

    private static boolean matches(Map<String, String> stock, String rule) {
        if (rule.isEmpty()) return true;
        Matcher m = RULE.matcher(rule);
        if (!m.matches()) throw new IllegalStateException(rule);
        if (m.group(2).equals("=")) return m.group(3).equals(stock.get(m.group(1)));
        Double left = number(stock, m.group(1));
        Double right = m.group(3).matches("[-0-9.e]+") ? Double.valueOf(m.group(3)) : number(stock, m.group(3));
        if (left == null || right == null) return false;
        int c = left.compareTo(right);
        switch (m.group(2)) {
            case ">=": return c >= 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c < 0;
        }
    }

    private JSONObject search(Map<String, String> query) throws Exception {
        String text = query.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        String type = query.getOrDefault("search_type", "stocks");
        String sector = query.getOrDefault("sector", "");
        boolean highlight = "1".equals(query.get("hl"));
        int start = Integer.parseInt(query.getOrDefault("start", "0"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> stock : stocks) {
            boolean byText = stock.get("ticker").toLowerCase(Locale.ROOT).contains(text)
                    || stock.get("description").toLowerCase(Locale.ROOT).contains(text);
            boolean byType = type.equals("stocks") || type.equals(stock.get("typespecs"));
            boolean bySector = sector.isEmpty() || sector.equals(stock.get("sector"));
            if (byText && byType && bySector) found.add(stock);
        }
        int from = Math.min(start, found.size());
        int to = Math.min(from + 50, found.size());
        JSONArray symbols = new JSONArray();
        for (Map<String, String> stock : found.subList(from, to)) {
            symbols.put(new JSONObject()
                    .put("symbol", highlight ? mark(stock.get("ticker"), text) : stock.get("ticker"))
                    .put("description", highlight ? mark(stock.get("description"), text) : stock.get("description"))
                    .put("type", stock.get("type"))
                    .put("exchange", stock.get("exchange"))
                    .put("logoid", stock.get("logoid")));
        }
        return new JSONObject().put("symbols_remaining", found.size() - to).put("symbols", symbols);
    }

    /** Wraps the first match of text in value in em tags. */
    private static String mark(String value, String text) {
        int at = value.toLowerCase(Locale.ROOT).indexOf(text);
        if (text.isEmpty() || at < 0) return value;
        return value.substring(0, at) + "<em>" + value.substring(at, at + text.length()) + "</em>"
                + value.substring(at + text.length());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private Reply chart(HttpExchange exchange) throws Exception {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // /newchartv5/usstock/<kind>/<ticker>.gif
        if (parts.length == 5 && parts[1].equals("newchartv5") && parts[2].equals("usstock")
                && CHARTS.contains(parts[3]) && parts[4].endsWith(".gif")) {
            String ticker = parts[4].substring(0, parts[4].length() - 4);
            if (stocks.stream().anyMatch(stock -> stock.get("ticker").equalsIgnoreCase(ticker))) {
                BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
                var graphics = image.createGraphics();
                graphics.setColor(new Color(0x1565C0 + CHARTS.indexOf(parts[3]) * 0x202000));
                graphics.fillRect(0, 0, 120, 60);
                graphics.dispose();
                ByteArrayOutputStream gif = new ByteArrayOutputStream();
                ImageIO.write(image, "gif", gif);
                return new Reply(200, "image/gif", gif.toByteArray());
            }
        }
        return Reply.text(404, "text/plain", "Not found");
    }
}
