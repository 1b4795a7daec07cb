/*
 * Tests the three stock list adapters directly, by creating and binding view holders outside any
 * list. assertLetter checks the letter fallback for an empty or null logoid, including a
 * description that starts with an em tag. assertOwnLogos rebinds one holder to different stocks
 * through a shared one-element list. It holds one logo download, so that download finishes only
 * after the holder shows another stock, and then checks that the late result changes nothing.
 */
package com.ralsafen.sondakika.adapter;

import static com.ralsafen.sondakika.AppTestSupport.waitFor;
import static com.ralsafen.sondakika.AppTestSupport.waitForLoads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.AppTestSupport;
import com.ralsafen.sondakika.MainActivity;
import com.ralsafen.sondakika.R;
import com.ralsafen.sondakika.entity.MyEquityGC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A stock without a logo shows the first letter of its description instead; one with a logo, its own logo. */
@RunWith(RobolectricTestRunner.class)
public class LogoFallbackTest {
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void assertLetter(RecyclerView.Adapter adapter, String letter) {
        // A bare FrameLayout as parent and view type 0 are enough to build a row without a
        // RecyclerView. Position 0 is the single element of the list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView icon = holder.itemView.findViewById(R.id.text_view_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(letter, icon.getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.image_view_icon).getVisibility());
    }

    private static MyEquityGC stock(String logoid, String description) {
        MyEquityGC eq = new MyEquityGC();
        eq.setLogoid(logoid);
        eq.setDescription(description);
        eq.setSymbol("NYSE:ZEP");
        eq.setClose(1.5);
        eq.setFundamental_currency_code("USD");
        return eq;
    }

    @Test
    public void showsTheDescriptionsFirstLetter() {
        MainActivity context = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertLetter(new GCAdapter(context, Collections.singletonList(stock("", "Zephyr Inc."))), "Z");
        assertLetter(new GCSymbolAdapter(context, Collections.singletonList(stock("", "Yonder Co."))), "Y");
        // The expected X shows that the letter is taken after the em tag is removed, not from the
        // tag's opening bracket.
        assertLetter(new GCSearchAdapter(context, Collections.singletonList(stock("", "<em>Xa</em>nadu"))), "X");
        // A null logoid gets the same letter fallback as an empty one.
        assertLetter(new GCSearchAdapter(context, Collections.singletonList(stock(null, "Wren Ltd."))), "W");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, List<MyEquityGC> rows, MyEquityGC eq) {
        // rows is the list the adapter was built with. Replacing its only element and binding
        // position 0 again rebinds the holder as a recycling list would.
        rows.set(0, eq);
        adapter.onBindViewHolder(holder, 0);
    }

    /**
     * One holder is bound to a stock without a logo, then to stocks with logos, as a list
     * recycles it: each time it shows that stock's logo, not the letter, not the logo of the stock
     * before it, and not a logo that the stock before it downloads later.
     */
    private static void assertOwnLogos(RecyclerView.Adapter<?> adapter, List<MyEquityGC> rows) {
        try (AppTestSupport.Network network = new AppTestSupport.Network()) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            ImageView image = holder.itemView.findViewById(R.id.image_view_icon);
            // The logo-less stock is bound first so the letter is showing. The next bind must then
            // switch the views back to the image.
            bind(adapter, holder, rows, stock("", "Zephyr Inc."));
            bind(adapter, holder, rows, stock("orbit-bancorp", "Orbit Bancorp Group"));
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.text_view_icon).getVisibility());
            // The logo arrives after the bind returns, so the test waits for a drawable.
            waitFor("the first logo", () -> image.getDrawable() != null);

            network.hold("/iron-bancorp.svg");
            bind(adapter, holder, rows, stock("iron-bancorp", "Iron Bancorp"));
            // While the Iron download is held, the image must already be cleared rather than still
            // show the Orbit logo.
            assertNull(image.getDrawable());
            bind(adapter, holder, rows, stock("prairie-energy", "Prairie Energy Corp."));
            waitFor("the last logo", () -> image.getDrawable() != null);
            Drawable last = image.getDrawable();
            // The Iron logo is released only after the Prairie logo is shown. Waiting for the
            // adapter's loads then checks that this late download leaves the Prairie drawable in
            // place.
            network.release("/iron-bancorp.svg");
            waitForLoads(adapter.getClass());
            assertSame(last, image.getDrawable());
        }
    }

    @Test
    public void aRecycledRowShowsItsOwnLogo() {
        MainActivity context = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's own adapters start loads. Waiting for them first keeps those loads out
        // of the checks below.
        waitForLoads(GCAdapter.class);
        // One list is shared by all three adapters. Its null element is replaced before each bind.
        List<MyEquityGC> rows = new ArrayList<>(Collections.singletonList(null));
        assertOwnLogos(new GCAdapter(context, rows), rows);
        assertOwnLogos(new GCSymbolAdapter(context, rows), rows);
        assertOwnLogos(new GCSearchAdapter(context, rows), rows);
    }
}
