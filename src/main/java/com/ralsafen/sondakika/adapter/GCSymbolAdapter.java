/*
 * Binds MyEquityGC items into compact rows that show only a logo or initial letter and the ticker.
 * Each bind starts one background thread that fetches the logo as SVG and sets it on the UI thread
 * only if the ImageView's tag still holds that URL. A row click adds the stock to the shared
 * Stocks table when its ticker and exchange pair is not there yet, then opens ShowStockActivity
 * with the ticker.
 */
package com.ralsafen.sondakika.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.ralsafen.sondakika.R;
import com.ralsafen.sondakika.ShowStockActivity;
import com.ralsafen.sondakika.entity.MyEquityGC;
import com.ralsafen.sondakika.helper.DatabaseHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class GCSymbolAdapter extends RecyclerView.Adapter<GCSymbolAdapter.ViewHolder> {

    private Context context;
    private List<MyEquityGC> data;
    public GCSymbolAdapter(Context context, List<MyEquityGC> data) {
        this.context=context;
        this.data=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_item_stock_symbol,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyEquityGC eq = data.get(position);

        // getLogoid must not be null here. An empty id shows the description's first character
        // instead, so the description must be non-empty.
        if(eq.getLogoid().isEmpty()) {
            holder.iconImage.setVisibility(View.GONE);
            holder.iconText.setVisibility(View.VISIBLE);
            holder.iconText.setText(String.valueOf(eq.getDescription().charAt(0)));
        }else {
            String url = String.format("https://s3-symbol-logo.tradingview.com/%s.svg", eq.getLogoid());
            // A recycled holder may still show the letter or another row's logo, so the image is
            // shown empty and tagged with this row's url; a download that lands after the holder
            // was bound to another url is dropped.
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconText.setVisibility(View.GONE);
            holder.iconImage.setImageDrawable(null);
            holder.iconImage.setTag(url);
            // One download thread per bind.
            new Thread(() -> {
                HttpURLConnection con = null;
                try {
                    URL u = new URL(url);
                    con = (HttpURLConnection) u.openConnection();
                    InputStream inputStream = con.getInputStream();
                    SVG svg = SVG.getFromInputStream(inputStream);
                    Drawable drawable = new PictureDrawable(svg.renderToPicture());
                    ((Activity) context).runOnUiThread(() -> {
                        if (url.equals(holder.iconImage.getTag())) holder.iconImage.setImageDrawable(drawable);
                    });
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Lets go of the connection, and with it a stream left open by a failure.
                    if (con != null) con.disconnect();
                }
            }).start();
        }

        // Symbols are expected as EXCHANGE:TICKER, and only the part after the colon is shown,
        // e.g. X:ABC shows ABC.
        holder.symbol.setText(eq.getSymbol().split(":")[1]);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data==null?0:data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconImage;
        TextView iconText;
        TextView symbol;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.iconImage = itemView.findViewById(R.id.image_view_icon);
            this.iconText = itemView.findViewById(R.id.text_view_icon);
            this.symbol = itemView.findViewById(R.id.text_view_symbol);

            // Set once per holder; the item is read through getAdapterPosition at click time, so a
            // recycled holder acts on its current row.
            itemView.setOnClickListener(view -> {
                MyEquityGC eq = data.get(getAdapterPosition());

                String[] symbol = eq.getSymbol().split(":");

                // The symbol halves give the ticker and exchange for the lookup in
                // DatabaseHelper's static database, which must be open by the time of a click.
                Cursor cursor =  DatabaseHelper.database.query("Stocks",null,"symbol=? and exchange=?", new String[]{symbol[1],symbol[0]},null,null,null);

                // A row is inserted only when none matches, so clicking the same stock again adds
                // nothing.
                if(!cursor.moveToNext()){
                    ContentValues values = new ContentValues();
                    values.put("symbol",symbol[1]);
                    values.put("description",eq.getDescription());
                    values.put("exchange",symbol[0]);
                    values.put("type",eq.getType());
                    values.put("logoid",eq.getLogoid());
                    DatabaseHelper.database.insert("Stocks",null,values);
                    values.clear();
                }
                cursor.close();

                Intent intent = new Intent(context, ShowStockActivity.class);
                intent.putExtra("gid", symbol[1]);
                // Only the ticker goes along as gid; the exchange is not passed.
                context.startActivity(intent);
            });

        }

    }
}
