/*
 * Calls GCDataHelper directly. getStocks takes an endpoint name and an RBody of columns, range and
 * preset, and fills a list of MyEquityGC. searchStocks fills one page of search results, and
 * initData is checked without a network. The tests cover binding columns to typed fields, an
 * unknown column, the message of a failed request, the count searchStocks returns with match
 * marking, and the main screen left without refresh.
 */
package com.ralsafen.sondakika.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsafen.sondakika.MainActivity;
import com.ralsafen.sondakika.R;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.entity.RBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCDataHelperTest {
    /**
     * Asks the all_stocks preset for rows 0 to 1000, well past the 250 the assertions expect, so
     * every row comes back.
     */
    private static RBody all(String... columns) {
        return new RBody(columns, new int[]{0, 1000}, "all_stocks");
    }

    @Test
    public void bindsEachColumnToTheFieldOfItsNameWithItsType() throws Exception {
        List<MyEquityGC> rows = new ArrayList<>();
        // The entry added beforehand must be dropped: after the call the list holds exactly the
        // 250 returned rows.
        rows.add(new MyEquityGC());
        int total = GCDataHelper.getStocks("markets-screener",
                all("name", "typespecs", "fractional", "sector.tr", "Perf.1Y.MarketCap", "dividends_yield_current"), rows);
        assertEquals(250, total);
        assertEquals(250, rows.size());
        boolean someWithout = false, someWith = false;
        for (MyEquityGC eq : rows) {
            // Each symbol must end with a colon and the row's own name.
            assertTrue(eq.getSymbol().endsWith(":" + eq.getName()));
            assertEquals(1, eq.getTypespecs().length);
            // fractional must arrive as Boolean.FALSE. The columns sector.tr and
            // Perf.1Y.MarketCap, whose names contain dots, must fill the getters spelled with
            // underscores.
            assertEquals(Boolean.FALSE, eq.getFractional());
            assertTrue(eq.getSector_tr() != null && eq.getPerf_1Y_MarketCap() != null);
            // Both flags must end up true. The column is empty for some rows and set for others,
            // and an empty value must bind as null.
            someWithout |= eq.getDividends_yield_current() == null;
            someWith |= eq.getDividends_yield_current() != null;
        }
        assertTrue(someWithout && someWith);
        // A requested column with no matching field must end in NoSuchFieldException.
        assertThrows(NoSuchFieldException.class,
                () -> GCDataHelper.getStocks("markets-screener", all("number_of_employees_fy"), rows));
    }

    @Test
    public void aServerErrorThrowsWithTheServersMessage() {
        IOException error = assertThrows(IOException.class, () -> GCDataHelper.getStocks("markets-screener",
                new RBody(new String[]{"close"}, new int[]{0, 50}, "no_such_preset"), new ArrayList<>()));
        // The message carries the HTTP status followed by the text the server sent back.
        assertEquals("HTTP 400: Unknown preset: no_such_preset", error.getMessage());
    }

    @Test
    public void searchReturnsStartPlusFoundPlusRemainingAndMarksTheMatch() throws Exception {
        List<MyEquityGC> rows = new ArrayList<>();
        // At start 200 the last 50 of 250 rows come back. The return is start plus found plus
        // remaining: 200 + 50 + 0 = 250.
        assertEquals(250, GCDataHelper.searchStocks("", "stocks", "", 200, rows));
        assertEquals(50, rows.size());
        int found = GCDataHelper.searchStocks("pharma inc", "stocks", "", 0, rows);
        // From start 0 the return equals the list size, so nothing remains after this page.
        assertEquals(rows.size(), found);
        // The marked text keeps the description's own case even though the query was lower case.
        assertTrue(rows.get(0).getDescription().contains("<em>Pharma Inc</em>"));
    }

    @Test
    public void initDataIsFalseWithoutANetworkAndTheMainScreenThenHasNoRefresh() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, initData returns false. The main screen then sets no refresh
        // listener on its SwipeRefreshLayout, which is read here through the private mListener
        // field.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(GCDataHelper.initData(RuntimeEnvironment.getApplication()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        assertNull(ReflectionHelpers.getField(swipe, "mListener"));
    }
}
