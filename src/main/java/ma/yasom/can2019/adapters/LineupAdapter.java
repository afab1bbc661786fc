/*
 * Shows two team lineups side by side in one RecyclerView, with row i pairing each team's i-th
 * player and that player's position. The row count follows the longer lineup, and the shorter side
 * is left blank on the extra rows.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Lineup;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.ViewHolder> {

    Context mContext;
    ArrayList<Lineup> arrLineupTeamA = null;
    ArrayList<Lineup> arrLineupTeamB = null;

    /**
     * Both lists are kept as passed and must be non-null, since getItemCount and onBindViewHolder
     * read their sizes.
     */
    public LineupAdapter(Context aContext, ArrayList<Lineup> alineupTeam1,ArrayList<Lineup> alineupTeam2) {
        mContext = aContext;
        arrLineupTeamA= alineupTeam1;
        arrLineupTeamB= alineupTeam2;
    }

    @Override
    public int getItemCount() {
        int size;
        // The row count is the larger size: with 11 and 9 players it is 11, so no player of either
        // team is cut off.
        if(arrLineupTeamA.size() > arrLineupTeamB.size()) {
            size = arrLineupTeamA.size();
        }else {
            size = arrLineupTeamB.size();
        }
        return size;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // gérer team 1
        if(i < arrLineupTeamA.size()) {
            // Rows past the end of this team's lineup skip this block, because get would throw for
            // such an index, and are blanked, since a recycled holder may hold another row.
            Lineup l1 = arrLineupTeamA.get(i);
            viewHolder.txtPosTeam1.setText(l1.getPossition());
            viewHolder.txtPlayerTeam1.setText(l1.getName());
            // Selecting the text view is what lets a TextView with marquee ellipsizing scroll a
            // long name.
            viewHolder.txtPlayerTeam1.setSelected(true);
        } else {
            viewHolder.txtPosTeam1.setText("");
            viewHolder.txtPlayerTeam1.setText("");
        }

        // The same bound applies to team 2. With 11 versus 9 players, rows 9 and 10 skip this
        // block and are blank on that side.
        if(i < arrLineupTeamB.size()) {
            Lineup l2 = arrLineupTeamB.get(i);
            viewHolder.txtPosTeam2.setText(l2.getPossition());
            viewHolder.txtPlayerTeam2.setText(l2.getName());
            viewHolder.txtPlayerTeam2.setSelected(true);
        } else {
            viewHolder.txtPosTeam2.setText("");
            viewHolder.txtPlayerTeam2.setText("");
        }

    }

    @Override
    public LineupAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_lineup_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    /**
     * Holds one row's four text views, found once when the row is created so that binding needs no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextViewRobotoRegular txtPlayerTeam1;
        private TextViewRobotoRegular txtPlayerTeam2;
        private TextViewRobotoRegular txtPosTeam1;
        private TextViewRobotoRegular txtPosTeam2;

        public ViewHolder(View itemView) {

            super(itemView);

            txtPlayerTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam1LineupItem);
            txtPlayerTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam2LineupItem);

            txtPosTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPosPlayerTeam1LineupItem);
            txtPosTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPosPlayerTeam2LineupItem);


        }
    }
}
