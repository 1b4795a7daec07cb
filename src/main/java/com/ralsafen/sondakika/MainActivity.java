/*
 * Builds the start screen: a list of four stock sections, each backed by one shared list in
 * GCDataHelper and shown through its own GCAdapter inside a GCSortAdapter. Pull-to-refresh fetches
 * all four lists at once on a fixed pool of four workers, a latch waits for every request to end,
 * and then the section adapter is notified and the spinner stops on the UI thread. The toolbar
 * menu opens the other screens or a web page, and onActivityResult hands a picked file back to
 * StockView's pending upload callback.
 */
package com.ralsafen.sondakika;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsafen.sondakika.adapter.GCAdapter;
import com.ralsafen.sondakika.adapter.GCSortAdapter;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.entity.RBody;
import com.ralsafen.sondakika.helper.GCDataHelper;
import com.ralsafen.sondakika.view.StockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout main;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main = findViewById(R.id.main);
        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recycler_view_stock_sort);
        setSupportActionBar(toolbar);

        // The order here sets the order of the sections on screen, and each title must match a key
        // in adapterMap exactly so GCSortAdapter can find that section's adapter.
        List<String> titleList = new ArrayList<>();
        titleList.add("Highest volume stocks");
        titleList.add("Most volatile stocks");
        titleList.add("Stock gainers");
        titleList.add("Stock losers");

        // Back press runs clearData, tells the sections their lists are now empty and leaves the
        // screen, as the default handling would.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                GCDataHelper.clearData();
                recyclerView.getAdapter().notifyDataSetChanged();
                finish();
            }
        });

        // Each section adapter is built on one of GCDataHelper's static lists, so refreshing a
        // section means changing that list rather than giving the adapter a new one.
        Map<String, GCAdapter> adapterMap = new HashMap<>();
        adapterMap.put("Highest volume stocks", new GCAdapter(this, GCDataHelper.HIGHEST_VOLUME_EQUITIES));
        adapterMap.put("Most volatile stocks", new GCAdapter(this, GCDataHelper.MOST_VOLATILE_EQUITIES));
        adapterMap.put("Stock gainers", new GCAdapter(this, GCDataHelper.MY_EQUITY_GC_GAINERS));
        adapterMap.put("Stock losers", new GCAdapter(this, GCDataHelper.MY_EQUITY_GC_LOSERS));

        GCSortAdapter adapter = new GCSortAdapter(this, titleList, adapterMap);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The refresh listener is attached only when initData returns true; otherwise swiping
        // still shows the gesture but no fetch is wired to it.
        if (GCDataHelper.initData(this)) {
            swipeRefresh.setOnRefreshListener(() -> {
                // A plain thread waits on the latch so the UI thread never blocks, while the pool
                // of four lets all four requests run at the same time.
                new Thread(() -> {
                    CountDownLatch latch = new CountDownLatch(4);
                    ExecutorService executorService = Executors.newFixedThreadPool(4);
                    executorService.submit(() -> {
                        try {
                            // Column names and the range {0, 6} are the same for all four
                            // requests; only the list name differs, and the result is put into the
                            // matching shared list on the UI thread, where the adapters read it.
                            RBody rBody = new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "volume_leaders");
                            List<MyEquityGC> rows = new ArrayList<>();
                            // Rows are collected into a local list first and only copied into the
                            // shared list on the UI thread, so the adapters never see a list that
                            // is half filled or changed off the UI thread.
                            GCDataHelper.getStocks("hotlists", rBody, rows);
                            runOnUiThread(() -> {
                                GCDataHelper.HIGHEST_VOLUME_EQUITIES.clear();
                                GCDataHelper.HIGHEST_VOLUME_EQUITIES.addAll(rows);
                            });
                        } catch (Exception e) {
                            // A failed request is printed and that section keeps its previous
                            // rows; the other three still update.
                            e.printStackTrace();
                        } finally {
                            // Counting down in finally means each task lowers the latch once
                            // whether it succeeds or throws; for example, if the gainers request
                            // fails, the count still goes 4, 3, 2, 1, 0 and await returns instead
                            // of waiting forever.
                            latch.countDown();
                        }
                    });
                    executorService.submit(() -> {
                        try {
                            RBody rBody = new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "most_volatile");
                            List<MyEquityGC> rows = new ArrayList<>();
                            GCDataHelper.getStocks("hotlists", rBody, rows);
                            runOnUiThread(() -> {
                                GCDataHelper.MOST_VOLATILE_EQUITIES.clear();
                                GCDataHelper.MOST_VOLATILE_EQUITIES.addAll(rows);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            latch.countDown();
                        }
                    });
                    executorService.submit(() -> {
                        try {
                            RBody rBody = new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "gainers");
                            List<MyEquityGC> rows = new ArrayList<>();
                            GCDataHelper.getStocks("hotlists", rBody, rows);
                            runOnUiThread(() -> {
                                GCDataHelper.MY_EQUITY_GC_GAINERS.clear();
                                GCDataHelper.MY_EQUITY_GC_GAINERS.addAll(rows);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            latch.countDown();
                        }
                    });
                    executorService.submit(() -> {
                        try {
                            RBody rBody = new RBody(new String[]{"description", "logoid", "type", "close", "change", "fundamental_currency_code"}, new int[]{0, 6}, "losers");
                            List<MyEquityGC> rows = new ArrayList<>();
                            GCDataHelper.getStocks("hotlists", rBody, rows);
                            runOnUiThread(() -> {
                                GCDataHelper.MY_EQUITY_GC_LOSERS.clear();
                                GCDataHelper.MY_EQUITY_GC_LOSERS.addAll(rows);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            latch.countDown();
                        }
                    });
                    try {
                        // Each list swap is posted to the UI thread before its task counts down,
                        // and this wait ends only after all four count down, so the notify below
                        // is queued after every swap.
                        latch.await();
                    } catch (InterruptedException e) {
                        // On interrupt the thread gives up waiting, but the finally block still
                        // runs, so the pool is shut down and the spinner is stopped.
                        return;
                    } finally {
                        // shutdown lets already submitted tasks finish but accepts no new ones,
                        // which is enough here because all four were submitted before the wait.
                        executorService.shutdown();
                        runOnUiThread(() -> {
                            adapter.notifyDataSetChanged();
                            swipeRefresh.setRefreshing(false);
                        });
                    }
                }).start();
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * Each matching item starts its screen or the browser; any other item is also reported as
     * handled because true is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.toolbar_nav_quotes) {
            Intent marketIntent = new Intent(this, MarketActivity.class);
            startActivity(marketIntent);
        } else if (itemId == R.id.toolbar_nav_follow) {
            Intent followIntent = new Intent(this, QueryActivity.class);
            startActivity(followIntent);
        } else if (itemId == R.id.toolbar_nav_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.toolbar_nav_privacy) {
            // ACTION_VIEW with a web address leaves it to the system to pick an app, such as a
            // browser, to show the page.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://app-info.example/legal/"));
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no pending callback there is nobody to give the result to, so the result is
        // ignored.
        if (StockView.fileUploadCallback == null) return;

        // Only request code 1 with an OK result and data is taken as a real pick; a cancel,
        // another code or a null intent all send an empty array so the waiting page is still
        // answered.
        if (resultCode == RESULT_OK && requestCode == 1 && intent != null) {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                StockView.fileUploadCallback.onReceiveValue(new Uri[]{Uri.parse(dataString)});
            } else {
                StockView.fileUploadCallback.onReceiveValue(new Uri[]{});
            }
        } else {
            StockView.fileUploadCallback.onReceiveValue(new Uri[]{});
        }

        // Clearing the callback after one answer means a later result is ignored unless StockView
        // sets a new callback first.
        StockView.fileUploadCallback = null;
    }
}
