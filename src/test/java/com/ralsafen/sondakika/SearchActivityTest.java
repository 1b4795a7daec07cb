/*
 * Drives the search screen and compares the symbols it shows with what GCDataHelper.searchStocks
 * returns for the same text, type, sector and start. Because of that, the expected lists never
 * name fixed tickers. open returns once the list has an adapter. load clears the toasts, runs an
 * action, waits for the toast Loaded. and then reads every shown row. The tests cover text and
 * filter searches, paging by fifty with its first-page and last-page toasts, and a page load that
 * a slower filter load must not overwrite.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.row;
import static com.ralsafen.sondakika.AppTestSupport.text;
import static com.ralsafen.sondakika.AppTestSupport.waitFor;
import static com.ralsafen.sondakika.AppTestSupport.waitForLoads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.GCDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * StockTapTest also uses this. It returns only after the list has an adapter, which is the
     * first page the test waits for.
     */
    static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor("the first page", () -> ((RecyclerView) search.findViewById(R.id.recycler_view_stocks)).getAdapter() != null);
        return search;
    }

    /**
     * Fills a fresh list with the same helper call the app's search uses, so the expected rows
     * follow whatever data that call returns.
     */
    static List<MyEquityGC> expected(String text, String type, String sector, int start) throws Exception {
        List<MyEquityGC> rows = new ArrayList<>();
        GCDataHelper.searchStocks(text, type, sector, start, rows);
        return rows;
    }

    /** Runs action and waits for the load it starts; returns the tickers then shown. */
    private static List<String> load(SearchActivity search, Runnable action) {
        // Clearing the toasts first means a Loaded. toast from an earlier load cannot end the wait
        // before this action's own load finishes.
        ShadowToast.reset();
        action.run();
        waitFor("the results", () -> "Loaded.".equals(ShadowToast.getTextOfLatestToast()));
        return shown(search);
    }

    private static List<String> shown(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.recycler_view_stocks);
        List<String> tickers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) tickers.add(text(row(list, i), R.id.text_view_symbol));
        return tickers;
    }

    /**
     * Search results can wrap the matched text in em tags. Removing the tags lets them be compared
     * with the plain symbols the rows display.
     */
    private static List<String> tickers(List<MyEquityGC> rows) {
        List<String> tickers = new ArrayList<>();
        for (MyEquityGC eq : rows) tickers.add(eq.getSymbol().replace("<em>", "").replace("</em>", ""));
        return tickers;
    }

    @Test
    public void searchesByTextAndByTypeAndSector() throws Exception {
        SearchActivity search = open();
        RecyclerView list = search.findViewById(R.id.recycler_view_stocks);
        // The unfiltered first page fills the list with exactly fifty rows.
        assertEquals(50, list.getAdapter().getItemCount());

        SearchView query = search.findViewById(R.id.search);
        List<String> found = load(search, () -> query.setQuery("pharma", true));
        assertEquals(tickers(expected("pharma", "stocks", "", 0)), found);
        assertTrue(text(row(list, 0), R.id.text_view_description).toLowerCase().contains("pharma"));

        // Clearing the text without submitting it means the following type and sector loads search
        // with empty text, which is what the expected lists assume.
        query.setQuery("", false);
        Spinner types = search.findViewById(R.id.spinner_types);
        Spinner sectors = search.findViewById(R.id.spinner_sectors);
        // Type position 1 is searched as common_stock. With that type kept, sector position 9 is
        // searched as Finance. The non-empty check below stops the sector comparison from passing
        // on two empty lists.
        assertEquals(tickers(expected("", "common_stock", "", 0)), load(search, () -> types.setSelection(1)));
        List<String> finance = load(search, () -> sectors.setSelection(9));
        assertEquals(tickers(expected("", "common_stock", "Finance", 0)), finance);
        assertTrue(!finance.isEmpty());
    }

    @Test
    public void pagesByFiftyAndSaysFirstAndLastPage() throws Exception {
        SearchActivity search = open();
        View next = search.findViewById(R.id.button_load_next);
        View previous = search.findViewById(R.id.button_load_last);
        // On the first page, previous only shows a toast.
        previous.performClick();
        assertEquals("This is the first page.", ShadowToast.getTextOfLatestToast());
        // Four next clicks walk through starts 50, 100, 150 and 200. With 250 stocks, the page at
        // 200 is the last one, so the fifth click only shows a toast, and previous then returns to
        // start 150.
        for (int start = 50; start <= 200; start += 50) {
            assertEquals(tickers(expected("", "stocks", "", start)), load(search, next::performClick));
        }
        next.performClick();
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());
        assertEquals(tickers(expected("", "stocks", "", 150)), load(search, previous::performClick));
    }

    @Test
    public void aPageAskedForWhileAFiltersLoadRunsIsNotReplacedByThatLoad() throws Exception {
        SearchActivity search = open();
        // This is the query string of the load that choosing type position 1 starts. It names the
        // one request to hold.
        String filter = "search_type=common_stock&sector=&start=0";
        try (AppTestSupport.Network network = new AppTestSupport.Network()) {
            // The request is held before the selection, and the test waits until it is held. That
            // keeps the filter's load running while the next page is asked for. Releasing it
            // afterwards and waiting for all loads then shows whether its late result replaces the
            // page.
            network.hold(filter);
            ((Spinner) search.findViewById(R.id.spinner_types)).setSelection(1);
            network.waitForHeld(filter);
            List<String> page = load(search, search.findViewById(R.id.button_load_next)::performClick);
            // The next page already uses the new type, so the expected rows are common_stock at
            // start 50.
            assertEquals(tickers(expected("", "common_stock", "", 50)), page);
            network.release(filter);
            waitForLoads(SearchActivity.class);
            assertEquals(page, shown(search));
        }
    }
}
