/*
 * Checks, on each of the four screens that list stocks, that tapping a row opens ShowStockActivity
 * with the bare ticker as gid. Two taps on the same row must leave exactly one matching Stocks
 * row. Each test builds its screen and takes the expected symbol from the same source the screen
 * shows. It passes that symbol as exchange:ticker to one shared check.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.row;
import static com.ralsafen.sondakika.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.DatabaseHelper;
import com.ralsafen.sondakika.helper.GCDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped stock is saved once in Stocks and opens the chart screen with its ticker. */
@RunWith(RobolectricTestRunner.class)
public class StockTapTest {
    /**
     * symbol must contain a colon. The part before it is the exchange and the part after it is the
     * ticker, so NYSE:AAA gives NYSE and AAA.
     */
    private static void assertTapSavesOnceAndOpensChart(Activity screen, View stock, String symbol) {
        String exchange = symbol.substring(0, symbol.indexOf(':'));
        String ticker = symbol.substring(symbol.indexOf(':') + 1);
        // Two taps make the count of one meaningful: the second tap must open the chart again
        // without saving a duplicate row.
        for (int tap = 0; tap < 2; tap++) {
            stock.performClick();
            // getNextStartedActivity takes the started intent off the queue, so each tap is
            // checked against its own intent.
            Intent chart = shadowOf(screen).getNextStartedActivity();
            assertEquals(ShowStockActivity.class.getName(), chart.getComponent().getClassName());
            assertEquals(ticker, chart.getStringExtra("gid"));
        }
        try (Cursor saved = DatabaseHelper.database.query("Stocks", null, "symbol=? and exchange=?",
                new String[]{ticker, exchange}, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
    }

    @Test
    public void inTheMainLists() {
        MainActivity main = startApp();
        RecyclerView sections = main.findViewById(R.id.recycler_view_stock_sort);
        // Row 2 of the sections list holds the gainers list. Its first row is matched against the
        // first gainer's symbol.
        RecyclerView gainers = row(sections, 2).findViewById(R.id.recycler_view_stocks);
        assertTapSavesOnceAndOpensChart(main, row(gainers, 0), GCDataHelper.MY_EQUITY_GC_GAINERS.get(0).getSymbol());
    }

    @Test
    public void inMarketsSymbolColumn() throws Exception {
        // This screen is opened without StartActivity, so the database has to be created here
        // before a tap can save into it.
        DatabaseHelper.createDatabaseHelper(RuntimeEnvironment.getApplication());
        MarketActivity market = MarketActivityTest.open(9);
        MyEquityGC first = MarketActivityTest.expected("gainers", "change", "desc").get(0);
        assertTapSavesOnceAndOpensChart(market, row(market.findViewById(R.id.recycler_view_stock_symbol), 0), first.getSymbol());
    }

    @Test
    public void inTheSearchResults() throws Exception {
        DatabaseHelper.createDatabaseHelper(RuntimeEnvironment.getApplication());
        SearchActivity search = SearchActivityTest.open();
        MyEquityGC first = SearchActivityTest.expected("", "stocks", "", 0).get(0);
        assertTapSavesOnceAndOpensChart(search, row(search.findViewById(R.id.recycler_view_stocks), 0),
                first.getExchange() + ":" + first.getSymbol());
    }

    @Test
    public void inTheHistory() {
        DatabaseHelper.createDatabaseHelper(RuntimeEnvironment.getApplication());
        QueryActivityTest.save("AAA", "Alpha Inc.", "NYSE");
        QueryActivity history = Robolectric.buildActivity(QueryActivity.class).setup().get();
        assertTapSavesOnceAndOpensChart(history, row(history.findViewById(R.id.recycler_view_stocks), 0), "NYSE:AAA");
    }
}
