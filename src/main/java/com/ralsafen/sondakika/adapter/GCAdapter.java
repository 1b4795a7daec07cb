/*
 * Binds a list of MyEquityGC quotes into stock rows. Each row shows a logo or initial letter, the
 * name, the ticker, the last close with its currency code, and the percent change. Each bind
 * starts a background thread that fetches the logo as SVG and hands the drawable back to the UI
 * thread, which keeps it only if the ImageView's tag still holds the same URL. A row click adds
 * the stock to the shared Stocks table when its symbol and exchange pair is absent, then opens
 * ShowStockActivity with the ticker.
 */
package com.ralsafen.sondakika.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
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

public class GCAdapter extends RecyclerView.Adapter<GCAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself is kept, so changes to it appear only after the caller notifies the
     * adapter.
     */
    private List<MyEquityGC> data;

    public GCAdapter(Context context, List<MyEquityGC> list) {
        super();
        this.context=context;
        this.data=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_item_stock,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyEquityGC eq = data.get(position);
        // A null or zero change stays black, a positive one turns green and a negative one red;
        // only the change text takes this colour.
        int color = Color.BLACK;
        if(eq.getChange()!=null) {
            if (eq.getChange() > 0)
                color = Color.rgb(35, 155, 86);
            else if (eq.getChange() < 0)
                color = Color.RED;
        }

        // Without a logo id the row shows the description's first character instead, so the
        // description must be non-empty.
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
            // The context must be an Activity, since the finished drawable is posted back through
            // runOnUiThread and views may only be changed on the UI thread.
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

        holder.description.setText(eq.getDescription());
        // Symbols are expected as EXCHANGE:TICKER, and the part after the first colon is shown,
        // e.g. X:ABC shows ABC.
        holder.symbol.setText(eq.getSymbol().split(":")[1]);
        // For close 12.345 and code USD the text is 12.35USD, rounded to two places in the default
        // locale. The spans below run from where the code starts to the end, so the code is drawn
        // as subscript at 75% size.
        String close=String.format("%.2f%s",eq.getClose(),eq.getFundamental_currency_code());
        SpannableString subSuper = new SpannableString(close);
        int startIndex = close.indexOf(eq.getFundamental_currency_code());
        int endIndex = close.length();
        SubscriptSpan subscriptSpan = new SubscriptSpan();
        subSuper.setSpan(subscriptSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subSuper.setSpan(new RelativeSizeSpan(0.75f), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.close.setText(subSuper);
        if(eq.getChange()!=null) {
            // Three decimals plus a percent sign, e.g. 1.23456 becomes 1.235%; a null change shows
            // the word null in black.
            holder.change.setText(String.format("%.3f%%", eq.getChange()));
        }else
            holder.change.setText("null");

        holder.change.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconImage;
        TextView iconText;
        TextView description;
        TextView symbol;
        TextView close;
        TextView change;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconImage = itemView.findViewById(R.id.image_view_icon);
            this.iconText = itemView.findViewById(R.id.text_view_icon);
            this.description = itemView.findViewById(R.id.text_view_description);
            this.symbol = itemView.findViewById(R.id.text_view_symbol);
            this.close = itemView.findViewById(R.id.text_view_close);
            this.change = itemView.findViewById(R.id.text_view_change);

            // The listener is set once per holder, so it finds its row through getAdapterPosition
            // at click time instead of a position captured at bind.
            itemView.setOnClickListener(view -> {
                MyEquityGC eq = data.get(getAdapterPosition());

                String[] symbol = eq.getSymbol().split(":");

                // The lookup uses the ticker and exchange from the two halves of the symbol. It
                // goes through DatabaseHelper's static database, which must be open before any
                // click.
                Cursor cursor =  DatabaseHelper.database.query("Stocks",null,"symbol=? and exchange=?", new String[]{symbol[1],symbol[0]},null,null,null);

                // A row is inserted only when none matches, so clicking the same stock again adds
                // nothing here.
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

                // The activity gets only the ticker under gid, not the exchange.
                Intent intent = new Intent(context, ShowStockActivity.class);
                intent.putExtra("gid", symbol[1]);
                context.startActivity(intent);
            });

        }

    }
}
