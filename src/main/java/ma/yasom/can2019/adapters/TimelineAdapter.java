/*
 * Binds a list of match events to timeline rows and puts each event on the home or away half. It
 * picks the side by comparing the event's club id with the first team's id. Rows are inflated from
 * custom_timeline_item, and the ViewHolder looks up its seven views once per row.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Timeline;
import ma.yasom.can2019.widget.TextViewRobotoBold;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

/**
 * One row per match event: the minute in the middle, the player and the event's icon on the side
 * of the team that made it (home for idTeamA, away otherwise).
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Timeline> arrTimeline;
    private String idTeamA;

    public TimelineAdapter(Context mContext, ArrayList<Timeline> arrTimeline, String idTeamA, String idTeamB) {
        this.mContext = mContext;
        this.arrTimeline = arrTimeline;
        this.idTeamA = idTeamA;
    }

    /**
     * Event types: 1 goal, 2 yellow card, 3 red card, 4 substitution.
     */
    private int getEventIcon(int event) {
        // Any code other than 2, 3 or 4 falls through to the goal icon, whether it is 1 or an
        // unknown value.
        switch (event) {
            case 2:
                return R.drawable.ic_yellow_card;
            case 3:
                return R.drawable.ic_red_card;
            case 4:
                return R.drawable.ic_substitution;
            default:
                return R.drawable.ic_goal;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.custom_timeline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Timeline timeline = arrTimeline.get(position);
        // getIdTeam() must not be null or equals throws. Any event whose club id differs from
        // idTeamA, including a null idTeamA, is drawn on the away side.
        boolean isHome = timeline.getIdTeam().equals(idTeamA);
        // Both halves are set on every bind because holders are recycled. A row last used for the
        // other side would otherwise keep its old visible half. INVISIBLE rather than GONE keeps
        // the hidden half's space, so the row's layout does not shift.
        holder.layoutHome.setVisibility(isHome ? View.VISIBLE : View.INVISIBLE);
        holder.layoutAway.setVisibility(isHome ? View.INVISIBLE : View.VISIBLE);
        (isHome ? holder.imgHome : holder.imgAway).setImageResource(getEventIcon(timeline.getEvent()));
        (isHome ? holder.txtPlayerHome : holder.txtPlayerAway).setText(timeline.getPlayer());
        // A prime is appended to the minute, so 45 is shown as 45'.
        holder.txtMinute.setText(timeline.getTime() + "'");
    }

    @Override
    public int getItemCount() {
        return arrTimeline.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutHome, layoutAway;
        private ImageView imgHome, imgAway;
        private TextViewRobotoRegular txtPlayerHome, txtPlayerAway;
        private TextViewRobotoBold txtMinute;

        public ViewHolder(View view) {
            super(view);
            layoutHome = (LinearLayout) view.findViewById(R.id.layoutHome);
            layoutAway = (LinearLayout) view.findViewById(R.id.layoutAway);
            imgHome = (ImageView) view.findViewById(R.id.imgHome);
            imgAway = (ImageView) view.findViewById(R.id.imgAway);
            txtPlayerHome = (TextViewRobotoRegular) view.findViewById(R.id.txtPlayerHome);
            txtPlayerAway = (TextViewRobotoRegular) view.findViewById(R.id.txtPlayerAway);
            txtMinute = (TextViewRobotoBold) view.findViewById(R.id.txtMinute);
        }
    }
}
