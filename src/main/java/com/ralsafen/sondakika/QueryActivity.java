/*
 * Shows the stocks stored in the local "Stocks" table as a history list. onCreate reads every row
 * once, copies the symbol, description, exchange, type and logo id into MyEquityGC objects and
 * hands the list to a GCSearchAdapter; the up arrow closes the screen. DatabaseHelper.database
 * must already be open before this screen starts.
 */
package com.ralsafen.sondakika;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.adapter.GCSearchAdapter;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class QueryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView stocks;
    /**
     * Filled once in onCreate and not reloaded, so rows saved while this screen is open do not
     * appear until it is opened again.
     */
    private List<MyEquityGC> data = new ArrayList<>();
    private GCSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        toolbar = findViewById(R.id.toolbar);
        stocks = findViewById(R.id.recycler_view_stocks);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("History");
        }

        // Passing null for columns, selection and order reads all columns of all rows in whatever
        // order the database returns them; an empty table just leaves the list empty.
        Cursor cursor = DatabaseHelper.database.query("Stocks", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MyEquityGC myEquityGC = new MyEquityGC();
            String symbol = cursor.getString(cursor.getColumnIndex("symbol"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String exchange = cursor.getString(cursor.getColumnIndex("exchange"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String logoid = cursor.getString(cursor.getColumnIndex("logoid"));

            myEquityGC.setSymbol(symbol);
            myEquityGC.setDescription(description);
            myEquityGC.setExchange(exchange);
            myEquityGC.setType(type);
            myEquityGC.setLogoid(logoid);

            data.add(myEquityGC);
        }
        // The cursor is closed only after every row has been copied, since the objects in data no
        // longer depend on it.
        cursor.close();

        searchAdapter = new GCSearchAdapter(this, data);
        stocks.setLayoutManager(new LinearLayoutManager(this));
        stocks.setAdapter(searchAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow closes the screen, but true is returned for every item.
        if (id == android.R.id.home) finish();

        return true;
    }
}
