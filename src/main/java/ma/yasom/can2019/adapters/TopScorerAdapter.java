/*
 * Fills RecyclerView rows of a top-scorers table from a list of TopScorer entries, one row per
 * entry in list order. The ViewHolder looks up the flag image and four text views once per
 * inflated row. onBindViewHolder writes rank, player name, score and team code, picks one color
 * for all four texts from the rank, and loads the team flag through Glide from the image id that
 * SharedPreferencesUtility stores. Every view is written on each bind, including empty text and a
 * fallback flag, so recycled rows carry nothing over.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.TopScorer;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class TopScorerAdapter extends RecyclerView.Adapter<TopScorerAdapter.ViewHolder> {
    /**
     * Backing list from the constructor; getItemCount reads its size, so it must not be null when
     * the RecyclerView asks for rows.
     */
    private ArrayList<TopScorer> arr = null;
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_top_scorer_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //Bind data
        final TopScorer item = arr.get(position);
        SharedPreferencesUtility sharedPre = SharedPreferencesUtility.getInstance(mContext);
        // Selecting the player label lets a marquee scroll long names when the layout enables it.
        holder.txtPlayerTopScoreItem.setSelected(true);
        // The rank is an int, so it is turned into text explicitly; setText(int) would treat it as
        // a resource id.
        holder.txtOrdinarilyTopScoreItem.setText(Integer.toString(item.getOrdinarily()));
        holder.txtPlayerTopScoreItem.setText(item.getPlayerName());
        holder.txtScoreTopScoreItem.setText(item.getScore());
        // The first three places are highlighted
        int color;
        // Example: ranks 1, 2 and 3 get red_custom, and rank 4 onward gets secondary_text; a rank
        // below 1 would also be red.
        if (item.getOrdinarily() < 4){
            color = R.color.red_custom;
        } else {
            color = R.color.secondary_text;
        }
        // The color is applied to every text view on each bind, so a recycled row from a top-three
        // entry does not stay red.
        holder.txtOrdinarilyTopScoreItem.setTextColor(mContext.getResources().getColor(color));
        holder.txtPlayerTopScoreItem.setTextColor(mContext.getResources().getColor(color));
        holder.txtTeamCodeTopScoreItem.setTextColor(mContext.getResources().getColor(color));
        holder.txtScoreTopScoreItem.setTextColor(mContext.getResources().getColor(color));
        // Without a team or code, the text is cleared, so a recycled row does not keep the
        // previous player's team code.
        if (item.getTeam() != null && item.getTeam().getTeamCode() != null) {
            holder.txtTeamCodeTopScoreItem.setText(item.getTeam().getTeamCode());
        } else {
            holder.txtTeamCodeTopScoreItem.setText("");
        }
        // Without a team, the flag_noname drawable is shown in place of a recycled row's image.
        if (item.getTeam() != null) {
            Glide.with(mContext).load(sharedPre.getTeameImageId(item.getTeam().getId())).error(R.drawable.flag_noname).into(holder.imgTeam);
        } else {
            Glide.with(mContext).load(R.drawable.flag_noname).into(holder.imgTeam);
        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        //declare views
        private ImageView imgTeam;
        private TextViewRobotoRegular txtOrdinarilyTopScoreItem, txtTeamCodeTopScoreItem, txtScoreTopScoreItem, txtPlayerTopScoreItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgTeam = (ImageView) itemView.findViewById(R.id.imgTeamTopScoreItem);
            txtOrdinarilyTopScoreItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtOrdinarilyTopScoreItem);
            txtTeamCodeTopScoreItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeamCodeTopScoreItem);
            txtPlayerTopScoreItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTopScoreItem);
            txtScoreTopScoreItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtScoreTopScoreItem);
        }
    }

    /**
     * Keeps the list by reference without copying it, so later changes appear only after the
     * caller notifies the adapter.
     */
    public TopScorerAdapter(Context context, ArrayList<TopScorer> mylist) {
        mContext = context;
        this.arr = mylist;
    }
}
