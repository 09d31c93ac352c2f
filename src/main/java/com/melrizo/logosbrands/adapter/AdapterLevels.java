/*
 * Builds the list of level cards from ArrayList_levels rows and one star count shared by every
 * row. A level is locked while its trueForOpen threshold exceeds that count: the card then shows a
 * lock icon and a stars-over-needed text, and taps do nothing. An unlocked card shows a play icon
 * and, when tapped, starts ActivityLevel with the level number under the "mLVL" extra. Each card
 * also shows the row's solved-logo count against a fixed 40 as a bar, a fraction and a percentage,
 * on a background picked by position.
 */
package com.melrizo.logosbrands.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrizo.logosbrands.R;
import com.melrizo.logosbrands.activity.ActivityLevel;
import com.melrizo.logosbrands.arrays.ArrayList_levels;

import java.util.ArrayList;

public class AdapterLevels extends RecyclerView.Adapter<AdapterLevels.ViewHolder> {

    private final ArrayList<ArrayList_levels> list_Items;
    private final Context context;
    /**
     * Indexed by row position, so it covers at most 36 rows; the nine drawables repeat every nine
     * entries, so rows 0, 9, 18 and 27 share the first one.
     */
    private final int[] mBackground = {
            R.drawable.br____1,
            R.drawable.br____2,
            R.drawable.br____3,
            R.drawable.br____4,
            R.drawable.br____5,
            R.drawable.br____6,
            R.drawable.br____7,
            R.drawable.br____8,
            R.drawable.br____9,
            R.drawable.br____1,
            R.drawable.br____2,
            R.drawable.br____3,
            R.drawable.br____4,
            R.drawable.br____5,
            R.drawable.br____6,
            R.drawable.br____7,
            R.drawable.br____8,
            R.drawable.br____9,
            R.drawable.br____1,
            R.drawable.br____2,
            R.drawable.br____3,
            R.drawable.br____4,
            R.drawable.br____5,
            R.drawable.br____6,
            R.drawable.br____7,
            R.drawable.br____8,
            R.drawable.br____9,
            R.drawable.br____1,
            R.drawable.br____2,
            R.drawable.br____3,
            R.drawable.br____4,
            R.drawable.br____5,
            R.drawable.br____6,
            R.drawable.br____7,
            R.drawable.br____8,
            R.drawable.br____9,

    };
    /**
     * The player's stars, compared with each level's trueForOpen to decide whether that level is
     * locked.
     */
    private final int numStars;

    public AdapterLevels(ArrayList<ArrayList_levels> list_Items, Context context, int numStars){
        this.list_Items = list_Items;
        this.context = context;
        this.numStars = numStars;
    }

    @NonNull
    @Override
    public AdapterLevels.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_levels, parent, false);
    
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterLevels.ViewHolder holder, int position) {
        int mLvl = list_Items.get(position).getLVL();
        int trueForOpen = list_Items.get(position).getTrueForOpen();
        int numTrueLogos = list_Items.get(position).getNumTrueLogos();

        holder.relativeLayout.setBackgroundResource(mBackground[position]);
        // Shows the player's stars over the level's requirement, such as "12/30"; this text is
        // visible only while the level is locked.
        holder.textViewStars.setText(numStars+"/"+trueForOpen);
        holder.textViewLvl.setText(context.getString(R.string.level)+" "+ mLvl);
        // A max of 40 matches the logos-per-level count used by the percentage and the "/40" text.
        holder.progressBar.setMax(40);
        holder.progressBar.setProgress(numTrueLogos);
        // 40 logos per level, so each one counts 2.5%
        // The cast truncates: 17 logos gives 42.5, shown as 42%. 40 logos gives 100%.
        holder.textViewPercentage.setText((int)(numTrueLogos*2.5)+"%");
        holder.textViewTrueLogo.setText(numTrueLogos+"/"+"40");
    
        holder.linearLayout.setOnClickListener(view -> {
            // Same test as the lock display below: with 30 stars, a level needing 30 opens and one
            // needing 31 does not.
            if(trueForOpen<=numStars){
                Intent intent = new Intent(context, ActivityLevel.class);
                intent.putExtra("mLVL", mLvl);
                context.startActivity(intent);
            }
        });
        

        // Both branches set visibility and icon, since a recycled holder keeps what its previous
        // row set.
        if(trueForOpen > numStars) {
            holder.textViewStars.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.ic_lock);
        }
        else
            {

            holder.textViewStars.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.ic_play);
            }
        

    }

    @Override
    public int getItemCount() {
        return list_Items.size();
    }

    /**
     * Holds the views of one item_levels layout, looked up once here so binding does not search
     * for them again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private final ProgressBar progressBar;
        private final LinearLayout linearLayout;
        private final TextView textViewLvl;
        private final TextView textViewStars;
        private final TextView textViewPercentage;
        private final TextView textViewTrueLogo;
        private final RelativeLayout relativeLayout;
        private final ImageView imageView;


        ViewHolder(View itemView)
        {
            super(itemView);
            progressBar = itemView.findViewById(R.id.ItemLvlprogressBar);
            linearLayout = itemView.findViewById(R.id.linearLayoutItemLVL);
            textViewLvl = itemView.findViewById(R.id.textViewItemLvl);
            textViewStars = itemView.findViewById(R.id.textViewItemLvlStars);
            textViewPercentage = itemView.findViewById(R.id.textViewPourcentageItemLvl);
            textViewTrueLogo = itemView.findViewById(R.id.textViewTrueLogoItemLvl);
            relativeLayout = itemView.findViewById(R.id.relativeLayout_item_levels);
            imageView = itemView.findViewById(R.id.imageView_lock);
        }
    }

}
