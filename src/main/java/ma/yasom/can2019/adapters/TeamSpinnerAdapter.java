/*
 * Backs a Spinner of teams: getView draws the closed spinner's single label, and getDropDownView
 * draws each row of the open list. Both resolve a team's label the same way, using a string
 * resource from getIdNameString and falling back to the stored name when that lookup throws.
 * getView records the position it drew in selectRow, and getDropDownView uses that value to
 * highlight the matching row.
 */
package ma.yasom.can2019.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Team;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class TeamSpinnerAdapter extends BaseAdapter {
    /**
     * Position last drawn by getView, -1 until the first call; getDropDownView compares it to pick
     * the highlighted row.
     */
    int selectRow = -1;

    private Activity mActivity;
    private LayoutInflater inflater;
    private ArrayList<Team> arrTeam;

    public TeamSpinnerAdapter(ArrayList<Team> arrteam, Activity activity) {
        this.arrTeam = arrteam;
        this.mActivity = activity;
        inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, hence the
        // ViewHolder lint suppression.
        View view = inflater.inflate(R.layout.custom_text_spinner, parent, false);
        TextView tvTeamItem = (TextView) view.findViewById(R.id.lblTextContent);
        String str=null;
        try {
            // Resources.getString throws Resources.NotFoundException for an id with no string,
            // which sends control to the stored-name fallback.
            str = this.mActivity.getResources().getString(arrTeam.get(position).getIdNameString());
        } catch (Exception e) {
            str = arrTeam.get(position).getName();
            e.printStackTrace();
        }

        tvTeamItem.setText(str);
        // A Spinner calls getView for its selected item, so this value tracks the current
        // selection for the drop-down highlight.
        selectRow = position;
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_team_spinner_item, null);
            holder.tvTeamItem = (TextViewRobotoRegular) convertView.findViewById(R.id.tvTeamItem);
            holder.layoutRowSpinner = (LinearLayout) convertView.findViewById(R.id.layoutRowSpinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String str=null;
        try {
            str = this.mActivity.getResources().getString(arrTeam.get(position).getIdNameString());
        } catch (Exception e) {
            str = arrTeam.get(position).getName();
            e.printStackTrace();
        }

        if (str != null) {
            // Both branches set the background and the text color, so a recycled row never keeps
            // the other state's colors.
            if (selectRow == position) {
                holder.layoutRowSpinner.setBackgroundColor(mActivity.getResources().getColor(R.color.view2));
                holder.tvTeamItem.setTextColor(mActivity.getResources().getColor(R.color.primary_text));
            } else {
                holder.tvTeamItem.setTextColor(mActivity.getResources().getColor(R.color.secondary_text));
                holder.layoutRowSpinner.setBackgroundColor(Color.WHITE);
            }
            holder.tvTeamItem.setText(str);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layoutRowSpinner;
        TextViewRobotoRegular tvTeamItem;
    }
}
