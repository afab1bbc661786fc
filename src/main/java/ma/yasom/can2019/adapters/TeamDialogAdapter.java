/*
 * Supplies the rows of a list of teams, each showing a flag and a name in the device language.
 * getView reuses convertView and the ViewHolder kept in its tag, so each inflated row looks up its
 * two child views only once. The flag comes through Glide from the image id that
 * SharedPreferencesUtility stores for the team id, and the name comes from its language lookup.
 */
package ma.yasom.can2019.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Team;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class TeamDialogAdapter extends BaseAdapter {
    int selectRow = -1;

    private Activity mActivity;
    private LayoutInflater inflater;
    private ArrayList<Team> arrTeam;
    /**
     * Fetched once in the constructor and reused for every row.
     */
    SharedPreferencesUtility sharedPre;

    public TeamDialogAdapter(ArrayList<Team> arrteam, Activity activity) {
        this.arrTeam = arrteam;
        this.mActivity = activity;
        inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPre = SharedPreferencesUtility.getInstance(activity);
    }

    @Override
    public int getCount() {
        return arrTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return arrTeam.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cusom_item_team_dialog, null);
            holder.tvTeamItem = (TextViewRobotoRegular) convertView.findViewById(R.id.txtTitleSettingItem);
            holder.imgFlag = (ImageView) convertView.findViewById(R.id.imgSettingIcon);
            // Tagging the new row with its holder lets later calls that pass this convertView skip
            // the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Team item = arrTeam.get(position);
        // A null entry leaves the reused row showing whatever it last displayed.
        if (item != null) {
            Glide.with(mActivity).load(sharedPre.getTeameImageId(item.getId())).error(R.drawable.flag_noname).into(holder.imgFlag);
            holder.tvTeamItem.setText(sharedPre.getTeamNameByLanguage(item.getName(), Locale.getDefault().getLanguage()));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layoutRowSpinner;
        ImageView imgFlag;
        TextViewRobotoRegular tvTeamItem;
    }
}
