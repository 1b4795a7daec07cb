/*
 * Shows one collapsible section per string in data, each holding a nested list whose GCAdapter is
 * found in the map under that same string. Each holder builds its arrow rotations and fade
 * animators once in onCreateViewHolder, so binding only sets the title and swaps the nested
 * adapter. The arrow toggles the nested list with a fade. The title opens MarketActivity with a
 * position chosen by the section's place in the list.
 */
package com.ralsafen.sondakika.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsafen.sondakika.MarketActivity;
import com.ralsafen.sondakika.R;

import java.util.List;
import java.util.Map;

public class GCSortAdapter extends RecyclerView.Adapter<GCSortAdapter.ViewHolder> {
    private Context context;
    private List<String> data;
    /**
     * Keyed by section title; a title missing from the map binds a null adapter and leaves that
     * nested list empty.
     */
    private Map<String, GCAdapter> item;
    public GCSortAdapter(Context context, List<String> data, Map<String,GCAdapter> item){
        this.context=context;
        this.data=data;
        this.item=item;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_stock_sort,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The nested list gets its layout manager once here, since the holder keeps it across
        // rebinds.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // Hide turns the arrow from 0 to 180 degrees and show turns it from 180 to 360, so one
        // full cycle brings it back to its start; fillAfter keeps the end angle after each 175 ms
        // run.
        RotateAnimation rotateHide = new RotateAnimation(
                0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateHide.setDuration(175);
        rotateHide.setFillAfter(true);
        rotateHide.setRepeatMode(Animation.RESTART);
        rotateHide.setInterpolator(new LinearInterpolator());
        rotateHide.setRepeatCount(0);

        RotateAnimation rotateShow = new RotateAnimation(
                180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateShow.setDuration(175);
        rotateShow.setFillAfter(true);
        rotateShow.setRepeatMode(Animation.RESTART);
        rotateShow.setInterpolator(new LinearInterpolator());
        rotateShow.setRepeatCount(0);

        ObjectAnimator animatorHide = ObjectAnimator.ofFloat(viewHolder.recyclerView,"alpha",1f,0f);
        animatorHide.setDuration(300);
        // The list is set GONE only on the last frame of the 300 ms fade. It stays laid out while
        // fading, and the click check below sees GONE only after a full hide.
        animatorHide.addUpdateListener(valueAnimator -> {
            if(valueAnimator.getAnimatedFraction() == 1f)
                viewHolder.recyclerView.setVisibility(View.GONE);
        });



        ObjectAnimator animatorShow = ObjectAnimator.ofFloat(viewHolder.recyclerView,"alpha",0f,1f);
        animatorShow.setDuration(300);


        viewHolder.showItem.setOnClickListener(v -> {
            // Showing sets VISIBLE before fading in from alpha 0, so the list is laid out first
            // and then faded up.
            if(viewHolder.recyclerView.getVisibility() == View.GONE){
                v.startAnimation(rotateShow);
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                animatorShow.start();
            }else{
                v.startAnimation(rotateHide);
                animatorHide.start();
            }

        });

        viewHolder.title.setOnClickListener(v -> {
            Intent intent = new Intent(context, MarketActivity.class);
            // Sections 0 to 3 map to positions 11, 20, 9 and 10; any later section starts
            // MarketActivity without a position extra.
            switch (viewHolder.getAdapterPosition()){
                case 0:
                    intent.putExtra("position", 11);
                    break;
                case 1:
                    intent.putExtra("position",20);
                    break;
                case 2:
                    intent.putExtra("position",9);
                    break;
                case 3:
                    intent.putExtra("position",10);
                    break;
            }
            context.startActivity(intent);
        });


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String s=data.get(position);
        // The title is followed by a smaller more> label in the same text view, which the title
        // click uses to open the market screen.
        holder.title.setText(Html.fromHtml(String.format("%s <small> more></small>",s)));
        holder.recyclerView.setAdapter(item.get(s));
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView showItem;
        RecyclerView recyclerView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title=itemView.findViewById(R.id.text_view_sort_title);
            this.showItem = itemView.findViewById(R.id.image_view_show_icon);
            this.recyclerView = itemView.findViewById(R.id.recycler_view_stocks);

        }


    }
}
