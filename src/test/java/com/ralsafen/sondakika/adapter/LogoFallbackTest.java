package com.ralsafen.sondakika.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.MainActivity;
import com.ralsafen.sondakika.R;
import com.ralsafen.sondakika.entity.MyEquityGC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A stock without a logo shows the first letter of its description instead. */
@RunWith(RobolectricTestRunner.class)
public class LogoFallbackTest {
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void assertLetter(RecyclerView.Adapter adapter, String letter) {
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
        assertLetter(new GCSearchAdapter(context, Collections.singletonList(stock("", "<em>Xa</em>nadu"))), "X");
        assertLetter(new GCSearchAdapter(context, Collections.singletonList(stock(null, "Wren Ltd."))), "W");
    }
}
