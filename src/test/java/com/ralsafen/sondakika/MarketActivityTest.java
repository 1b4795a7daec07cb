/*
 * Robolectric tests for MarketActivity: the preset spinner, the page buttons, the column tabs, the
 * synced header and body scroll, and cell formatting. open starts the screen at a spinner position
 * and waits for the first page and for its background loads to end. Expected rows come from
 * calling GCDataHelper.getStocks directly with the same preset and sort, and are compared with the
 * screen by the ticker of its first row. Some tests read the private fields data, data50 and ctcs
 * through ReflectionHelpers, so renaming those fields breaks them.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.row;
import static com.ralsafen.sondakika.AppTestSupport.text;
import static com.ralsafen.sondakika.AppTestSupport.waitFor;
import static com.ralsafen.sondakika.AppTestSupport.waitForLoads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralsafen.sondakika.entity.EqGCColumText;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.entity.RBody;
import com.ralsafen.sondakika.helper.GCDataHelper;
import com.ralsafen.sondakika.view.MySyncHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
    /**
     * The position extra picks the preset; the method waits for the adapter to be set, then until
     * no other thread runs MarketActivity code.
     */
    static MarketActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class).putExtra("position", position);
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
        RecyclerView symbols = market.findViewById(R.id.recycler_view_stock_symbol);
        waitFor("the first page", () -> symbols.getAdapter() != null);
        waitForLoads(MarketActivity.class);
        return market;
    }

    /** The stand-in's rows of a preset in the given order, as the app fetches them. */
    static List<MyEquityGC> expected(String preset, String sortBy, String order) throws Exception {
        // Requests up to 1000 rows with only the description column; the symbol is always filled
        // from s regardless.
        HashMap<String, Object> sort = new HashMap<>();
        sort.put("sortBy", sortBy);
        sort.put("sortOrder", order);
        List<MyEquityGC> rows = new ArrayList<>();
        GCDataHelper.getStocks("markets-screener", new RBody(new String[]{"description"}, new int[]{0, 1000}, sort, preset), rows);
        return rows;
    }

    static String ticker(MyEquityGC eq) {
        // Drops the exchange prefix, e.g. EX:ABC gives ABC; with no colon, indexOf gives -1 and
        // the whole symbol stays.
        return eq.getSymbol().substring(eq.getSymbol().indexOf(':') + 1);
    }

    private static String firstTicker(MarketActivity market) {
        RecyclerView.ViewHolder first = ((RecyclerView) market.findViewById(R.id.recycler_view_stock_symbol)).findViewHolderForAdapterPosition(0);
        // Null while row 0 has no view holder, so waitFor conditions built on it simply stay
        // false.
        return first == null ? null : text(first.itemView, R.id.text_view_symbol);
    }

    @Test
    public void loadsAPresetsFirstPageAndEachPickLoadsItsOwnPresetOncePageByPage() throws Exception {
        MarketActivity market = open(9);
        Spinner spinner = market.findViewById(R.id.spinner_preset);
        TextView describe = market.findViewById(R.id.describe_text);
        assertEquals(9, spinner.getSelectedItemPosition());
        assertTrue(describe.getText().toString().startsWith("US companies below are top stock gainers"));
        assertEquals(50, ((RecyclerView) market.findViewById(R.id.recycler_view_stock_symbol)).getAdapter().getItemCount());
        assertEquals(ticker(expected("gainers", "change", "desc").get(0)), firstTicker(market));

        View next = market.findViewById(R.id.button_load_next);
        View previous = market.findViewById(R.id.button_load_last);
        // Each pick holds the spinner position, preset, sort column, order and the start of its
        // description.
        String[][] picks = {{"10", "losers", "change", "asc", "US companies below are the biggest stock losers"},
                {"25", "penny_stocks", "close", "asc", "US stocks with low prices in one list"},
                {"1", "large_cap", "market_cap_basic", "desc", "US companies below have the highest value on the market"}};
        for (String[] pick : picks) {
            List<MyEquityGC> rows = expected(pick[1], pick[2], pick[3]);
            // Toasts are reset so the count covers this pick only; exactly one toast means the
            // pick loaded once.
            ShadowToast.reset();
            spinner.setSelection(Integer.parseInt(pick[0]));
            waitFor(pick[1], () -> ticker(rows.get(0)).equals(firstTicker(market)));
            waitForLoads(MarketActivity.class);
            assertEquals(pick[1] + " loads once", 1, ShadowToast.shownToastCount());
            next.performClick();
            // Pages hold 50 rows, so next shows row 50 only when the preset has more than 50 rows,
            // otherwise it reports the last page.
            if (rows.size() > 50) waitFor(pick[1] + " from row 50", () -> ticker(rows.get(50)).equals(firstTicker(market)));
            else assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());
            previous.performClick();
            waitFor(pick[1] + " from row 0", () -> ticker(rows.get(0)).equals(firstTicker(market)));
            assertTrue(describe.getText().toString().startsWith(pick[4]));
        }
    }

    @Test
    public void aPickThatCannotLoadSaysWhyAndKeepsTheRowsShown() throws Exception {
        MarketActivity market = open(9);
        String first = ticker(expected("gainers", "change", "desc").get(0));
        try (AppTestSupport.Network network = new AppTestSupport.Network()) {
            // Every connection to the scanner host now throws ConnectException from the response
            // cache, and the toast must carry its message.
            network.fail("scanner.tradingview.com");
            ((Spinner) market.findViewById(R.id.spinner_preset)).setSelection(10);
            waitFor("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Network is unreachable"));
        }
        assertEquals(first, firstTicker(market));
    }

    @Test
    public void aPickThatLandsLateDoesNotReplaceTheLastPick() throws Exception {
        MarketActivity market = open(9);
        Spinner spinner = market.findViewById(R.id.spinner_preset);
        // Fetched before the Network opens, so this request is not held.
        String largeCap = ticker(expected("large_cap", "market_cap_basic", "desc").get(0));
        try (AppTestSupport.Network network = new AppTestSupport.Network()) {
            // Only the first matching request waits, so the losers pick is held while the
            // large-cap pick passes through and lands first.
            network.hold("scanner.tradingview.com");
            spinner.setSelection(10);
            network.waitForHeld("scanner.tradingview.com");
            spinner.setSelection(1);
            waitFor("large-cap", () -> largeCap.equals(firstTicker(market)));
            network.release("scanner.tradingview.com");
            // Lets the held losers reply finish; the screen must still show large-cap rows
            // afterwards.
            waitForLoads(MarketActivity.class);
        }
        assertEquals(largeCap, firstTicker(market));
    }

    @Test
    public void eachTabRebuildsHeadersAndCellsWithItsOwnColumns() {
        MarketActivity market = open(0);
        TabLayout tabs = market.findViewById(R.id.tab_layout_title);
        RecyclerView titles = market.findViewById(R.id.column_title);
        RecyclerView cells = market.findViewById(R.id.recycler_view_stock_columns);
        String[] first = {"Price", "Price", "Market cap", "Div per share (FY)", "Gross margin (TTM)", "Revenue (TTM)",
                "Total assets (FQ)", "Operating CF (TTM)", "Tech Rating"};
        // Column counts of tabs 0 to 8; the cell grid holds 50 rows times that count, one stock
        // per grid row.
        int[] counts = {11, 13, 13, 8, 10, 8, 11, 5, 11};
        assertEquals(9, tabs.getTabCount());
        // Tab 0 is already selected on open, so it is visited last, after another tab, so that
        // selecting it changes the columns.
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0}) {
            tabs.getTabAt(i).select();
            waitFor("tab " + i, () -> titles.getAdapter().getItemCount() == counts[i]);
            assertEquals(first[i], text(row(titles, 0), R.id.text_view));
            assertEquals(50 * counts[i], cells.getAdapter().getItemCount());
            assertEquals(counts[i], ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        }
        // First cell of tab 0: a price with three decimals and the currency, possibly negative.
        assertTrue(text(row(cells, 0), R.id.text_view).matches("-?\\d+\\.\\d{3}USD"));
    }

    @Test
    public void previousAndNextMoveTheWindowFetchBatchesAndSayFirstAndLastPage() throws Exception {
        MarketActivity market = open(0);
        List<MyEquityGC> all = expected("all_stocks", "name", "asc");
        View next = market.findViewById(R.id.button_load_next);
        View previous = market.findViewById(R.id.button_load_last);
        // The screen fetches rows in batches of 100 and shows pages of 50 from the batch.
        List<MyEquityGC> batch = ReflectionHelpers.getField(market, "data");
        assertEquals(100, batch.size());
        assertEquals(ticker(all.get(0)), firstTicker(market));

        next.performClick();
        waitFor("rows 50 to 99", () -> ticker(all.get(50)).equals(firstTicker(market)));
        next.performClick();
        // The second click goes past the first batch, so the next 100 are fetched and added,
        // giving 200.
        waitFor("the next batch", () -> batch.size() == 200);
        for (int start : new int[]{50, 100, 150, 200}) {
            waitFor("rows from " + start, () -> ticker(all.get(start)).equals(firstTicker(market)));
            if (start < 200) next.performClick();
        }
        next.performClick();
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());

        // Each previous click moves back 50 rows; reaching row 0 is waited for as a load of the
        // earlier batch, and one more click reports the first page.
        for (int start : new int[]{150, 100, 50}) {
            previous.performClick();
            waitFor("rows from " + start, () -> ticker(all.get(start)).equals(firstTicker(market)));
        }
        previous.performClick();
        waitFor("the earlier batch", () -> ticker(all.get(0)).equals(firstTicker(market)));
        previous.performClick();
        assertEquals("This is the first page.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerAndBodyScrollSidewaysTogether() {
        MarketActivity market = open(0);
        MySyncHorizontalScrollView header = market.findViewById(R.id.sync_columns_title);
        MySyncHorizontalScrollView body = market.findViewById(R.id.sync_stock_columns);
        // The content must be wider than the view, or scrollTo would clamp the offset to 0.
        waitFor("the table", () -> body.getChildAt(0).getWidth() > body.getWidth());
        header.scrollTo(200, 0);
        // The scroll is expected in both directions, so each view must be linked to the other.
        assertEquals(200, body.getScrollX());
        body.scrollTo(60, 0);
        assertEquals(60, header.getScrollX());
    }

    /**
     * The market cap gets the same value as volume so the USD suffix can be checked on it.
     */
    private static MyEquityGC stock(Double volume, Double change, Double analyst, Double technical) {
        MyEquityGC eq = new MyEquityGC();
        eq.setFundamental_currency_code("USD");
        eq.setVolume(volume);
        eq.setChange(change);
        eq.setMarket_cap_basic(volume);
        eq.setRecommendation_mark(analyst);
        eq.setRecommend_All(technical);
        return eq;
    }

    private static void assertCell(EqGCColumText cell, String text, int colour) {
        assertEquals(text, cell.getText());
        assertEquals(colour, cell.getColor());
    }

    @Test
    public void cellsFormatAmountsRatingsAndColoursByBand() {
        MarketActivity market = open(0);
        // data50 is refilled with four crafted rows; selecting a tab rebuilds ctcs from them, row
        // after row, 11 cells per row on tabs 0 and 8, so column c of row r is at r * 11 + c.
        List<MyEquityGC> rows = ReflectionHelpers.getField(market, "data50");
        List<EqGCColumText> cells = ReflectionHelpers.getField(market, "ctcs");
        rows.clear();
        // Bands traced: volume 2.5e9 gives 2.500B, 3.2e6 gives 3.200M, 1e6 gives 1000.000K and 999
        // stays plain; technical ratings 0.6, 0.3, 0.0 and -0.5 give strong buy, buy, neutral and
        // strong sell; analyst marks 1.1, 2.0, 2.25 and 3.0 give strong buy, neutral, neutral and
        // strong sell.
        rows.add(stock(2.5e9, 1.5, 1.1, 0.6));
        rows.add(stock(3.2e6, -2.0, 2.0, 0.3));
        rows.add(stock(1e6, 0.0, 2.25, 0.0));
        rows.add(stock(999.0, null, 3.0, -0.5));
        TabLayout tabs = market.findViewById(R.id.tab_layout_title);
        // Tab 8 is selected first so the later selection of tab 0 is a change and rebuilds the
        // cells.
        tabs.getTabAt(8).select();
        String[] technical = {"Strong buy", "Buy", "— Neutral", "Strong sell"};
        int[] technicalColour = {0xFF239B56, 0xFF239B56, 0xFF888888, 0xFFFF0000};
        for (int r = 0; r < 4; r++) assertCell(cells.get(r * 11), technical[r], technicalColour[r]);

        tabs.getTabAt(0).select();
        String[] volume = {"2.500B", "3.200M", "1000.000K", "999.000"};
        String[] change = {"1.500%", "-2.000%", "0.000%", "—"};
        int[] changeColour = {0xFF239B56, 0xFFFF0000, 0xFF000000, 0xFF000000};
        String[] analyst = {"Strong buy", "— Neutral", "— Neutral", "Strong sell"};
        int[] analystColour = {0xFF239B56, 0xFF888888, 0xFF888888, 0xFFFF0000};
        for (int r = 0; r < 4; r++) {
            assertCell(cells.get(r * 11 + 2), volume[r], 0xFF000000);
            assertCell(cells.get(r * 11 + 1), change[r], changeColour[r]);
            assertCell(cells.get(r * 11 + 10), analyst[r], analystColour[r]);
        }
        // Column 4 of row 0 on tab 0 is the market cap, 2.5e9 with the currency code appended.
        assertEquals("2.500BUSD", cells.get(4).getText());
        // A null change shows a dash in black, in bold, with its divider shown.
        EqGCColumText missing = cells.get(3 * 11 + 1);
        assertEquals(Typeface.BOLD, missing.getTextStyle());
        assertEquals(View.VISIBLE, missing.getVisibility());
    }
}
