/*
 * Binds search results into rows with a logo or initial letter, symbol, description, exchange and
 * type. The symbol and description may carry <em> highlight tags. Html.fromHtml renders the tags
 * for display, and they are stripped wherever plain text is needed: the initial letter, the symbol
 * saved to the Stocks table, and the ticker passed on. Logos download as SVG on background threads
 * and are kept only if the ImageView's tag still matches. A click stores the stock when its symbol
 * and exchange pair is absent and opens ShowStockActivity.
 */
package com.ralsafen.sondakika.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.Html;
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

public class GCSearchAdapter extends RecyclerView.Adapter<GCSearchAdapter.ViewHolder>{
    private Context context;
    private List<MyEquityGC> data;

    public GCSearchAdapter(Context context,List<MyEquityGC> data) {
        this.context = context;
        this.data=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_stock_search,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        MyEquityGC eq = data.get(position);
        // Unlike the other stock adapters, this one handles a null logo id as well as an empty
        // one.
        if(eq.getLogoid()==null || eq.getLogoid().isEmpty()) {
            holder.iconImage.setVisibility(View.GONE);
            holder.iconText.setVisibility(View.VISIBLE);
            // The tags are removed first so the letter is not the < of a tag, e.g. <em>A</em>BC
            // gives A.
            holder.iconText.setText(String.valueOf(eq.getDescription().replace("<em>","").replace("</em>","").charAt(0)));
        }else {
            String url="https://s3-symbol-logo.tradingview.com/"+eq.getLogoid()+".svg";
            System.out.println(url);
            // A recycled holder may still show the letter or another row's logo, so the image is
            // shown empty and tagged with this row's url; a download that lands after the holder
            // was bound to another url is dropped.
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconText.setVisibility(View.GONE);
            holder.iconImage.setImageDrawable(null);
            holder.iconImage.setTag(url);
            // Each bind starts its own download thread.
            new Thread(()-> {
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

        // fromHtml turns the <em> tags into emphasis instead of showing them as text.
        holder.symbol.setText(Html.fromHtml(eq.getSymbol()));
        holder.description.setText(Html.fromHtml(eq.getDescription()));
        // Exchange and type come straight from their own fields; the symbol here is not split on a
        // colon.
        holder.exchange.setText(eq.getExchange());
        holder.type.setText(eq.getType());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data==null?0:data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconImage;
        TextView iconText;
        TextView description;
        TextView symbol;
        TextView exchange;
        TextView type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.iconImage = itemView.findViewById(R.id.image_view_icon);
            this.iconText = itemView.findViewById(R.id.text_view_icon);
            this.description = itemView.findViewById(R.id.text_view_description);
            this.symbol = itemView.findViewById(R.id.text_view_symbol);
            this.exchange = itemView.findViewById(R.id.text_view_exchange);
            this.type = itemView.findViewById(R.id.text_view_type);
            itemView.setOnClickListener(view -> {
                MyEquityGC eq = data.get(getAdapterPosition());

                // Only the two tag strings are removed, so a symbol shown as <em>AB</em>C is
                // stored and passed on as ABC.
                String symbol = eq.getSymbol().replace("<em>","").replace("</em>","");
                // The lookup goes through DatabaseHelper's static database and matches on the
                // plain symbol and the separate exchange field.
                Cursor cursor =  DatabaseHelper.database.query("Stocks",null,"symbol=? and exchange=?", new String[]{symbol,eq.getExchange()},null,null,null);

                // A row is inserted only when none matches, so a stock already saved stays as it
                // is.
                if(!cursor.moveToNext()){
                    ContentValues values = new ContentValues();
                    values.put("symbol",symbol);
                    values.put("description",eq.getDescription().replace("<em>","").replace("</em>",""));
                    values.put("exchange",eq.getExchange());
                    values.put("type",eq.getType());
                    values.put("logoid",eq.getLogoid());
                    DatabaseHelper.database.insert("Stocks",null,values);
                    values.clear();
                }
                cursor.close();

                Intent intent = new Intent(context, ShowStockActivity.class);
                // gid carries the plain symbol without the exchange.
                intent.putExtra("gid", symbol);
                context.startActivity(intent);
            });
        }

    }
}
