/*
 * Shows a list of column labels whose look comes from each EqGCColumText item: the text, its
 * colour, gravity and style, and whether the view_line divider shows. The adapter adds no logic of
 * its own, so changing a column's look means changing its item.
 */
package com.ralsafen.sondakika.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.R;
import com.ralsafen.sondakika.entity.EqGCColumText;

import java.util.List;

public class GCColumnAdapter extends RecyclerView.Adapter<GCColumnAdapter.ViewHolder> {
    private Context context;
    private List<EqGCColumText> data;

    public GCColumnAdapter(Context context, List<EqGCColumText> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_item_stock_columns,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqGCColumText eqGCColumText = this.data.get(position);

        holder.text.setText(eqGCColumText.getText());
        holder.text.setTextColor(eqGCColumText.getColor());
        holder.text.setGravity(eqGCColumText.getGravity());
        // A null typeface keeps the view's default font family and applies only the item's style
        // constant, such as bold.
        holder.text.setTypeface(null, eqGCColumText.getTextStyle());
        // The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        holder.view_line.setVisibility(eqGCColumText.getVisibility());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data==null?0:data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.text = itemView.findViewById(R.id.text_view);
            this.view_line = itemView.findViewById(R.id.view_line);
            itemView.setOnClickListener(view -> {

            });
        }
    }
}
