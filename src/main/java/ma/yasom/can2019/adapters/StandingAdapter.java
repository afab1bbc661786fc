/*
 * Fills RecyclerView rows of a group standings table from a list of GroupStanding entries, one row
 * per entry in list order. onCreateViewHolder inflates custom_standing_item, and the ViewHolder
 * looks up its image and eight text views once per inflated row. onBindViewHolder then copies the
 * entry's counters into those views and loads the flag through Glide from the image id that
 * SharedPreferencesUtility keeps for the team id. It takes the team name from a string resource or
 * from a language-specific lookup.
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
import java.util.Locale;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.GroupStanding;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class StandingAdapter extends RecyclerView.Adapter<StandingAdapter.ViewHolder> {
    /**
     * Backing list, kept by reference rather than copied, so changes the caller makes show only
     * after it notifies the adapter; its size is the row count.
     */
    ArrayList<GroupStanding> arrStanding;
    Context mContext;

    public StandingAdapter(Context mContext, ArrayList<GroupStanding> arrStanding) {
        this.mContext = mContext;
        this.arrStanding = arrStanding;
    }

    @Override
    public StandingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_standing_item, parent, false);
        StandingAdapter.ViewHolder viewHolder = new StandingAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StandingAdapter.ViewHolder holder, final int position) {
        final SharedPreferencesUtility sharedPre = SharedPreferencesUtility.getInstance(mContext);
        final GroupStanding item = arrStanding.get(position);

        holder.txtOrdinary.setText(item.getOrdinary());
        holder.txtP.setText(item.getPlayed());
        holder.txtW.setText(item.getWon());
        holder.txtD.setText(item.getDraw());
        holder.txtL.setText(item.getLose());
        holder.txtGF.setText(item.getGf());
        holder.txtPts.setText(item.getPoint());
        // Selecting the team label lets it scroll as a marquee when its layout enables that, so
        // long names are not cut off.
        holder.txtTeam.setSelected(true);
        // The flag is loaded again on every bind so a recycled row never keeps the previous team's
        // image; flag_noname is shown when the load fails.
        Glide.with(mContext).load(sharedPre.getTeameImageId(item.getId())).error(R.drawable.flag_noname).into(holder.imgTeam);

        // A positive resource id means the name exists as a bundled string; otherwise the stored
        // name is looked up through SharedPreferencesUtility with the device language code, such
        // as "fr".
        if (item.getIdNameString()>0){
            holder.txtTeam.setText(mContext.getResources().getString(item.getIdNameString()));
        }else {
            holder.txtTeam.setText(sharedPre.getTeamNameByLanguage(item.getName(), Locale.getDefault().getLanguage()));
        }
    }

    @Override
    public int getItemCount() {
        return arrStanding.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTeam;
        TextViewRobotoRegular txtOrdinary, txtTeam, txtP, txtW, txtD, txtL, txtGF, txtPts;

        public ViewHolder(View itemView) {
            super(itemView);
            imgTeam = (ImageView) itemView.findViewById(R.id.imgTeamStandingItem);
            txtOrdinary = (TextViewRobotoRegular) itemView.findViewById(R.id.txtOrdinaryStandingItem);
            txtTeam = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeamStandingItem);
            txtP = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayedStandingItem);
            txtW = (TextViewRobotoRegular) itemView.findViewById(R.id.txtWonStandingItem);
            txtD = (TextViewRobotoRegular) itemView.findViewById(R.id.txtDrawStandingItem);
            txtL = (TextViewRobotoRegular) itemView.findViewById(R.id.txtLostStandingItem);
            txtGF = (TextViewRobotoRegular) itemView.findViewById(R.id.txtGFStandingItem);
            txtPts = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPointStandingItem);
        }
    }
}
