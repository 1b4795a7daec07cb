/*
 * Runs a paged stock search. Two spinners pick the type and sector, and a search box holds the
 * query. init loads the first page into the shared list data and only then wires every listener,
 * so no event can reach update before searchAdapter exists. Each query submit, spinner change or
 * button click sets the offset start and calls update. update fetches on a worker thread and swaps
 * the rows in on the UI thread. The loads counter drops any reply that has been overtaken by a
 * newer request.
 */
package com.ralsafen.sondakika;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.adapter.GCSearchAdapter;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.GCDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener, View.OnClickListener {
    private SearchView search;
    private TextView button_search;
    private Spinner types, sectors;
    private RecyclerView stocks;
    private Button loadPrevious;
    private Button loadNext;

    private GCSearchAdapter searchAdapter;
    /**
     * Parallel to typeArgs: the spinner position picks the label here and the request value there,
     * e.g. position 2 shows "Preferred stock" and sends "preferred_stock". Both lists must keep
     * the same order and length.
     */
    private List<String> typeNames = Arrays.asList("All types", "Common stock", "Preferred stock", "Depository Receipt", "Warrant");
    private List<String> typeArgs = Arrays.asList("stocks", "common_stock", "preferred_stock", "depository_receipt", "warrant");
    /**
     * Parallel to sectorArgs by spinner position; adding a sector means adding an entry at the
     * same index in both lists.
     */
    private List<String> sectorNames = Arrays.asList(
            "All sectors", "Commercial Services", "Communications", "Consumer Durables",
            "Consumer Non-Durables", "Consumer Services", "Distribution Services", "Electronic Technology",
            "Energy Minerals", "Finance", "Government sector", "Health Services", "Health Technology",
            "Industrial Services", "Miscellaneous", "Non-Energy Minerals", "Process Industries", "Producer Manufacturing",
            "Retail Trade", "Technology Services", "Transportation", "Utilities");

    /**
     * Request values put + where the label has a space, e.g. "Commercial Services" becomes
     * "Commercial+Services"; "Government sector" maps to just "Government".
     */
    private List<String> sectorArgs = Arrays.asList(
            "", "Commercial+Services", "Communications", "Consumer+Durables",
            "Consumer+Non-Durables", "Consumer+Services", "Distribution+Services", "Electronic+Technology",
            "Energy+Minerals", "Finance", "Government", "Health+Services", "Health+Technology",
            "Industrial+Services", "Miscellaneous", "Non-Energy+Minerals", "Process+Industries", "Producer+Manufacturing",
            "Retail+Trade", "Technology+Services", "Transportation", "Utilities");

    /**
     * Row count reported by the latest accepted search; the next-page check compares start against
     * it.
     */
    private int total;
    /**
     * Offset of the current page, moved in steps of 50 by the paging buttons and reset to 0 by
     * every new query or filter.
     */
    private int start = 0;
    /**
     * Counts the loads update has started. A load's rows and total are used only while it is the
     * latest, so an earlier load that lands later cannot put back another page or filter.
     */
    private int loads;

    /**
     * The adapter holds this same list object, so update clears and refills it in place rather
     * than replacing it.
     */
    private List<MyEquityGC> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_search);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        search = findViewById(R.id.search);
        button_search = findViewById(R.id.button_search);
        types = findViewById(R.id.spinner_types);
        sectors = findViewById(R.id.spinner_sectors);
        stocks = findViewById(R.id.recycler_view_stocks);
        loadPrevious = findViewById(R.id.button_load_last);
        loadNext = findViewById(R.id.button_load_next);
        types.setPrompt("Please select");
        types.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_preset_type, typeNames));
        types.setSelection(0);
        sectors.setPrompt("Please select");
        sectors.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_preset_type, sectorNames));
        sectors.setSelection(0);
        // Listeners are not attached yet; init attaches them once the first page has been tried.
        init();
    }

    public void init() {
        new Thread(() -> {
            try {
                // 尝试获取股票数据
                total = GCDataHelper.searchStocks("", "stocks", "", start, data);
                runOnUiThread(() -> {
                    searchAdapter = new GCSearchAdapter(this, data);
                    stocks.setLayoutManager(new LinearLayoutManager(this));
                    stocks.setAdapter(searchAdapter);
                    search.setOnQueryTextListener(this);
                    types.setOnItemSelectedListener(this);
                    sectors.setOnItemSelectedListener(this);
                    button_search.setOnClickListener(this);
                    loadPrevious.setOnClickListener(this);
                    loadNext.setOnClickListener(this);
                });
            } catch (Exception e) {
                // 在 UI 线程中显示 Toast 提示
                runOnUiThread(() -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    searchAdapter = new GCSearchAdapter(this, data);
                    stocks.setLayoutManager(new LinearLayoutManager(this));
                    stocks.setAdapter(searchAdapter);
                    search.setOnQueryTextListener(this);
                    types.setOnItemSelectedListener(this);
                    sectors.setOnItemSelectedListener(this);
                    button_search.setOnClickListener(this);
                    loadPrevious.setOnClickListener(this);
                    loadNext.setOnClickListener(this);
                });
            }
        }).start();
    }

    /**
     * Runs one background fetch with the current start offset. It refreshes the shared list and
     * scrolls back to the top. The rows and total are set on the UI thread, right before the
     * adapter is told, so no layout pass meets rows it has not been told of.
     */
    public void update(String q, String type, String sector) {
        // Taken on the UI thread before the worker starts, so each call gets a distinct number,
        // e.g. two quick next-page clicks get 3 and 4.
        int load = ++loads;
        new Thread(() -> {
            try {
                // 尝试获取股票数据
                List<MyEquityGC> found = new ArrayList<>();
                int count = GCDataHelper.searchStocks(q, type, sector, start, found);
                System.out.println(count);
                runOnUiThread(() -> {
                    // If load 3 returns after load 4 was started, loads is 4, and load 3's rows
                    // and total are ignored.
                    if (load != loads) return;
                    total = count;
                    data.clear();
                    data.addAll(found);
                    Toast.makeText(this, "Loaded.", Toast.LENGTH_LONG).show();
                    searchAdapter.notifyDataSetChanged();
                    stocks.smoothScrollToPosition(0);
                });
            } catch (Exception e) {
                // 在 UI 线程中显示 Toast 提示
                runOnUiThread(() -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    searchAdapter.notifyDataSetChanged();
                    stocks.smoothScrollToPosition(0);
                });
            }
        }).start();
    }

    @Override
    public boolean onQueryTextSubmit(String search) {
        // A new query starts from the first page.
        start = 0;
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
        update(search.trim(), typeArgs.get(types.getSelectedItemPosition()), sectorArgs.get(sectors.getSelectedItemPosition()));
        this.search.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true without loading means typing alone starts no search; only a submit does.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        start = 0;
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
        // Both spinners' positions are read, not just parent's, so changing either one searches
        // with both filters and the current query text.
        update(search.getQuery().toString().trim(), typeArgs.get(types.getSelectedItemPosition()), sectorArgs.get(sectors.getSelectedItemPosition()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_search) {
            // 处理搜索按钮点击事件
            start = 0;
            Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
            String query = search.getQuery().toString().trim();
            update(query, typeArgs.get(types.getSelectedItemPosition()), sectorArgs.get(sectors.getSelectedItemPosition()));
            // Passing false to setQuery puts the text back without firing onQueryTextSubmit, which
            // would start a second load.
            search.setIconified(true); // 收起输入框
            search.clearFocus(); // 清除焦点
            search.setQuery(query, false); // 恢复查询文本
            return;
        } else if (v.getId() == R.id.button_load_last) {
            // 处理上一页
            if (start <= 0) {
                Toast.makeText(this, "This is the first page.", Toast.LENGTH_SHORT).show();
                return; // 如果已经是第一页，不执行任何操作
            }
            start -= 50;
            // Keeps the offset from going negative, e.g. start 30 becomes -20 and then 0.
            start = Math.max(0, start); // 防止start小于0
        } else if (v.getId() == R.id.button_load_next) {
            // 处理下一页
            if (start + 50 >= total) {
                Toast.makeText(this, "This is the last page.", Toast.LENGTH_SHORT).show();
                return; // 如果已经是最后一页，不执行任何操作
            }
            start += 50;
        }
        // Shared tail for both paging branches: reload with the new offset and the current query
        // and filters.
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
        update(search.getQuery().toString().trim(), typeArgs.get(types.getSelectedItemPosition()), sectorArgs.get(sectors.getSelectedItemPosition()));
    }
}
