/*
 * Fetches stock rows over HTTP and turns the JSON replies into MyEquityGC objects. getStocks posts
 * a JSON query to the scanner and stores each requested column in the field of the same name by
 * reflection; searchStocks sends a GET to the symbol search and fills five fixed fields. Both read
 * the reply through read, turn malformed JSON into IOException, gather rows in a local list and
 * only then refill the caller's list in place, returning a total for paging. The four static lists
 * are shared by the screens and emptied together by clearData.
 */
package com.ralsafen.sondakika.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.entity.RBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's data access: the four hotlists shown on the main screen, the market screener and the
 * symbol search.
 */
public class GCDataHelper {
    /**
     * Adapters hold these lists, so they are only ever filled in place.
     */
    public static final List<MyEquityGC> HIGHEST_VOLUME_EQUITIES = new ArrayList<>();
    public static final List<MyEquityGC> MOST_VOLATILE_EQUITIES = new ArrayList<>();
    public static final List<MyEquityGC> MY_EQUITY_GC_GAINERS = new ArrayList<>();
    public static final List<MyEquityGC> MY_EQUITY_GC_LOSERS = new ArrayList<>();

    private static final String SCAN_URL = "https://scanner.tradingview.com/america/scan?label-product=%s";
    private static final String SEARCH_URL = "https://symbol-search.tradingview.com/symbol_search/v3/?text=%s&hl=1"
            + "&exchange=&lang=en&search_type=%s&sector=%s&start=%d&domain=production&sort_by_country=US";

    /**
     * Asks the scanner for the body's rows and puts them in list, one MyEquityGC a row. Each
     * column's value is set on the MyEquityGC field of the same name, with '.' read as '_'.
     * Returns the total number of rows the preset matches.
     */
    public static int getStocks(String label, RBody body, List<MyEquityGC> list)
            throws IOException, NoSuchFieldException, IllegalAccessException {
        try {
            JSONObject request = new JSONObject();
            request.put("columns", new JSONArray(body.getColumns()));
            request.put("range", new JSONArray(body.getRange()));
            // When the body has no sort map, the sort key is left out of the request entirely
            // rather than sent as null.
            if (body.getSort() != null) request.put("sort", new JSONObject(body.getSort()));
            request.put("preset", body.getPreset());

            HttpURLConnection con = (HttpURLConnection) new URL(String.format(SCAN_URL, label)).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            // The body is written and the stream closed before read calls getResponseCode, which
            // completes the request and waits for the reply.
            try (OutputStream out = con.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject reply = new JSONObject(read(con));

            // Fields are looked up once, before any row is read: a column named a.b is stored in
            // field a_b. A column with no such field throws NoSuchFieldException before the
            // caller's list is touched.
            String[] columns = body.getColumns();
            Field[] fields = new Field[columns.length];
            for (int i = 0; i < columns.length; i++) {
                fields[i] = MyEquityGC.class.getDeclaredField(columns[i].replace('.', '_'));
                fields[i].setAccessible(true);
            }
            // Rows are gathered here and copied into list only after every row has parsed, so a
            // reply that fails halfway leaves the list as it was.
            List<MyEquityGC> rows = new ArrayList<>();
            JSONArray data = reply.getJSONArray("data");
            for (int r = 0; r < data.length(); r++) {
                JSONObject row = data.getJSONObject(r);
                // The values in d follow the order of the requested columns, so value i belongs to
                // columns[i] and fields[i]; the symbol comes from s instead.
                JSONArray values = row.getJSONArray("d");
                MyEquityGC eq = new MyEquityGC();
                eq.setSymbol(row.getString("s"));
                for (int i = 0; i < fields.length; i++) {
                    fields[i].set(eq, value(values, i, fields[i].getType()));
                }
                rows.add(eq);
            }
            // The same list object is refilled rather than replaced, so adapters holding it, such
            // as those over the four static lists, see the new rows.
            list.clear();
            list.addAll(rows);
            // totalCount counts every row the preset matches, not the rows in this reply: a range
            // of {0, 50} can return 50 rows with a larger total.
            return reply.getInt("totalCount");
        } catch (JSONException e) {
            throw new IOException("Unreadable reply: " + e.getMessage(), e);
        }
    }

    /**
     * Searches symbols by text, type and sector from offset start, and puts the matches in list.
     * Returns start plus the matches returned plus those remaining, the total the pages run to.
     */
    public static int searchStocks(String text, String type, String sector, int start, List<MyEquityGC> list)
            throws IOException {
        // Only text is URL-encoded, as UTF-8, so a space becomes +; type, sector and start go into
        // the URL as passed.
        String url = String.format(SEARCH_URL, URLEncoder.encode(text, "UTF-8"), type, sector, start);
        try {
            JSONObject reply = new JSONObject(read((HttpURLConnection) new URL(url).openConnection()));
            JSONArray symbols = reply.getJSONArray("symbols");
            List<MyEquityGC> rows = new ArrayList<>();
            for (int i = 0; i < symbols.length(); i++) {
                JSONObject symbol = symbols.getJSONObject(i);
                MyEquityGC eq = new MyEquityGC();
                eq.setSymbol(string(symbol, "symbol"));
                eq.setDescription(string(symbol, "description"));
                eq.setType(string(symbol, "type"));
                eq.setExchange(string(symbol, "exchange"));
                eq.setLogoid(string(symbol, "logoid"));
                rows.add(eq);
            }
            list.clear();
            list.addAll(rows);
            // For example, start 50 with 50 symbols returned and 120 remaining gives 220.
            return start + symbols.length() + reply.getInt("symbols_remaining");
        } catch (JSONException e) {
            throw new IOException("Unreadable reply: " + e.getMessage(), e);
        }
    }

    /**
     * True when the device has an active network connection.
     */
    public static boolean initData(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void clearData() {
        HIGHEST_VOLUME_EQUITIES.clear();
        MOST_VOLATILE_EQUITIES.clear();
        MY_EQUITY_GC_GAINERS.clear();
        MY_EQUITY_GC_LOSERS.clear();
    }

    /**
     * Reads the reply body; an HTTP error throws with the server's message.
     */
    private static String read(HttpURLConnection con) throws IOException {
        int code = con.getResponseCode();
        // For an error code, getInputStream would throw without the server's text, so the error
        // stream is read instead; it can be null, which leaves body empty.
        InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
        }
        // Decoding happens once all bytes are in, so a multi-byte character split across two
        // buffer reads still decodes whole.
        String text = body.toString("UTF-8");
        if (code >= 400) throw new IOException("HTTP " + code + ": " + text);
        return text;
    }

    /**
     * Converts value i to the field's declared type: Double, Boolean, a String[] from a JSON
     * array, or otherwise a string. isNull is also true for an index past the end, so a short d
     * array leaves the field null.
     */
    private static Object value(JSONArray values, int i, Class<?> type) throws JSONException {
        if (values.isNull(i)) return null;
        if (type == Double.class) return values.getDouble(i);
        if (type == Boolean.class) return values.getBoolean(i);
        if (type == String[].class) {
            JSONArray array = values.getJSONArray(i);
            String[] strings = new String[array.length()];
            for (int k = 0; k < strings.length; k++) strings[k] = array.getString(k);
            return strings;
        }
        // getString also accepts numbers, so 12 becomes "12".
        return values.getString(i);
    }

    private static String string(JSONObject object, String name) throws JSONException {
        return object.isNull(name) ? null : object.getString(name);
    }
}
