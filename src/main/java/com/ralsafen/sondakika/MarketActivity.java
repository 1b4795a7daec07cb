/*
 * Shows a paged table of stocks for one screener preset, with nine tabbed groups of columns, and
 * fetches the rows in batches through GCDataHelper. onCreate wires the views and takes the
 * starting preset from the launching intent, then init fetches the first batch on a worker thread
 * and, back on the UI thread, builds the adapters and registers the tab and button listeners. Each
 * fetch goes through update, which replaces data. update50 then copies a window of at most 50 rows
 * into data50, and updateColumn turns that window into header and cell lists for the selected tab.
 * Spinner picks and the Previous/Next buttons start new loads numbered by loads, so only the
 * latest one changes data, mCount or the shown rows. presets, tags, sorts and describes are
 * parallel lists that share one index, while columns is indexed by tab position.
 */
package com.ralsafen.sondakika;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralsafen.sondakika.adapter.GCColumnAdapter;
import com.ralsafen.sondakika.adapter.GCSymbolAdapter;
import com.ralsafen.sondakika.entity.EqGCColumText;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.entity.RBody;
import com.ralsafen.sondakika.helper.GCDataHelper;
import com.ralsafen.sondakika.view.MySyncHorizontalScrollView;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MarketActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Its selected position picks which header array of columns is used and which case of
     * updateColumn builds the cells. It is read again on every rebuild, so switching tabs needs no
     * fetch.
     */
    private TabLayout tabLayout;
    /**
     * The spinner's position indexes presets, sorts, tags and describes alike. onClick reads the
     * current selection, so Previous and Next page through whichever preset is selected when the
     * button is pressed.
     */
    private Spinner type;
    /**
     * Receives the entry of describes for each spinner pick, including the initial one, before any
     * load starts.
     */
    private TextView describe;
    /**
     * Each of the pair is handed the other through setScrollView in onCreate, which couples the
     * column-title strip with the grid of stock cells.
     */
    private MySyncHorizontalScrollView sync_columns_title, sync_stock_columns;
    /**
     * notifyData scrolls this view to the top whenever a new window of rows is shown, so a page
     * change starts from its first stock.
     */
    private NestedScrollView scrollView;
    /**
     * stockSymbol lists data50 vertically. columnTitle shows ctts and stockColumn shows ctcs, both
     * in grids whose span equals the number of titles, so each stock's cells fill exactly one grid
     * row.
     */
    private RecyclerView stockSymbol, columnTitle, stockColumn;
    /**
     * All three adapters stay null until init's UI block runs. onItemSelected treats a null
     * symbolAdapter as "first load not finished yet".
     */
    private GCSymbolAdapter symbolAdapter;
    private GCColumnAdapter columnTitleAdapter;
    private GCColumnAdapter columnAdapter;
    /**
     * Kept as fields because onTabSelected changes their span count when the number of columns
     * changes, for example from 11 on the first tab to 5 on the cash-flow tab.
     */
    private GridLayoutManager columnTitleLayoutManager;
    private GridLayoutManager columnLayoutManager;
    /**
     * Their click listener is attached only at the end of init's UI block, so onClick never runs
     * before the adapters and data exist.
     */
    private Button loadPrevious, loadNext;

    /**
     * Total match count from the last fetch. It stays 0 until the first load completes, and it is
     * also 0 after a preset with no matches.
     */
    private int mCount;
    /**
     * Preset keys sent with each request. The entry at index i belongs with tags[i], sorts[i] and
     * describes[i]; all four lists hold 33 entries. For example, index 9 is "gainers", labelled
     * "Top gainers", sorted by change descending. A new preset needs an entry at the same index in
     * all four lists.
     */
    private List<String> presets = Arrays.asList(
            "all_stocks", "large_cap", "small_cap", "largest_employers", "high_dividend", "highest_net_income", "highest_cash", "highest_profit_per_employee", "highest_revenue_per_employee",
            "gainers", "losers", "volume_leaders",
            "pre-market-gainers", "pre-market-losers", "pre_market_most_active", "pre_market_gappers",
            "after_hours_gainers", "after_hours_losers", "active_after_hours",
            "unusual_volume", "most_volatile", "high_beta", "best_performing", "highest_revenue", "most_expensive", "penny_stocks", "pink-sheet-stocks",
            "overbought", "oversold", "all_time_high", "all_time_low", "above_52wk_high", "below_52wk_low");
    /**
     * Spinner labels. The spinner's ArrayAdapter is built from this list, so a spinner position
     * equals an index into presets, sorts and describes.
     */
    private List<String> tags = Arrays.asList(
            "All stocks", "Large-cap", "Small-cap", "Largest employers", "High-dividend", "Highest net income", "Highest cash", "Highest profit per employee", "Highest revenue per employee",
            "Top gainers", "Biggest losers", "Most active",
            "Pre-market gainers", "Pre-market losers", "Pre-market most active", "Pre-market gap",
            "After-hours gainers", "After-hours losers", "After-hours most active",
            "Unusual volume", "Most volatile", "High beta", "Best performing", "Highest revenue", "Most expensive", "Penny stocks", "Pink sheet",
            "Overbought", "Oversold", "All-time high", "All-time low", "52-week high", "52-week low");
    /**
     * One sort map per preset, passed to update as its filter argument. Each map has sortBy,
     * sortOrder and nullsFirst. Several presets share identical maps; the last four all sort by
     * name ascending, so those presets differ only by their preset key.
     */
    private List<HashMap<String, Object>> sorts = Arrays.asList(
            new HashMap<>() {{
                put("sortBy", "name");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "market_cap_basic");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "market_cap_basic");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "number_of_employees_fy");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "dividends_yield");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "net_income_fy");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "cash_n_short_term_invest_fq");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "net_income_per_employee_fy");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "revenue_per_employee");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "change");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "change");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "Value.Traded");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "premarket_change");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "premarket_change");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "premarket_volume");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "premarket_gap");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "postmarket_change");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "postmarket_change");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "postmarket_volume");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "relative_volume_10d_calc");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "Volatility.D");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "beta_1_year");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "Perf.Y");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "total_revenue_fy");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "close");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "close");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "market_cap_basic");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "RSI");
                put("sortOrder", "desc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "RSI");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "name");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "name");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "name");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }},
            new HashMap<>() {{
                put("sortBy", "name");
                put("sortOrder", "asc");
                put("nullsFirst", false);
            }}
    );
    /**
     * Explanatory text per preset, set on describe by onItemSelected. The text changes even when
     * the matching fetch later fails.
     */
    private List<String> describes = Arrays.asList(
            "Stocks are fungible financial instruments, representing ownership in a company. Traders invest in stocks to capitalize on the difference between buying and selling prices, or dividends. See all US stocks below, sorted alphabetically.",
            "US companies below have the highest value on the market. These are well-known, established companies and sector leaders. Find them sorted by market cap and check their stats to see why they’re doing so great.",
            "Explore US companies with the smallest capitalization: their shares might be pretty volatile, but sometimes — more profitable. The smallest value companies are on top: study all available data to make informed decisions.",
            "Below are US companies that have the largest workforce. Sorted by the number of employees, they can be growing or holding a stable position in the market, so analyze them to find a reliable investment.",
            "High dividends could signify a source of stable gains. US companies below pay the highest dividends in the market: see them sorted by forward dividend yield and check out other stats too.",
            "Net income shows the company's real profitability and how well it is managed. US companies below have the highest net income in their market. They're sorted by this indicator, but also have other ones to study.",
            "The total amount of cash accessible to a business can be seen as a measure of the company's financial health. US companies with the most cash on hand are gathered below with all important stats.",
            "Profit per employee calculates how much profit each employee brings to the company over a period of time. The metric can show how profitable a company is relative to the number of employees that it has.",
            "Revenue per employee is a rough measurement of how much money each employee generates. US companies in the list below have the highest revenue per employee.",
            "US companies below are top stock gainers: they've shown the biggest daily growth in price. But there's always a risk of retracement — so make sure to consider all stats, including share price and market cap.",
            "US companies below are the biggest stock losers today. They are outsiders now, but may provide trade opportunities in the future, so make sure to check all their stats.",
            "The most active US stocks in the market can be found below. Companies are sorted by daily volume and supplied with other stats to help you find out why they are so popular right now.",
            "US stocks below are pre-market gainers: they increased the most in price before the start of regular trading hours. They're sorted by pre-market price change, but other stats are also available.",
            "US stocks in the list below dropped the most in price before the market opened. Traders watch pre-market losers to detect downtrends: check available metrics to prepare for regular trading hours.",
            "US stocks below were the most actively traded in the pre-market. They often show large price movements and potential for gains (or additional risk). Stocks are sorted by pre-market volume, but have other important stats too.",
            "Gap is a sharp change in a stock price between sessions when no actual trading occurs. US stocks below have gained the most in pre-market gap. Check their stats and see if you can gain from this sudden change.",
            "US stocks below gained the most in price during the post-market session. They are sorted by post-market price percentage change and supplied with other important metrics, including volume and market cap.",
            "Post-market trading risk is often compensated by the timing advantage. US stocks below are the biggest losers of the last after-hours session, they’re sorted by post-market price change and supplied with other stats too.",
            "In the post-market, fewer shares are required to make an impact, so traders use it to quickly adjust strategies. Sorted by post-market volume, US stocks below were traded the most actively in the after-hours session.",
            "Unusually high or low volume may influence future prices, so it's useful to detect it to make timely decisions. US stocks below show out-of-the-ordinary trading volume now and are sorted by relative volume.",
            "Market volatility brings risk, which many traders take hoping for profits. US stocks in the list below are the most volatile in the market. They’re sorted by daily volatility and supplied with important metrics.",
            "Beta measures a stock's volatility and is often used by risk-tolerant traders. US stocks below have the highest beta: they're sorted by yearly beta and together with other metrics can help you make an informed decision.",
            "See shares that show the most potential at the moment: US stocks below are filtered by yearly performance, so you can see how much they gained over 12 months. Compare their stats to make an informed decision.",
            "Make use of the list below: these US companies show the highest revenue and are sorted by this metric. It can be helpful for growth investors looking for companies making more sales than anybody else.",
            "Below are US stocks that boast the highest stock price today. They're sorted by price, but other metrics are available too: P/E ratio, market cap, price change, and more.",
            "US stocks with low prices in one list: available to a wider range of investors, they can potentially bring gains, but can be highly volatile too. We sorted them by price and supplied with important metrics to watch.",
            "US companies below don’t trade on major exchanges, and traders often track them to find additional trading opportunities. The list of OTC stocks is sorted by market cap and also helps watch share price, change, and more.",
            "Overbought US stocks are gathered in the list below and sorted by Relative Strength Index: it will help you see the speed and magnitude of price changes and maybe capitalize on their anticipated price decline.",
            "US stocks that are oversold are listed below and sorted by Relative Strength Index: it shows the speed and magnitude of price changes. With these, traders can gain from the future rebound and play on price instability.",
            "These US stocks have reached their all-time highs: we sorted them alphabetically and equipped with companies' financials — analyze to see if there will be a correction, or if they will keep going up.",
            "These US stocks are at their all-time lowest prices: we sorted them alphabetically and supplied with companies' financials to help you decide which ones can actually go back up.",
            "US companies below have reached their highest stock price in 52 weeks: check out their trading volume, price change, and other stats to see if there will be an even bigger future growth.",
            "Below, US stocks at their 52-week lows are gathered in one list: study their performance and companies' financials to see which ones have potential to grow back."
    );
    /**
     * Column titles for the nine tabs, positions 0 through 8. The case in updateColumn for a tab
     * must add exactly as many cells per stock as its array has titles, because the grid span
     * equals the title count. Tab 7, for instance, has 5 titles, and case 7 adds cfo, cfi, cff,
     * fcf and capex.
     */
    private List<String[]> columns = Arrays.asList(
            new String[]{
                    "Price", "Change %", "Volume", "Rel Volume", "Market cap", "P/E", "EPS dil (TTM)",
                    "EPS dil growth (TTM YoY)", "Div yield % (TTM)", "Sector", "Analyst Rating"},
            new String[]{
                    "Price", "Change %", "Perf % (1W)", "Perf % (1M)", "Perf % (3M)", "Perf % (6M)",
                    "Perf % (YTD)", "Perf % (1Y)", "Perf % (5Y)", "Perf % (10Y)", "Perf % (All Time)",
                    "Volatility (1W)", "Volatility (1M)"},
            new String[]{
                    "Market cap", "Market cap perf % (1Y)", "P/E", "PEG (TTM)", "P/S", "P/B", "P/CF",
                    "P/FCF", "Price / cash", "EV", "EV / revenue (TTM)", "EV / EBIT (TTM)", "EV / EBITDA (TTM)"},
            new String[]{
                    "Div per share (FY)", "Div per share (FQ)", "Div yield % (TTM)", "Div yield % (indicated)",
                    "Div payout ratio % (TTM)", "DPS growth (Annual YoY)", "Cont div payout", "Cont div growth"},
            new String[]{
                    "Gross margin (TTM)", "Operating margin (TTM)", "Pretax margin (TTM)", "Net margin (TTM)",
                    "FCF margin (TTM)", "ROA (TTM)", "ROE (TTM)", "ROIC (TTM)", "R&D ratio (TTM)", "SG&A ratio (TTM)"},
            new String[]{
                    "Revenue (TTM)", "Revenue growth (TTM YoY)", "Gross profit (TTM)",
                    "Operating income (TTM)", "Net income (TTM)", "EBITDA (TTM)",
                    "EPS dil (TTM)", "EPS dil growth (TTM YoY)"},
            new String[]{
                    "Total assets (FQ)", "Current assets (FQ)", "Cash on hand (FQ)", "Total liabilities (FQ)",
                    "Total debt (FQ)", "Net debt (FQ)", "Total equity (FQ)",
                    "Current ratio (FQ)", "Quick ratio (FQ)", "Debt / equity(FQ)", "Cash / debt (FQ)"},
            new String[]{
                    "Operating CF (TTM)", "Investing CF (TTM)", "Financing CF (TTM)", "FCF (TTM)", "CAPEX (TTM)"},
            new String[]{
                    "Tech Rating", "MA Rating", "Os Rating", "RSI", "Mom", "AO", "CCI", "Stoch (%K)",
                    "Stoch (%D)", "MACD (Level)", "MACD (Signal)"
            }
    );

    /**
     * data holds the whole batch from the last applied fetch: at most 100 rows on a request ending
     * at 100, and at most 200 after that. data50 is the window of at most 50 of those rows now on
     * screen. update50 refills it in place, and symbolAdapter is bound to it.
     */
    private List<MyEquityGC> data = new ArrayList<>();
    private List<MyEquityGC> data50 = new ArrayList<>();
    /**
     * ctts holds one header cell per column. ctcs holds every shown stock's cells in row order, so
     * stock i's column j sits at index i times the column count plus j. On the first tab, with 11
     * columns, the third stock's Market cap (j = 4) is at index 26.
     */
    private List<EqGCColumText> ctts = new ArrayList<>();
    private List<EqGCColumText> ctcs = new ArrayList<>();

    /**
     * mRange is the end of the batch last requested, which spans max(mRange - 200, 0) to mRange.
     * mRange50 is the end of the visible window inside data; the window covers data indexes
     * mRange50 - 50 up to mRange50 - 1. With mRange 300 and mRange50 100, the screen shows data
     * rows 50 to 99 of the batch requested from 100 to 300.
     */
    private int mRange = 100, mRange50 = 50;
    /**
     * Counts the loads that a pick or a button has started. A load's rows, count and range are
     * used only while it is the latest, so an earlier load that lands later cannot put back
     * another preset or batch.
     */
    private int loads;

    /**
     * Binds the views, sets up edge-to-edge padding, pairs the two scroll views and fills the
     * spinner, then starts the first fetch. The intent's "position" extra indexes presets and
     * sorts directly, so it must lie between 0 and 32; when it is absent, 0 ("all_stocks") is
     * used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_quotes);
        // With edge-to-edge on, the root view is padded by the system-bar insets so rows are not
        // drawn under the bars. The insets are returned unchanged, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        this.tabLayout = findViewById(R.id.tab_layout_title);
        this.type = findViewById(R.id.spinner_preset);
        this.describe = findViewById(R.id.describe_text);
        this.sync_columns_title = findViewById(R.id.sync_columns_title);
        this.sync_stock_columns = findViewById(R.id.sync_stock_columns);
        this.scrollView = findViewById(R.id.scroll_view);
        this.stockSymbol = findViewById(R.id.recycler_view_stock_symbol);
        this.columnTitle = findViewById(R.id.column_title);
        this.stockColumn = findViewById(R.id.recycler_view_stock_columns);
        this.loadPrevious = findViewById(R.id.button_load_last);
        this.loadNext = findViewById(R.id.button_load_next);

        // The link is set in both directions, so moving either the title strip or the cell grid is
        // seen by the other.
        this.sync_columns_title.setScrollView(this.sync_stock_columns);
        this.sync_stock_columns.setScrollView(this.sync_columns_title);

        int position = getIntent().getIntExtra("position", 0);
        this.type.setPrompt("Please select");
        // The labels come from tags, which keeps spinner positions aligned with the indexes of
        // presets, sorts and describes.
        this.type.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_preset_type, tags));
        // The selection is made before the listener is set. The callback that follows it reaches
        // onItemSelected while symbolAdapter is still null, so it only sets the description text.
        this.type.setSelection(position);
        this.type.setOnItemSelectedListener(this);

        // The first fetch is started directly here. The spinner callback from setSelection does
        // not load while the adapters that the first load builds are still missing.
        init(presets.get(position), sorts.get(position));
    }

    /**
     * Runs the first fetch with mRange at 100, so it requests rows 0 to 100. It then builds every
     * adapter and layout manager on the UI thread and registers the tab and button listeners last,
     * so those handlers always find them. It passes the current loads value, which is still 0 here
     * because onItemSelected counts no loads until symbolAdapter exists. Any exception shows its
     * message and closes the activity, so the screen is never left without adapters.
     */
    private void init(String preset, HashMap<String, Object> filter) {
        new Thread(() -> {
            try {
                // The first load runs off the main thread because update does network I/O. The
                // adapters are built only after it returns, which is what onItemSelected checks to
                // skip the spinner's initial selection callback.
                this.mCount = update(preset, filter, this.mRange, this.loads);
                // If the server reports fewer than 100 matches, say 37, mRange becomes 37. Next
                // then finds mRange equal to mCount and reports the last page instead of fetching.
                // With 0 matches, mRange becomes 0 as well.
                this.mRange = Math.min(this.mCount, this.mRange);
                runOnUiThread(() -> {
                    // The adapter is given data50 itself. Later windows are shown by refilling
                    // that list through update50 and calling notifyData, not by building a new
                    // adapter.
                    this.symbolAdapter = new GCSymbolAdapter(this, this.data50);
                    this.stockSymbol.setLayoutManager(new LinearLayoutManager(this));
                    this.stockSymbol.setAdapter(symbolAdapter);
                    // The cells must be built before the grids are configured, because the span
                    // count below is taken from ctts.size(). On the first tab that is 11.
                    updateColumn(this.ctts, this.ctcs);
                    this.columnTitleAdapter = new GCColumnAdapter(this, this.ctts);
                    // The span equals the number of titles, so the header strip is one row and the
                    // cell grid wraps after each stock's last column.
                    this.columnTitleLayoutManager = new GridLayoutManager(this, this.ctts.size());
                    this.columnTitle.setLayoutManager(this.columnTitleLayoutManager);
                    this.columnTitle.setAdapter(this.columnTitleAdapter);
                    this.columnAdapter = new GCColumnAdapter(this, this.ctcs);
                    this.columnLayoutManager = new GridLayoutManager(this, this.ctts.size());
                    this.stockColumn.setLayoutManager(this.columnLayoutManager);
                    this.stockColumn.setAdapter(this.columnAdapter);
                    // The listeners are registered only after every adapter and layout manager
                    // exists, because onTabSelected and onClick dereference them without checks.
                    this.tabLayout.addOnTabSelectedListener(this);
                    this.loadPrevious.setOnClickListener(this);
                    this.loadNext.setOnClickListener(this);
                });
            } catch (Exception e) {
                // Any exception from update lands here, including the reflection and
                // key-management exceptions its signature declares. The activity finishes after
                // the message because the screen has no adapters without a first load.
                runOnUiThread(() -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        }).start();
    }

    /**
     * Fetches one batch ending at range on a worker thread and returns the server's total count.
     * Replacing data and resetting the visible window to the first 50 rows is posted to the UI
     * thread, so it runs before the caller's own runOnUiThread work and never while the adapters
     * or updateColumn read the lists. It is skipped when load is no longer the latest load.
     */
    private int update(String preset, HashMap<String, Object> filter, int range, int load) throws IOException, NoSuchFieldException, IllegalAccessException, NoSuchAlgorithmException, KeyManagementException {
        // Asks for rows from max(range - 200, 0) up to range into a new list. A range of 100
        // requests 0 to 100; a range of 600 requests 400 to 600. The returned int is stored as the
        // total match count and drives last-page detection and the clamp of mRange.
        List<MyEquityGC> fetched = new ArrayList<>();
        // The request asks for the listed field names over the computed range, with the preset key
        // and sort map, and fills the local fetched list. Because fetched is new, a failed or
        // superseded call never touches data. The names cover the values the tabs read: Perf.W for
        // "Perf % (1W)", or Recommend.All for "Tech Rating". A new column needs its field here, a
        // title in columns and a cell in the matching case of updateColumn.
        int count = GCDataHelper.getStocks("markets-screener",
                new RBody(new String[]{
                        "name", "description", "logoid", "update_mode", "type", "typespecs",
                        "close", "pricescale", "minmov", "fractional", "minmove2", "currency",
                        "change", "volume", "relative_volume_10d_calc",
                        "market_cap_basic", "fundamental_currency_code",
                        "price_earnings_ttm", "earnings_per_share_diluted_ttm",
                        "earnings_per_share_diluted_yoy_growth_ttm",
                        "dividends_yield_current", "sector.tr", "market", "sector", "recommendation_mark",
                        "Perf.W", "Perf.1M", "Perf.3M", "Perf.6M", "Perf.YTD", "Perf.Y", "Perf.5Y", "Perf.10Y", "Perf.All",
                        "Volatility.W", "Volatility.M", "Perf.1Y.MarketCap", "price_earnings_growth_ttm", "price_sales_current",
                        "price_book_fq", "price_to_cash_f_operating_activities_ttm", "price_free_cash_flow_ttm", "price_to_cash_ratio",
                        "enterprise_value_current", "enterprise_value_to_revenue_ttm", "enterprise_value_to_ebit_ttm", "enterprise_value_ebitda_ttm",
                        "dps_common_stock_prim_issue_fy", "dps_common_stock_prim_issue_fq",
                        "dividends_yield", "dividend_payout_ratio_ttm",
                        "dps_common_stock_prim_issue_yoy_growth_fy",
                        "continuous_dividend_payout", "continuous_dividend_growth",
                        "gross_margin_ttm", "operating_margin_ttm", "pre_tax_margin_ttm",
                        "net_margin_ttm", "free_cash_flow_margin_ttm",
                        "return_on_assets_fq", "return_on_equity_fq",
                        "return_on_invested_capital_fq",
                        "research_and_dev_ratio_ttm", "sell_gen_admin_exp_other_ratio_ttm",
                        "total_revenue_ttm", "total_revenue_yoy_growth_ttm",
                        "gross_profit_ttm", "oper_income_ttm", "net_income_ttm", "ebitda_ttm",
                        "total_assets_fq", "total_current_assets_fq",
                        "cash_n_short_term_invest_fq", "total_liabilities_fq",
                        "total_debt_fq", "net_debt_fq", "total_equity_fq",
                        "current_ratio_fq", "quick_ratio_fq", "debt_to_equity_fq", "cash_n_short_term_invest_to_total_debt_fq",
                        "cash_f_operating_activities_ttm", "cash_f_investing_activities_ttm",
                        "cash_f_financing_activities_ttm", "free_cash_flow_ttm",
                        "capital_expenditures_ttm",
                        "Recommend.All", "Recommend.MA", "Recommend.Other", "RSI", "Mom", "AO", "CCI20",
                        "Stoch.K", "Stoch.D", "MACD.macd", "MACD.signal"}, new int[]{Math.max(range - 200, 0), range}, filter, preset), fetched);
        // The batch is applied only when load is still the latest. Applying it always resets the
        // window to the start of the batch. A 200-row batch leaves mRange50 at 50 with rows 0 to
        // 49 in data50; a 37-row batch puts all 37 rows in data50.
        runOnUiThread(() -> {
            if (load != this.loads) return;
            this.data.clear();
            this.data.addAll(fetched);
            this.mRange50 = 50;
            update50(0, 50);
        });
        // The count is returned even when the posted block will drop this batch, so callers repeat
        // the load check before storing it in mCount.
        return count;
    }
    /**
     * Copies data rows s up to e - 1 into data50, stopping at the end of data, and clears first so
     * windows never mix. With 120 rows, update50(100, 150) copies rows 100 to 119, which is 20
     * rows. A start at or past the end leaves data50 empty. Every caller runs on the UI thread.
     */
    private void update50(int s, int e) {
        this.data50.clear();
        for (int i = s; i < Math.min(e, this.data.size()); i++)
            this.data50.add(data.get(i));
    }
    /**
     * Rebuilds the header cells for the selected tab and one cell per column for each stock in
     * data50, adding them in the order of that tab's titles. A null value becomes a "—" cell.
     * Large amounts get a B, M or K suffix. The passed lists are cleared and refilled in place,
     * and the callers notify the adapters afterwards. The selected tab position must be between 0
     * and 8, because it indexes columns and chooses the case below.
     */
    private void updateColumn(List<EqGCColumText> ctts, List<EqGCColumText> ctcs) {
        ctts.clear();
        ctcs.clear();
        // The tab position decides both the header set and which switch case fills ctcs, so the
        // header count and the number of cells per stock come from the same index.
        int tid = this.tabLayout.getSelectedTabPosition();
        for (String s : this.columns.get(tid))
            ctts.add(new EqGCColumText(s));
        switch (tid) {
            // General tab: 11 cells per stock, in the order of columns[0].
            case 0 -> { // General
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double price = eq.getClose();
                    Double chg = eq.getChange();
                    Double vol = eq.getVolume();
                    Double rvol = eq.getRelative_volume_10d_calc();
                    Double mc = eq.getMarket_cap_basic();
                    Double pe = eq.getPrice_earnings_ttm();
                    Double eps_dil = eq.getEarnings_per_share_diluted_ttm();
                    Double eps_yoy = eq.getEarnings_per_share_diluted_yoy_growth_ttm();
                    Double div_y = eq.getDividends_yield_current();
                    String sector = eq.getSector_tr();
                    Double analyst = eq.getRecommendation_mark();
                    // The price has three decimals with the fundamental currency code appended and
                    // no space between them. String.format without a Locale uses the device's
                    // default locale, so the decimal separator can vary.
                    EqGCColumText price_t = price == null ? new EqGCColumText("—") : new EqGCColumText(String.format("%.3f%s", price, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    // A null value gets a "—" cell that is set visible here. A valued cell gets
                    // View.VISIBLE through its constructor, so every cell in this table is visible
                    // either way. Each cell below follows the same pattern.
                    if (price == null) price_t.setVisibility(View.VISIBLE);
                    // The sign picks the cell's colour value: above 0 gets 0xFF239B56, below 0
                    // gets 0xFFFF0000, and exactly 0 gets 0xFF000000. A change of -1.234 is shown
                    // as "-1.234%" with 0xFFFF0000. "%%" writes a literal percent sign.
                    EqGCColumText chg_t = chg == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", chg), chg > 0 ? 0xFF239B56 : chg < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (chg == null) chg_t.setVisibility(View.VISIBLE);
                    // The thresholds compare the absolute value with strict greater-than, so
                    // negatives keep their sign and scale the same way. 2,500,000 becomes
                    // "2.500M". Exactly 1,000,000 fails the M test and becomes "1000.000K", and
                    // 999 stays "999.000". Volume gets no currency code.
                    EqGCColumText vol_t = vol == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(vol) > 1e9 ? String.format("%.3fB", vol / 1e9) :
                                    Math.abs(vol) > 1e6 ? String.format("%.3fM", vol / 1e6) :
                                            Math.abs(vol) > 1e3 ? String.format("%.3fK", vol / 1e3) :
                                                    String.format("%.3f", vol), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (vol == null) vol_t.setVisibility(View.VISIBLE);
                    EqGCColumText rvol_t = rvol == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", rvol), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (rvol == null) rvol_t.setVisibility(View.VISIBLE);
                    // Market cap uses the same scaling as volume, with the currency code appended
                    // after the suffix. 3,200,000,000 becomes "3.200B" followed by the code.
                    EqGCColumText mc_t = mc == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(mc) > 1e9 ? String.format("%.3fB%s", mc / 1e9, cur) :
                                    Math.abs(mc) > 1e6 ? String.format("%.3fM%s", mc / 1e6, cur) :
                                            Math.abs(mc) > 1e3 ? String.format("%.3fK%s", mc / 1e3, cur) :
                                                    String.format("%.3f%s", mc, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (mc == null) mc_t.setVisibility(View.VISIBLE);
                    EqGCColumText pe_t = pe == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", pe), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (pe == null) pe_t.setVisibility(View.VISIBLE);
                    EqGCColumText eps_dil_t = eps_dil == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%s", eps_dil, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (eps_dil == null) eps_dil_t.setVisibility(View.VISIBLE);
                    EqGCColumText eps_yoy_t = eps_yoy == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", eps_yoy), eps_yoy > 0 ? 0xFF239B56 : eps_yoy < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (eps_yoy == null) eps_yoy_t.setVisibility(View.VISIBLE);
                    EqGCColumText div_y_t = div_y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", div_y), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_y == null) div_y_t.setVisibility(View.VISIBLE);
                    EqGCColumText sector_t = sector == null ? new EqGCColumText("—") :
                            new EqGCColumText(sector, 0xFF0000FF, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (sector == null) sector_t.setVisibility(View.VISIBLE);
                    // The recommendation mark is mapped through strict thresholds where a higher
                    // mark means a sell rating. Above 2.75 is "Strong sell", above 2.25 "Sell",
                    // above 1.75 "— Neutral", above 1.25 "Buy", and anything else "Strong buy". A
                    // mark of 2.0 gives "— Neutral" with 0xFF888888; exactly 1.25 gives "Strong
                    // buy".
                    EqGCColumText analyst_t = analyst == null ? new EqGCColumText("—") :
                            new EqGCColumText(analyst > 2.75 ? "Strong sell" : analyst > 2.25 ? "Sell" : analyst > 1.75 ? "— Neutral" :
                                    analyst > 1.25 ? "Buy" : "Strong buy", analyst > 2.75 ? 0xFFFF0000 : analyst > 2.25 ? 0xFFFF0000 : analyst > 1.75 ? 0xFF888888 :
                                    analyst > 1.25 ? 0xFF239B56 : 0xFF239B56, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (analyst == null) analyst_t.setVisibility(View.VISIBLE);
                    // These adds must follow the title order of columns[0], from Price to Analyst
                    // Rating. A swapped pair would put values under the wrong headers without any
                    // error.
                    ctcs.add(price_t);
                    ctcs.add(chg_t);
                    ctcs.add(vol_t);
                    ctcs.add(rvol_t);
                    ctcs.add(mc_t);
                    ctcs.add(pe_t);
                    ctcs.add(eps_dil_t);
                    ctcs.add(eps_yoy_t);
                    ctcs.add(div_y_t);
                    ctcs.add(sector_t);
                    ctcs.add(analyst_t);
                }
            }
            // Performance tab: 13 cells per stock. Price and change are formatted as on the first
            // tab. Every Perf value is coloured by its sign, and the two volatility values are
            // not.
            case 1 -> { // Performance
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double price = eq.getClose();
                    Double chg = eq.getChange();
                    Double perf_w = eq.getPerf_W();
                    Double perf_m = eq.getPerf_1M();
                    Double perf_3m = eq.getPerf_3M();
                    Double perf_6m = eq.getPerf_6M();
                    Double perf_ytd = eq.getPerf_YTD();
                    Double perf_y = eq.getPerf_Y();
                    Double perf_5y = eq.getPerf_5Y();
                    Double perf_10y = eq.getPerf_10Y();
                    Double perf_all = eq.getPerf_All();
                    Double vol_w = eq.getVolatility_W();
                    Double vol_m = eq.getVolatility_M();
                    EqGCColumText price_t = price == null ? new EqGCColumText("—") : new EqGCColumText(String.format("%.3f%s", price, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (price == null) price_t.setVisibility(View.VISIBLE);
                    EqGCColumText chg_t = chg == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", chg), chg > 0 ? 0xFF239B56 : chg < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (chg == null) chg_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_w_t = perf_w == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_w), perf_w > 0 ? 0xFF239B56 : perf_w < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_w == null) perf_w_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_m_t = perf_m == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_m), perf_m > 0 ? 0xFF239B56 : perf_m < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_m == null) perf_m_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_3m_t = perf_3m == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_3m), perf_3m > 0 ? 0xFF239B56 : perf_3m < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_3m == null) perf_3m_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_6m_t = perf_6m == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_6m), perf_6m > 0 ? 0xFF239B56 : perf_6m < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_6m == null) perf_6m_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_ytd_t = perf_ytd == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_ytd), perf_ytd > 0 ? 0xFF239B56 : perf_ytd < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_ytd == null) perf_ytd_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_y_t = perf_y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_y), perf_y > 0 ? 0xFF239B56 : perf_y < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_y == null) perf_y_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_5y_t = perf_5y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_5y), perf_5y > 0 ? 0xFF239B56 : perf_5y < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_5y == null) perf_5y_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_10y_t = perf_10y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_10y), perf_10y > 0 ? 0xFF239B56 : perf_10y < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_10y == null) perf_10y_t.setVisibility(View.VISIBLE);
                    EqGCColumText perf_all_t = perf_all == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", perf_all), perf_all > 0 ? 0xFF239B56 : perf_all < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (perf_all == null) perf_all_t.setVisibility(View.VISIBLE);
                    // Volatility always uses 0xFF000000, whatever its sign. Only the performance
                    // values before it are coloured.
                    EqGCColumText vol_w_t = vol_w == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", vol_w), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (vol_w == null) vol_w_t.setVisibility(View.VISIBLE);
                    EqGCColumText vol_m_t = vol_m == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", vol_m), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (vol_m == null) vol_m_t.setVisibility(View.VISIBLE);
                    ctcs.add(price_t);
                    ctcs.add(chg_t);
                    ctcs.add(perf_w_t);
                    ctcs.add(perf_m_t);
                    ctcs.add(perf_3m_t);
                    ctcs.add(perf_6m_t);
                    ctcs.add(perf_ytd_t);
                    ctcs.add(perf_y_t);
                    ctcs.add(perf_5y_t);
                    ctcs.add(perf_10y_t);
                    ctcs.add(perf_all_t);
                    ctcs.add(vol_w_t);
                    ctcs.add(vol_m_t);
                }
            }
            // Valuation tab: 13 cells per stock. Market cap and enterprise value are scaled with a
            // suffix and the currency code, the one-year market-cap change is coloured by sign,
            // and the ratios are plain three-decimal numbers with no unit.
            case 2 -> { // Valuation
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double mc = eq.getMarket_cap_basic();
                    // getPerf_1Y_MarketCap carries the Perf.1Y.MarketCap field requested in
                    // update, shown under "Market cap perf % (1Y)".
                    Double mc_perf_y = eq.getPerf_1Y_MarketCap();
                    Double pe = eq.getPrice_earnings_ttm();
                    Double peg = eq.getPrice_earnings_growth_ttm();
                    Double p_sales = eq.getPrice_sales_current();
                    Double p_book = eq.getPrice_book_fq();
                    Double p_cf = eq.getPrice_to_cash_f_operating_activities_ttm();
                    Double p_fcf = eq.getPrice_free_cash_flow_ttm();
                    Double p_cash = eq.getPrice_to_cash_ratio();
                    Double ev = eq.getEnterprise_value_current();
                    Double ev_sales = eq.getEnterprise_value_to_revenue_ttm();
                    Double ev_ebit = eq.getEnterprise_value_to_ebit_ttm();
                    Double ev_ebitda = eq.getEnterprise_value_ebitda_ttm();
                    EqGCColumText mc_t = mc == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(mc) > 1e9 ? String.format("%.3fB%s", mc / 1e9, cur) :
                                    Math.abs(mc) > 1e6 ? String.format("%.3fM%s", mc / 1e6, cur) :
                                            Math.abs(mc) > 1e3 ? String.format("%.3fK%s", mc / 1e3, cur) :
                                                    String.format("%.3f%s", mc, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (mc == null) mc_t.setVisibility(View.VISIBLE);
                    EqGCColumText mc_perf_y_t = mc_perf_y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", mc_perf_y), mc_perf_y > 0 ? 0xFF239B56 : mc_perf_y < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (mc_perf_y == null) mc_perf_y_t.setVisibility(View.VISIBLE);
                    EqGCColumText pe_t = pe == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", pe), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (pe == null) pe_t.setVisibility(View.VISIBLE);
                    EqGCColumText peg_t = peg == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", peg), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (peg == null) peg_t.setVisibility(View.VISIBLE);
                    EqGCColumText p_sales_t = p_sales == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", p_sales), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (p_sales == null) p_sales_t.setVisibility(View.VISIBLE);
                    EqGCColumText p_book_t = p_book == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", p_book), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (p_book == null) p_book_t.setVisibility(View.VISIBLE);
                    EqGCColumText p_cf_t = p_cf == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", p_cf), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (p_cf == null) p_cf_t.setVisibility(View.VISIBLE);
                    EqGCColumText p_fcf_t = p_fcf == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", p_fcf), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (p_fcf == null) p_fcf_t.setVisibility(View.VISIBLE);
                    EqGCColumText p_cash_t = p_cash == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", p_cash), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (p_cash == null) p_cash_t.setVisibility(View.VISIBLE);
                    // Enterprise value can be negative. Because the thresholds use the absolute
                    // value, -500,000,000 becomes "-500.000M" followed by the currency code.
                    EqGCColumText ev_t = ev == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(ev) > 1e9 ? String.format("%.3fB%s", ev / 1e9, cur) :
                                    Math.abs(ev) > 1e6 ? String.format("%.3fM%s", ev / 1e6, cur) :
                                            Math.abs(ev) > 1e3 ? String.format("%.3fK%s", ev / 1e3, cur) :
                                                    String.format("%.3f%s", ev, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ev == null) ev_t.setVisibility(View.VISIBLE);
                    EqGCColumText ev_sales_t = ev_sales == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", ev_sales), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ev_sales == null) ev_sales_t.setVisibility(View.VISIBLE);
                    EqGCColumText ev_ebit_t = ev_ebit == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", ev_ebit), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ev_ebit == null) ev_ebit_t.setVisibility(View.VISIBLE);
                    EqGCColumText ev_ebitda_t = ev_ebitda == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f", ev_ebitda), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ev_ebitda == null) ev_ebitda_t.setVisibility(View.VISIBLE);
                    ctcs.add(mc_t);
                    ctcs.add(mc_perf_y_t);
                    ctcs.add(pe_t);
                    ctcs.add(peg_t);
                    ctcs.add(p_sales_t);
                    ctcs.add(p_book_t);
                    ctcs.add(p_cf_t);
                    ctcs.add(p_fcf_t);
                    ctcs.add(p_cash_t);
                    ctcs.add(ev_t);
                    ctcs.add(ev_sales_t);
                    ctcs.add(ev_ebit_t);
                    ctcs.add(ev_ebitda_t);
                }
            }
            // Dividends tab: 8 cells per stock. Only DPS growth is coloured by sign; the two
            // continuous-dividend values are whole numbers.
            case 3 -> { // Dividends
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double div_ps_fy = eq.getDps_common_stock_prim_issue_fy();
                    Double div_ps_fq = eq.getDps_common_stock_prim_issue_fq();
                    Double div_y = eq.getDividends_yield_current();
                    Double div_y_i = eq.getDividends_yield();
                    Double div_payout_ratio = eq.getDividend_payout_ratio_ttm();
                    Double div_growth_y = eq.getDps_common_stock_prim_issue_yoy_growth_fy();
                    Double cont_div_payout = eq.getContinuous_dividend_payout();
                    Double cont_div_growth = eq.getContinuous_dividend_growth();
                    // The fiscal-year amount has two decimals while the fiscal-quarter amount
                    // below has three, so a value of 1.5 shows as "1.50" in one column and "1.500"
                    // in the other, each followed by the currency code.
                    EqGCColumText div_ps_fy_t = div_ps_fy == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%s", div_ps_fy, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_ps_fy == null) div_ps_fy_t.setVisibility(View.VISIBLE);
                    EqGCColumText div_ps_fq_t = div_ps_fq == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%s", div_ps_fq, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_ps_fq == null) div_ps_fq_t.setVisibility(View.VISIBLE);
                    // div_y reads the same getter as the first tab's dividend-yield column, while
                    // div_y_i reads getDividends_yield, the value requested as dividends_yield,
                    // for the "indicated" column.
                    EqGCColumText div_y_t = div_y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", div_y), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_y == null) div_y_t.setVisibility(View.VISIBLE);
                    EqGCColumText div_y_i_t = div_y_i == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", div_y_i), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_y_i == null) div_y_i_t.setVisibility(View.VISIBLE);
                    EqGCColumText div_payout_ratio_t = div_payout_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", div_payout_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_payout_ratio == null) div_payout_ratio_t.setVisibility(View.VISIBLE);
                    EqGCColumText div_growth_y_t = div_growth_y == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.3f%%", div_growth_y), div_growth_y > 0 ? 0xFF239B56 : div_growth_y < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (div_growth_y == null) div_growth_y_t.setVisibility(View.VISIBLE);
                    // "%.0f" rounds half up to a whole number, so 12.5 shows as "13" and 12.4 as
                    // "12".
                    EqGCColumText cont_div_payout_t = cont_div_payout == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.0f", cont_div_payout), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cont_div_payout == null) cont_div_payout_t.setVisibility(View.VISIBLE);
                    EqGCColumText cont_div_growth_t = cont_div_growth == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.0f", cont_div_growth), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cont_div_growth == null) cont_div_growth_t.setVisibility(View.VISIBLE);
                    ctcs.add(div_ps_fy_t);
                    ctcs.add(div_ps_fq_t);
                    ctcs.add(div_y_t);
                    ctcs.add(div_y_i_t);
                    ctcs.add(div_payout_ratio_t);
                    ctcs.add(div_growth_y_t);
                    ctcs.add(cont_div_payout_t);
                    ctcs.add(cont_div_growth_t);
                }
            }
            // Profitability tab: 10 cells per stock, all with two decimals and a percent sign. No
            // cell is coloured by sign and no currency code is read here.
            case 4 -> { // Profitability
                for (MyEquityGC eq : data50) {
                    Double gross_margin = eq.getGross_margin_ttm();
                    Double op_margin = eq.getOperating_margin_ttm();
                    Double pretax_margin = eq.getPre_tax_margin_ttm();
                    Double net_margin = eq.getNet_margin_ttm();
                    Double fcf_margin = eq.getFree_cash_flow_margin_ttm();
                    Double roa = eq.getReturn_on_assets_fq();
                    Double roe = eq.getReturn_on_equity_fq();
                    Double roic = eq.getReturn_on_invested_capital_fq();
                    Double rd_ratio = eq.getResearch_and_dev_ratio_ttm();
                    Double sga_ratio = eq.getSell_gen_admin_exp_other_ratio_ttm();

                    EqGCColumText gross_margin_t = gross_margin == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", gross_margin), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (gross_margin == null) gross_margin_t.setVisibility(View.VISIBLE);
                    EqGCColumText op_margin_t = op_margin == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", op_margin), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (op_margin == null) op_margin_t.setVisibility(View.VISIBLE);
                    EqGCColumText pretax_margin_t = pretax_margin == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", pretax_margin), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (pretax_margin == null) pretax_margin_t.setVisibility(View.VISIBLE);
                    EqGCColumText net_margin_t = net_margin == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", net_margin), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (net_margin == null) net_margin_t.setVisibility(View.VISIBLE);
                    EqGCColumText fcf_margin_t = fcf_margin == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", fcf_margin), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (fcf_margin == null) fcf_margin_t.setVisibility(View.VISIBLE);
                    EqGCColumText roa_t = roa == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", roa), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (roa == null) roa_t.setVisibility(View.VISIBLE);
                    EqGCColumText roe_t = roe == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", roe), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (roe == null) roe_t.setVisibility(View.VISIBLE);
                    EqGCColumText roic_t = roic == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", roic), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (roic == null) roic_t.setVisibility(View.VISIBLE);
                    EqGCColumText rd_ratio_t = rd_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", rd_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (rd_ratio == null) rd_ratio_t.setVisibility(View.VISIBLE);
                    EqGCColumText sga_ratio_t = sga_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", sga_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (sga_ratio == null) sga_ratio_t.setVisibility(View.VISIBLE);

                    ctcs.add(gross_margin_t);
                    ctcs.add(op_margin_t);
                    ctcs.add(pretax_margin_t);
                    ctcs.add(net_margin_t);
                    ctcs.add(fcf_margin_t);
                    ctcs.add(roa_t);
                    ctcs.add(roe_t);
                    ctcs.add(roic_t);
                    ctcs.add(rd_ratio_t);
                    ctcs.add(sga_ratio_t);
                }
            }
            // Income-statement tab: 8 cells per stock. Five amounts are scaled with a suffix and
            // the currency code, two growth rates are coloured by sign, and diluted EPS is a
            // two-decimal amount.
            case 5 -> { // Income statement
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double revenue = eq.getTotal_revenue_ttm();
                    Double revenue_yoy = eq.getTotal_revenue_yoy_growth_ttm();
                    Double gross_profit = eq.getGross_profit_ttm();
                    Double op_income = eq.getOper_income_ttm();
                    Double net_income = eq.getNet_income_ttm();
                    Double ebitda = eq.getEbitda_ttm();
                    Double eps_dil = eq.getEarnings_per_share_diluted_ttm();
                    Double eps_dil_yoy = eq.getEarnings_per_share_diluted_yoy_growth_ttm();

                    // Revenue of 380,000,000,000 becomes "380.000B" followed by the code. Values
                    // of 1,000 or less are shown unscaled with three decimals.
                    EqGCColumText revenue_t = revenue == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(revenue) > 1e9 ? String.format("%.3fB%s", revenue / 1e9, cur) :
                                    Math.abs(revenue) > 1e6 ? String.format("%.3fM%s", revenue / 1e6, cur) :
                                            Math.abs(revenue) > 1e3 ? String.format("%.3fK%s", revenue / 1e3, cur) : String.format("%.3f%s", revenue, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (revenue == null) revenue_t.setVisibility(View.VISIBLE);
                    // Growth has two decimals here, whereas the first tab shows change values with
                    // three.
                    EqGCColumText revenue_yoy_t = revenue_yoy == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", revenue_yoy), revenue_yoy > 0 ? 0xFF239B56 : revenue_yoy < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (revenue_yoy == null) revenue_yoy_t.setVisibility(View.VISIBLE);
                    EqGCColumText gross_profit_t = gross_profit == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(gross_profit) > 1e9 ? String.format("%.3fB%s", gross_profit / 1e9, cur) :
                                    Math.abs(gross_profit) > 1e6 ? String.format("%.3fM%s", gross_profit / 1e6, cur) :
                                            Math.abs(gross_profit) > 1e3 ? String.format("%.3fK%s", gross_profit / 1e3, cur) : String.format("%.3f%s", gross_profit, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (gross_profit == null) gross_profit_t.setVisibility(View.VISIBLE);
                    EqGCColumText op_income_t = op_income == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(op_income) > 1e9 ? String.format("%.3fB%s", op_income / 1e9, cur) :
                                    Math.abs(op_income) > 1e6 ? String.format("%.3fM%s", op_income / 1e6, cur) :
                                            Math.abs(op_income) > 1e3 ? String.format("%.3fK%s", op_income / 1e3, cur) : String.format("%.3f%s", op_income, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (op_income == null) op_income_t.setVisibility(View.VISIBLE);
                    EqGCColumText net_income_t = net_income == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(net_income) > 1e9 ? String.format("%.3fB%s", net_income / 1e9, cur) :
                                    Math.abs(net_income) > 1e6 ? String.format("%.3fM%s", net_income / 1e6, cur) :
                                            Math.abs(net_income) > 1e3 ? String.format("%.3fK%s", net_income / 1e3, cur) : String.format("%.3f%s", net_income, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (net_income == null) net_income_t.setVisibility(View.VISIBLE);
                    EqGCColumText ebitda_t = ebitda == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(ebitda) > 1e9 ? String.format("%.3fB%s", ebitda / 1e9, cur) :
                                    Math.abs(ebitda) > 1e6 ? String.format("%.3fM%s", ebitda / 1e6, cur) :
                                            Math.abs(ebitda) > 1e3 ? String.format("%.3fK%s", ebitda / 1e3, cur) : String.format("%.3f%s", ebitda, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ebitda == null) ebitda_t.setVisibility(View.VISIBLE);
                    // The same diluted EPS value is shown with two decimals here and with three
                    // decimals on the first tab.
                    EqGCColumText eps_dil_t = eps_dil == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%s", eps_dil, cur), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (eps_dil == null) eps_dil_t.setVisibility(View.VISIBLE);
                    EqGCColumText eps_dil_yoy_t = eps_dil_yoy == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f%%", eps_dil_yoy), eps_dil_yoy > 0 ? 0xFF239B56 : eps_dil_yoy < 0 ? 0xFFFF0000 : 0xFF000000,
                                    Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (eps_dil_yoy == null) eps_dil_yoy_t.setVisibility(View.VISIBLE);

                    ctcs.add(revenue_t);
                    ctcs.add(revenue_yoy_t);
                    ctcs.add(gross_profit_t);
                    ctcs.add(op_income_t);
                    ctcs.add(net_income_t);
                    ctcs.add(ebitda_t);
                    ctcs.add(eps_dil_t);
                    ctcs.add(eps_dil_yoy_t);
                }
            }
            // Balance-sheet tab: 11 cells per stock. The seven amounts are scaled with a suffix
            // and the currency code; the four ratios are plain two-decimal numbers.
            case 6 -> { // Balance sheet
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double assets = eq.getTotal_assets_fq();
                    Double asset_ca = eq.getTotal_current_assets_fq();
                    Double cash_sti = eq.getCash_n_short_term_invest_fq();
                    Double liabilities = eq.getTotal_liabilities_fq();
                    Double debt = eq.getTotal_debt_fq();
                    Double net_debt = eq.getNet_debt_fq();
                    Double equity = eq.getTotal_equity_fq();
                    Double current_ratio = eq.getCurrent_ratio_fq();
                    Double quick_ratio = eq.getQuick_ratio_fq();
                    Double de_ratio = eq.getDebt_to_equity_fq();
                    Double cash_to_debt = eq.getCash_n_short_term_invest_to_total_debt_fq();

                    // Each balance-sheet amount repeats the suffix scaling: 45,600,000 becomes
                    // "45.600M" followed by the currency code.
                    EqGCColumText assets_t = assets == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(assets) > 1e9 ? String.format("%.3fB%s", assets / 1e9, cur) :
                                    Math.abs(assets) > 1e6 ? String.format("%.3fM%s", assets / 1e6, cur) :
                                            Math.abs(assets) > 1e3 ? String.format("%.3fK%s", assets / 1e3, cur) : String.format("%.3f%s", assets, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (assets == null) assets_t.setVisibility(View.VISIBLE);
                    EqGCColumText ca_t = asset_ca == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(asset_ca) > 1e9 ? String.format("%.3fB%s", asset_ca / 1e9, cur) :
                                    Math.abs(asset_ca) > 1e6 ? String.format("%.3fM%s", asset_ca / 1e6, cur) :
                                            Math.abs(asset_ca) > 1e3 ? String.format("%.3fK%s", asset_ca / 1e3, cur) : String.format("%.3f%s", asset_ca, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (asset_ca == null) ca_t.setVisibility(View.VISIBLE);
                    EqGCColumText cash_t = cash_sti == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(cash_sti) > 1e9 ? String.format("%.3fB%s", cash_sti / 1e9, cur) :
                                    Math.abs(cash_sti) > 1e6 ? String.format("%.3fM%s", cash_sti / 1e6, cur) :
                                            Math.abs(cash_sti) > 1e3 ? String.format("%.3fK%s", cash_sti / 1e3, cur) : String.format("%.3f%s", cash_sti, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cash_sti == null) cash_t.setVisibility(View.VISIBLE);
                    EqGCColumText liabilities_t = liabilities == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(liabilities) > 1e9 ? String.format("%.3fB%s", liabilities / 1e9, cur) :
                                    Math.abs(liabilities) > 1e6 ? String.format("%.3fM%s", liabilities / 1e6, cur) :
                                            Math.abs(liabilities) > 1e3 ? String.format("%.3fK%s", liabilities / 1e3, cur) : String.format("%.3f%s", liabilities, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (liabilities == null) liabilities_t.setVisibility(View.VISIBLE);
                    EqGCColumText debt_t = debt == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(debt) > 1e9 ? String.format("%.3fB%s", debt / 1e9, cur) :
                                    Math.abs(debt) > 1e6 ? String.format("%.3fM%s", debt / 1e6, cur) :
                                            Math.abs(debt) > 1e3 ? String.format("%.3fK%s", debt / 1e3, cur) : String.format("%.3f%s", debt, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (debt == null) debt_t.setVisibility(View.VISIBLE);
                    EqGCColumText net_debt_t = net_debt == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(net_debt) > 1e9 ? String.format("%.3fB%s", net_debt / 1e9, cur) :
                                    Math.abs(net_debt) > 1e6 ? String.format("%.3fM%s", net_debt / 1e6, cur) :
                                            Math.abs(net_debt) > 1e3 ? String.format("%.3fK%s", net_debt / 1e3, cur) : String.format("%.3f%s", net_debt, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (net_debt == null) net_debt_t.setVisibility(View.VISIBLE);
                    EqGCColumText equity_t = equity == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(equity) > 1e9 ? String.format("%.3fB%s", equity / 1e9, cur) :
                                    Math.abs(equity) > 1e6 ? String.format("%.3fM%s", equity / 1e6, cur) :
                                            Math.abs(equity) > 1e3 ? String.format("%.3fK%s", equity / 1e3, cur) : String.format("%.3f%s", equity, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (equity == null) equity_t.setVisibility(View.VISIBLE);
                    // Ratios carry no unit and no colour, so a current ratio of 1.234 shows as
                    // "1.23".
                    EqGCColumText current_ratio_t = current_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", current_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (current_ratio == null) current_ratio_t.setVisibility(View.VISIBLE);
                    EqGCColumText quick_ratio_t = quick_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", quick_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (quick_ratio == null) quick_ratio_t.setVisibility(View.VISIBLE);
                    EqGCColumText de_ratio_t = de_ratio == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", de_ratio), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (de_ratio == null) de_ratio_t.setVisibility(View.VISIBLE);
                    EqGCColumText cash_to_debt_t = cash_to_debt == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", cash_to_debt), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cash_to_debt == null) cash_to_debt_t.setVisibility(View.VISIBLE);

                    ctcs.add(assets_t);
                    ctcs.add(ca_t);
                    ctcs.add(cash_t);
                    ctcs.add(liabilities_t);
                    ctcs.add(debt_t);
                    ctcs.add(net_debt_t);
                    ctcs.add(equity_t);
                    ctcs.add(current_ratio_t);
                    ctcs.add(quick_ratio_t);
                    ctcs.add(de_ratio_t);
                    ctcs.add(cash_to_debt_t);
                }
            }
            // Cash-flow tab: 5 amounts per stock, all scaled with a suffix and the currency code.
            // Negative flows keep their sign, so capital expenditures of -2,300,000,000 show as
            // "-2.300B" followed by the code.
            case 7 -> { // Cash flow
                for (MyEquityGC eq : data50) {
                    String cur = eq.getFundamental_currency_code();
                    Double cfo = eq.getCash_f_operating_activities_ttm();
                    Double cfi = eq.getCash_f_investing_activities_ttm();
                    Double cff = eq.getCash_f_financing_activities_ttm();
                    Double fcf = eq.getFree_cash_flow_ttm();
                    Double capex = eq.getCapital_expenditures_ttm();

                    EqGCColumText cfo_t = cfo == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(cfo) > 1e9 ? String.format("%.3fB%s", cfo / 1e9, cur) :
                                    Math.abs(cfo) > 1e6 ? String.format("%.3fM%s", cfo / 1e6, cur) :
                                            Math.abs(cfo) > 1e3 ? String.format("%.3fK%s", cfo / 1e3, cur) : String.format("%.3f%s", cfo, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cfo == null) cfo_t.setVisibility(View.VISIBLE);
                    EqGCColumText cfi_t = cfi == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(cfi) > 1e9 ? String.format("%.3fB%s", cfi / 1e9, cur) :
                                    Math.abs(cfi) > 1e6 ? String.format("%.3fM%s", cfi / 1e6, cur) :
                                            Math.abs(cfi) > 1e3 ? String.format("%.3fK%s", cfi / 1e3, cur) : String.format("%.3f%s", cfi, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cfi == null) cfi_t.setVisibility(View.VISIBLE);
                    EqGCColumText cff_t = cff == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(cff) > 1e9 ? String.format("%.3fB%s", cff / 1e9, cur) :
                                    Math.abs(cff) > 1e6 ? String.format("%.3fM%s", cff / 1e6, cur) :
                                            Math.abs(cff) > 1e3 ? String.format("%.3fK%s", cff / 1e3, cur) : String.format("%.3f%s", cff, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cff == null) cff_t.setVisibility(View.VISIBLE);
                    EqGCColumText fcf_t = fcf == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(fcf) > 1e9 ? String.format("%.3fB%s", fcf / 1e9, cur) :
                                    Math.abs(fcf) > 1e6 ? String.format("%.3fM%s", fcf / 1e6, cur) :
                                            Math.abs(fcf) > 1e3 ? String.format("%.3fK%s", fcf / 1e3, cur) : String.format("%.3f%s", fcf, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (fcf == null) fcf_t.setVisibility(View.VISIBLE);
                    EqGCColumText capex_t = capex == null ? new EqGCColumText("—") :
                            new EqGCColumText(Math.abs(capex) > 1e9 ? String.format("%.3fB%s", capex / 1e9, cur) :
                                    Math.abs(capex) > 1e6 ? String.format("%.3fM%s", capex / 1e6, cur) :
                                            Math.abs(capex) > 1e3 ? String.format("%.3fK%s", capex / 1e3, cur) : String.format("%.3f%s", capex, cur),
                                    0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (capex == null) capex_t.setVisibility(View.VISIBLE);

                    ctcs.add(cfo_t);
                    ctcs.add(cfi_t);
                    ctcs.add(cff_t);
                    ctcs.add(fcf_t);
                    ctcs.add(capex_t);
                }
            }
            // Technicals tab: 11 cells per stock. The first three values are turned into rating
            // words and the other eight are plain two-decimal numbers.
            case 8 -> { // Technicals
                for (MyEquityGC eq : data50) {
                    Double tech = eq.getRecommend_All();
                    Double ma = eq.getRecommend_MA();
                    Double osc = eq.getRecommend_Other();
                    Double rsi = eq.getRSI();
                    Double mom = eq.getMom();
                    Double ao = eq.getAO();
                    Double cci = eq.getCCI20();
                    Double stoch_k = eq.getStoch_K();
                    Double stoch_d = eq.getStoch_D();
                    Double macd = eq.getMACD_macd();
                    Double macds = eq.getMACD_signal();

                    // The rating uses strict thresholds where a higher value means buy, the
                    // opposite direction to the analyst mark. Above 0.5 is "Strong buy", above 0.1
                    // "Buy", above -0.1 "— Neutral", above -0.5 "Sell", and anything else "Strong
                    // sell". So 0.3 gives "Buy", exactly 0.1 gives "— Neutral", and exactly -0.5
                    // gives "Strong sell".
                    EqGCColumText tech_t = tech == null ? new EqGCColumText("—") :
                            new EqGCColumText(tech > .5 ? "Strong buy" : tech > .1 ? "Buy" : tech > -.1 ? "— Neutral" :
                                    tech > -.5 ? "Sell" : "Strong sell", tech > .5 ? 0xFF239B56 : tech > .1 ? 0xFF239B56 : tech > -.1 ? 0xFF888888 :
                                    tech > -.5 ? 0xFFFF0000 : 0xFFFF0000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (tech == null) tech_t.setVisibility(View.VISIBLE);
                    // The moving-average and oscillator ratings below use the same thresholds and
                    // colour values as the overall rating above.
                    EqGCColumText ma_t = ma == null ? new EqGCColumText("—") :
                            new EqGCColumText(ma > .5 ? "Strong buy" : ma > .1 ? "Buy" : ma > -.1 ? "— Neutral" :
                                    ma > -.5 ? "Sell" : "Strong sell", ma > .5 ? 0xFF239B56 : ma > .1 ? 0xFF239B56 : ma > -.1 ? 0xFF888888 :
                                    ma > -.5 ? 0xFFFF0000 : 0xFFFF0000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ma == null) ma_t.setVisibility(View.VISIBLE);
                    EqGCColumText osc_t = osc == null ? new EqGCColumText("—") :
                            new EqGCColumText(osc > .5 ? "Strong buy" : osc > .1 ? "Buy" : osc > -.1 ? "— Neutral" :
                                    osc > -.5 ? "Sell" : "Strong sell", osc > .5 ? 0xFF239B56 : osc > .1 ? 0xFF239B56 : osc > -.1 ? 0xFF888888 :
                                    osc > -.5 ? 0xFFFF0000 : 0xFFFF0000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (osc == null) osc_t.setVisibility(View.VISIBLE);
                    // Indicator values are shown as two-decimal numbers with no colour: an RSI of
                    // 71.456 becomes "71.46".
                    EqGCColumText rsi_t = rsi == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", rsi), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (rsi == null) rsi_t.setVisibility(View.VISIBLE);
                    EqGCColumText mom_t = mom == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", mom), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (mom == null) mom_t.setVisibility(View.VISIBLE);
                    EqGCColumText ao_t = ao == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", ao), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (ao == null) ao_t.setVisibility(View.VISIBLE);
                    EqGCColumText cci_t = cci == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", cci), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (cci == null) cci_t.setVisibility(View.VISIBLE);
                    EqGCColumText stoch_k_t = stoch_k == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", stoch_k), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (stoch_k == null) stoch_k_t.setVisibility(View.VISIBLE);
                    EqGCColumText stoch_d_t = stoch_d == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", stoch_d), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (stoch_d == null) stoch_d_t.setVisibility(View.VISIBLE);
                    EqGCColumText macd_t = macd == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", macd), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (macd == null) macd_t.setVisibility(View.VISIBLE);
                    EqGCColumText macds_t = macds == null ? new EqGCColumText("—") :
                            new EqGCColumText(String.format("%.2f", macds), 0xFF000000, Typeface.NORMAL, Gravity.CENTER, View.VISIBLE);
                    if (macds == null) macds_t.setVisibility(View.VISIBLE);

                    // These adds follow the title order of columns[8], starting with Tech Rating
                    // and ending with MACD (Signal).
                    ctcs.add(tech_t);
                    ctcs.add(ma_t);
                    ctcs.add(osc_t);
                    ctcs.add(rsi_t);
                    ctcs.add(mom_t);
                    ctcs.add(ao_t);
                    ctcs.add(cci_t);
                    ctcs.add(stoch_k_t);
                    ctcs.add(stoch_d_t);
                    ctcs.add(macd_t);
                    ctcs.add(macds_t);
                }
            }
        }
    }
    /**
     * Refreshes the screen after data50 has changed: it scrolls to the first row, lets the symbol
     * list reread data50, then rebuilds ctts and ctcs from the new window before notifying the two
     * grids. It leaves the span counts alone because the tab, and so the column count, has not
     * changed. It must run on the UI thread.
     */
    private void notifyData() {
        this.scrollView.fullScroll(View.FOCUS_UP);
        this.symbolAdapter.notifyDataSetChanged();
        updateColumn(this.ctts, this.ctcs);
        this.columnTitleAdapter.notifyDataSetChanged();
        this.columnAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the description for the picked preset. Once the first load is done, it starts a
     * numbered fetch of that preset's first batch on a worker thread, and applies the count and
     * range only if no newer load has started.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.describe.setText(this.describes.get(position));
        // Before the first load finishes, the symbol adapter is not built yet. That covers the
        // callback triggered by the initial setSelection in onCreate, which init already loads.
        if (this.symbolAdapter == null) return;
        // The toast is shown only for real loads, because the guard above has already returned
        // during the initial callback.
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
        // The number is taken on the UI thread before the worker starts, so earlier loads whose
        // results are still pending see a different value and drop them. If preset A starts load 1
        // and preset B starts load 2 before A returns, A's posted blocks see 1 ≠ 2 and return, and
        // B's rows stay on screen.
        int load = ++this.loads;
        new Thread(() -> {
            try {
                String preset = this.presets.get(position);
                HashMap<String, Object> filter = this.sorts.get(position);
                // A new preset starts again from the first batch, so the request ends at 100 and
                // the range is then clamped to the new total. A failed request leaves the range of
                // the rows still shown and says why.
                int count = update(preset, filter, 100, load);
                // The check is repeated because update's posted block and this one are separate
                // messages; a click or pick handled between them can start a newer load.
                runOnUiThread(() -> {
                    if (load != this.loads) return;
                    this.mCount = count;
                    // The range is reset relative to the new preset. A total of 5,000 gives 100,
                    // so Next then requests 100 to 300. A total of 0 gives 0, which makes Next
                    // report the last page.
                    this.mRange = Math.min(count, 100);
                    notifyData();
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
    /**
     * No fetch is needed: the cells for the new tab are rebuilt from the rows already in data50,
     * and both grids get a span equal to the new title count so each stock again fills one row.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
        updateColumn(this.ctts, this.ctcs);
        // GridLayoutManager rejects a span count below 1, so the max keeps the value valid even
        // for an empty header list.
        this.columnTitleLayoutManager.setSpanCount(Math.max(this.ctts.size(), 1));
        this.columnLayoutManager.setSpanCount(Math.max(this.ctts.size(), 1));
        this.columnTitleAdapter.notifyDataSetChanged();
        this.columnAdapter.notifyDataSetChanged();
    }
    /**
     * These callbacks are required by the listener interfaces. Clearing the spinner selection,
     * leaving a tab or reselecting the same tab changes nothing here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    /**
     * Pages on two levels. First the 50-row window moves inside data without any network call.
     * Only when the window is already at the edge of the batch does mRange move by 200 and a new
     * batch get fetched. Since every applied fetch resets the window to the batch's first 50 rows,
     * stepping back a batch lands on its start, not its end.
     */
    @Override
    public void onClick(View view) {
        // The range before this press is kept, so a failed fetch can restore it in the catch
        // block.
        int shown = this.mRange;
        if (view.getId() == R.id.button_load_last) {
            // The window steps back 50 rows, but never below the first window: mRange50 150
            // becomes 100 and rows 50 to 99 are shown.
            if (this.mRange50 > 50) {
                this.mRange50 = Math.max(50, this.mRange50 - 50);
                update50(this.mRange50 - 50, this.mRange50);
                notifyData();
                return;
            }
            // At the first window, a batch ending at 200 or less is treated as the first page.
            // mRange 100 or 200 gives a result of at most 0 and stops here, while mRange 300 gives
            // 100 and continues.
            if ((this.mRange - 200) <= 0) {
                Toast.makeText(this, "This is the first page.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The floor of 200 keeps the request starting at 0 at worst. mRange 300 becomes 200
            // and requests 0 to 200; mRange 600 becomes 400 and requests 200 to 400.
            this.mRange = Math.max(200, this.mRange - 200);
        }
        else if (view.getId() == R.id.button_load_next) {
            // Java evaluates arguments left to right, so the first argument is the old mRange50
            // and the second is the value after adding 50. With mRange50 50 and 200 rows, rows 50
            // to 99 are shown and mRange50 becomes 100. With 120 rows and mRange50 100, rows 100
            // to 119 are shown and mRange50 becomes 150. The next press then fails this test and
            // moves to the batch step.
            if (this.mRange50 < this.data.size()) {
                update50(this.mRange50, this.mRange50 += 50);
                notifyData();
                return;
            }
            // mRange reaches mCount either through the clamp below or through the clamp after a
            // first load with fewer than 100 matches, so equality means no rows remain past this
            // batch.
            if (this.mRange == this.mCount) {
                Toast.makeText(this, "This is the last page.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The step is clamped to the total. mRange 100 with a total of 250 becomes 250 and
            // requests 50 to 250; mRange 300 with a total of 5,000 becomes 500 and requests 300 to
            // 500.
            this.mRange = Math.min(this.mRange + 200, this.mCount);
        }
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
        // Numbered like a spinner load, so a slow batch request cannot overwrite rows from a later
        // press or pick.
        int load = ++this.loads;
        new Thread(() -> {
            try {
                // The preset comes from the spinner's current selection, and mRange has already
                // been moved by the branch above.
                int position = this.type.getSelectedItemPosition();
                int count = update(this.presets.get(position), this.sorts.get(position), this.mRange, load);
                runOnUiThread(() -> {
                    // A stale result is dropped here as well. mCount is refreshed because the
                    // total can change between requests, and the next last-page test compares
                    // against it.
                    if (load != this.loads) return;
                    this.mCount = count;
                    notifyData();
                });
            } catch (Exception e) {
                // The message is shown for every failure, but mRange is put back only when this
                // was still the latest load, so a newer load's range is left alone.
                runOnUiThread(() -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a failed fetch the range goes back to the batch still shown, so the
                    // next press asks again for the same batch.
                    if (load == this.loads) this.mRange = shown;
                });
            }
        }).start();
    }
}
