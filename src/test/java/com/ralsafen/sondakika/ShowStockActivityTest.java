/*
 * Opens the chart screen with a ticker passed as the gid extra and checks its five chart images. A
 * ticker from the first search result must give the toolbar that title and five charts that are
 * not the error image. An unknown ticker must give the error image in every slot. show waits until
 * each of the five image views holds a drawable, so the checks run only after every chart load has
 * ended, whether it succeeded or failed.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.GCDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowStockActivityTest {
    private static final int[] CHARTS = {R.id.image_min_k, R.id.image_min_week_k, R.id.image_day_k, R.id.image_week_k, R.id.image_month_k};

    private static ShowStockActivity show(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowStockActivity.class).putExtra("gid", gid);
        ShowStockActivity activity = Robolectric.buildActivity(ShowStockActivity.class, intent).setup().get();
        for (int id : CHARTS) {
            ImageView chart = activity.findViewById(id);
            waitFor("chart " + id, () -> chart.getDrawable() != null);
        }
        return activity;
    }

    @Test
    public void loadsTheFiveChartsOfTheTicker() throws Exception {
        List<MyEquityGC> found = new ArrayList<>();
        // The ticker is the first search result's symbol, so the test follows whatever stocks the
        // search returns rather than a fixed name.
        GCDataHelper.searchStocks("", "stocks", "", 0, found);
        String ticker = found.get(0).getSymbol();
        ShowStockActivity activity = show(ticker);
        assertEquals(ticker, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int id : CHARTS) {
            ImageView chart = activity.findViewById(id);
            // getCreatedFromResId reports which resource the drawable was built from. A chart
            // fails this check only when it is the error image.
            assertNotEquals(R.drawable.ic_image_error, shadowOf(chart.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showsTheErrorImageForATickerTheServerDoesNotKnow() {
        ShowStockActivity activity = show("NOSUCH");
        for (int id : CHARTS) {
            ImageView chart = activity.findViewById(id);
            assertEquals(R.drawable.ic_image_error, shadowOf(chart.getDrawable()).getCreatedFromResId());
        }
    }
}
