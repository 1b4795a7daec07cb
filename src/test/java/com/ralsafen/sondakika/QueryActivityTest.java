/*
 * Checks that the history screen lists rows written straight into the Stocks table. save writes
 * through the shared DatabaseHelper.database, so createDatabaseHelper has to run before it. The
 * activity is built only after both rows exist. The test then checks the row count, every text
 * field of the second row, and the action bar title.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.row;
import static com.ralsafen.sondakika.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.helper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {
    /**
     * Inserts one Stocks row with type fixed to stock and an empty logoid. StockTapTest reuses it
     * to seed the history list.
     */
    static void save(String symbol, String description, String exchange) {
        ContentValues values = new ContentValues();
        values.put("symbol", symbol);
        values.put("description", description);
        values.put("exchange", exchange);
        values.put("type", "stock");
        values.put("logoid", "");
        DatabaseHelper.database.insert("Stocks", null, values);
    }

    @Test
    public void listsTheSavedStocks() {
        DatabaseHelper.createDatabaseHelper(RuntimeEnvironment.getApplication());
        save("AAA", "Alpha Inc.", "NYSE");
        save("BBB", "Beta Corp.", "NASDAQ");
        QueryActivity history = Robolectric.buildActivity(QueryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view_stocks);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("BBB", text(second, R.id.text_view_symbol));
        assertEquals("Beta Corp.", text(second, R.id.text_view_description));
        assertEquals("NASDAQ", text(second, R.id.text_view_exchange));
        // The empty logoid makes the row show a letter instead of a logo. For Beta Corp. that
        // letter is B.
        assertEquals("B", text(second, R.id.text_view_icon));
        assertEquals("History", history.getSupportActionBar().getTitle());
    }
}
