/*
 * Feeds a grid of logo tiles for one level from a list of ArrayList_level rows, loading each
 * tile's image with Picasso from the logos folder in the app's assets. A row with isTrue 1 shows
 * the imageViewIsTrue marker and, when its numImage is 0, the answer image instead of the question
 * image. Tapping a tile starts ActivityPlay with the row's ID under the "mID" extra. Each tile is
 * made square from the width passed to the constructor.
 */
package com.melrizo.logosbrands.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.activity.ActivityPlay;
import com.melrizo.logosbrands.arrays.ArrayList_level;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLevel extends RecyclerView.Adapter<AdapterLevel.ViewHolder> {

    private final ArrayList<ArrayList_level> list_Items;

    private final Context context;
    /**
     * Width in pixels that ViewHolder divides by 4 to get each tile's side.
     */
    private final int width;

    public AdapterLevel(ArrayList<ArrayList_level> list_Items, Context context, int width){
        this.list_Items = list_Items;
        this.context = context;
        this.width = width;
    }
    
    @NonNull
    @Override
    public AdapterLevel.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
    
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterLevel.ViewHolder holder, int position) {
        String url_image;
        // Both branches set the marker's visibility because a recycled holder keeps whatever the
        // row it showed before had set.
        if(list_Items.get(position).getIsTrue() == 1){
            if(list_Items.get(position).getNumImage()==0){
                url_image = "file:///android_asset/logos/" + list_Items.get(position).getImage_A();
            }
            else{
                url_image = "file:///android_asset/logos/" + list_Items.get(position).getImage_Q();
            }
            holder.imageViewIsTrue.setVisibility(View.VISIBLE);
        }
        else{
            url_image = "file:///android_asset/logos/" + list_Items.get(position).getImage_Q();
            holder.imageViewIsTrue.setVisibility(View.GONE);
        }
    
        Picasso.get()
                .load(url_image)
                .into(holder.imageView);
    
        // The listener reads the row at the position captured when this holder was bound, so each
        // bind replaces the previous listener.
        holder.imageView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityPlay.class);
            intent.putExtra("mID",list_Items.get(position).getID());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return list_Items.size();
    }

    /**
     * Not static, so its constructor can read the adapter's width: with a width of 1080 each tile
     * becomes 270 by 270.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imageViewIsTrue;
        private final ImageView imageView;


        ViewHolder(View itemView)
        {
            super(itemView);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.linearLayoutItemLevel);
            imageViewIsTrue = itemView.findViewById(R.id.imageViewItemLvlisTrue);
            imageView = itemView.findViewById(R.id.imageViewItemLevel);
            
            // four square cells per row
            relativeLayout.getLayoutParams().width = width / 4;
            relativeLayout.getLayoutParams().height = width / 4;
            relativeLayout.requestLayout();
        }
    }

}
