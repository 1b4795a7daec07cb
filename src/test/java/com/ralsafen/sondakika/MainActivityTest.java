/*
 * Robolectric tests for the main screen: four hotlist sections drawn from the four shared
 * GCDataHelper lists, the show and hide arrow, pull-to-refresh, back, section titles and menu
 * items that open other screens, and the file-chooser answer. Most tests go through startApp,
 * which follows StartActivity to MainActivity, so the lists are filled before any assertion reads
 * them. Expected values are read from those static lists rather than fixed, because the rows come
 * from the network at run time.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.row;
import static com.ralsafen.sondakika.AppTestSupport.startApp;
import static com.ralsafen.sondakika.AppTestSupport.text;
import static com.ralsafen.sondakika.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.GCDataHelper;
import com.ralsafen.sondakika.view.StockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matches the sections on screen: highest volume, most volatile, gainers, losers.
     */
    private static final List<List<MyEquityGC>> LISTS = Arrays.asList(GCDataHelper.HIGHEST_VOLUME_EQUITIES,
            GCDataHelper.MOST_VOLATILE_EQUITIES, GCDataHelper.MY_EQUITY_GC_GAINERS, GCDataHelper.MY_EQUITY_GC_LOSERS);

    private static RecyclerView sections(MainActivity main) {
        return main.findViewById(R.id.recycler_view_stock_sort);
    }

    @Test
    public void showsFourSectionsOfStocks() {
        MainActivity main = startApp();
        String[] titles = {"Highest volume stocks", "Most volatile stocks", "Stock gainers", "Stock losers"};
        for (int s = 0; s < 4; s++) {
            View section = row(sections(main), s);
            assertEquals(titles[s] + " more>", text(section, R.id.text_view_sort_title));
            RecyclerView rows = section.findViewById(R.id.recycler_view_stocks);
            assertEquals(6, rows.getAdapter().getItemCount());
            for (int r = 0; r < 6; r++) {
                View stock = row(rows, r);
                MyEquityGC eq = LISTS.get(s).get(r);
                assertEquals(eq.getDescription(), text(stock, R.id.text_view_description));
                assertEquals(MarketActivityTest.ticker(eq), text(stock, R.id.text_view_symbol));
                // The close price shows two decimals followed by the currency, as in 12.34USD.
                assertTrue(text(stock, R.id.text_view_close).matches("\\d+\\.\\d\\dUSD"));
                TextView change = stock.findViewById(R.id.text_view_change);
                assertTrue(change.getText().toString().endsWith("%"));
                // Colour rule: a positive change is green rgb(35, 155, 86), a negative one red and
                // zero black; a change of 1.2 gives green.
                int colour = eq.getChange() > 0 ? Color.rgb(35, 155, 86) : eq.getChange() < 0 ? Color.RED : Color.BLACK;
                assertEquals(colour, change.getCurrentTextColor());
            }
        }
    }

    @Test
    public void theArrowHidesASectionsRowsAndShowsThemAgain() {
        View section = row(sections(startApp()), 1);
        View arrow = section.findViewById(R.id.image_view_show_icon);
        RecyclerView rows = section.findViewById(R.id.recycler_view_stocks);
        arrow.performClick();
        // Advancing the looper clock by a second lets delayed or animated work from the click
        // finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, rows.getVisibility());
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, rows.getVisibility());
        // After the second click the rows must be fully opaque again, not left partly faded.
        assertEquals(1f, rows.getAlpha(), 0.001f);
    }

    @Test
    public void pullToRefreshReloadsTheFourLists() throws InterruptedException {
        MainActivity main = startApp();
        MyEquityGC[] before = new MyEquityGC[4];
        for (int s = 0; s < 4; s++) before[s] = LISTS.get(s).get(0);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // setRefreshing does not call the listener, so the test reads the private mListener and
        // calls onRefresh itself, as a pull would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // This loop sleeps without running the main looper, so anything posted to the UI thread
        // cannot run yet; once the background threads end, the first rows must still be the old
        // objects.
        for (long end = System.currentTimeMillis() + 30_000; AppTestSupport.running(MainActivity.class); Thread.sleep(20)) {
            assertTrue("the requests end", System.currentTimeMillis() < end);
        }
        for (int s = 0; s < 4; s++) assertSame("only the UI thread changes the lists", before[s], LISTS.get(s).get(0));
        // waitFor runs the main looper, so the posted results land here and the spinner stops.
        waitFor("the refresh to end", () -> !swipe.isRefreshing());
        for (int s = 0; s < 4; s++) {
            assertEquals(6, LISTS.get(s).size());
            // Each list holds new objects whose first symbol matches the old one, so the reload
            // fetched the same ordering again.
            assertNotSame(before[s], LISTS.get(s).get(0));
            assertEquals(before[s].getSymbol(), LISTS.get(s).get(0).getSymbol());
        }
    }

    @Test
    public void backClearsTheListsEmptiesTheSectionsAndLeaves() {
        MainActivity main = startApp();
        assertEquals(6, ((RecyclerView) row(sections(main), 0).findViewById(R.id.recycler_view_stocks)).getChildCount());
        main.getOnBackPressedDispatcher().onBackPressed();
        // The lists are emptied during the back press itself, before the looper runs.
        for (List<MyEquityGC> list : LISTS) assertTrue(list.isEmpty());
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the section shows no rows because its adapter reads the emptied
        // list.
        assertEquals(0, ((RecyclerView) row(sections(main), 0).findViewById(R.id.recycler_view_stocks)).getChildCount());
    }

    @Test
    public void aSectionTitleOpensMarketAtItsPreset() {
        MainActivity main = startApp();
        // Spinner positions in MarketActivity for each section in order; 9 and 10 are the gainers
        // and losers presets checked in MarketActivityTest.
        int[] presets = {11, 20, 9, 10};
        for (int s = 0; s < 4; s++) {
            row(sections(main), s).findViewById(R.id.text_view_sort_title).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(presets[s], intent.getIntExtra("position", -1));
        }
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity main = startApp();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Four items: three open app screens and the fourth opens a web page through ACTION_VIEW.
        assertEquals(4, menu.size());
        int[] items = {R.id.toolbar_nav_quotes, R.id.toolbar_nav_follow, R.id.toolbar_nav_search};
        Class<?>[] screens = {MarketActivity.class, QueryActivity.class, SearchActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(main.onOptionsItemSelected(menu.findItem(items[i])));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.onOptionsItemSelected(menu.findItem(R.id.toolbar_nav_privacy));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://app-info.example/legal/"), privacy.getData());
    }

    @Test
    public void answersTheFileChooserCallbackAndClearsIt() {
        // Built directly rather than through startApp, since only onActivityResult is under test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri[][] answer = new Uri[1][];
        StockView.fileUploadCallback = value -> answer[0] = value;
        // Request code 1 with RESULT_OK passes the data URI as a one-element array and clears the
        // callback.
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://files/1")}, answer[0]);
        assertNull(StockView.fileUploadCallback);

        // A cancelled result or another request code still answers, with an empty array rather
        // than null, and still clears the callback so the next chooser can set its own.
        for (int[] result : new int[][]{{1, Activity.RESULT_CANCELED}, {2, Activity.RESULT_OK}}) {
            answer[0] = null;
            StockView.fileUploadCallback = value -> answer[0] = value;
            shadowOf(main).callOnActivityResult(result[0], result[1], new Intent().setData(Uri.parse("content://files/1")));
            assertArrayEquals(new Uri[0], answer[0]);
            assertNull(StockView.fileUploadCallback);
        }
    }
}
