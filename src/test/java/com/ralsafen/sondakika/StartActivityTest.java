/*
 * Starts the app from an empty state and checks what the start screen leaves behind. It must leave
 * four lists of six stocks, with the first gainer's change positive and the first loser's change
 * negative. It must also leave an open database and a started MainActivity, while the start screen
 * itself is finishing.
 */
package com.ralsafen.sondakika;

import static com.ralsafen.sondakika.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.DatabaseHelper;
import com.ralsafen.sondakika.helper.GCDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void fillsTheFourListsCreatesTheDatabaseAndOpensMain() {
        // Clearing the lists and dropping the database first means the assertions see only what
        // StartActivity filled and created, not what an earlier test left behind.
        GCDataHelper.clearData();
        DatabaseHelper.database = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        follow(start, MainActivity.class);
        assertTrue(start.isFinishing());
        for (List<MyEquityGC> list : Arrays.asList(GCDataHelper.HIGHEST_VOLUME_EQUITIES, GCDataHelper.MOST_VOLATILE_EQUITIES,
                GCDataHelper.MY_EQUITY_GC_GAINERS, GCDataHelper.MY_EQUITY_GC_LOSERS)) {
            assertEquals(6, list.size());
        }
        assertTrue(GCDataHelper.MY_EQUITY_GC_GAINERS.get(0).getChange() > 0);
        assertTrue(GCDataHelper.MY_EQUITY_GC_LOSERS.get(0).getChange() < 0);
        assertTrue(DatabaseHelper.database.isOpen());
    }
}
