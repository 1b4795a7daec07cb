/*
 * Shows five chart images for one stock symbol. The symbol arrives as the "gid" intent extra and
 * is used both as the toolbar title and as the %s in each chart URL template. Glide loads every
 * image on its own and swaps in an error drawable for any image that fails. The toolbar's up arrow
 * closes the screen.
 */
package com.ralsafen.sondakika;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;

public class ShowStockActivity extends AppCompatActivity {
    /**
     * Chart URL templates with a %s for the symbol: intraday, multi-day intraday, daily, weekly
     * and monthly.
     */
    private String minurl = "http://image.sinajs.cn/newchartv5/usstock/min/%s.gif";
    private String min_weekpic = "http://image.sinajs.cn/newchartv5/usstock/min_week/%s.gif";
    private String dayurl = "http://image.sinajs.cn/newchartv5/usstock/daily/%s.gif";
    private String weekurl = "http://image.sinajs.cn/newchartv5/usstock/weekly/%s.gif";
    private String monthurl = "http://image.sinajs.cn/newchartv5/usstock/monthly/%s.gif";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_show);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Intent intent = getIntent();
        // A missing extra gives null; String.format then puts the text "null" into each URL.
        String gid = intent.getStringExtra("gid");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(gid);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Log.i("ShowStockActivity", String.format(minurl, gid));
        ImageView image_min_k = findViewById(R.id.image_min_k);
        // Each image view gets its own request, so one failed chart shows the error drawable
        // without affecting the other four.
        Glide.with(this).load(String.format(minurl, gid)).error(R.drawable.ic_image_error).into(image_min_k);

        ImageView image_min_week_k = findViewById(R.id.image_min_week_k);
        Glide.with(this).load(String.format(min_weekpic, gid)).error(R.drawable.ic_image_error).into(image_min_week_k);
        ImageView image_day_k = findViewById(R.id.image_day_k);
        Glide.with(this).load(String.format(dayurl, gid)).error(R.drawable.ic_image_error).into(image_day_k);
        ImageView image_week_k = findViewById(R.id.image_week_k);
        Glide.with(this).load(String.format(weekurl, gid)).error(R.drawable.ic_image_error).into(image_week_k);
        ImageView image_month_k = findViewById(R.id.image_month_k);
        Glide.with(this).load(String.format(monthurl, gid)).error(R.drawable.ic_image_error).into(image_month_k);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any menu selection counts as handled, not just the up
        // arrow.
        return true;
    }
}
