/*
 * Shows a checklist of teams, reports each tick or untick to a ChangeAllSettingListener, and keeps
 * a running count of ticked rows. onBindViewHolder draws the flag, name and checkbox state from a
 * TeamSettingObj. It also attaches a click listener that flips the object's checked flag, updates
 * the checkbox and calls syncTeamOption, which moves countChecked and forwards the team id with
 * the new state. The caller sets the starting count through setCountChecked. It must register the
 * listener with setAllSettingListener before any checkbox is clicked, because syncTeamOption calls
 * it without a null check.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.ChangeAllSettingListener;
import ma.yasom.can2019.object.TeamSettingObj;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class TeamSettingsAdapter extends RecyclerView.Adapter<TeamSettingsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<TeamSettingObj> arrSettingObj = new ArrayList<>();
    private ChangeAllSettingListener mCallback;
    /**
     * Number of ticked rows; it starts at 0 and is never recomputed from the list, so the caller
     * sets it to match the initial checked flags.
     */
    private int countChecked = 0;

    public int getCountChecked() {
        return countChecked;
    }

    public void setCountChecked(int countChecked) {
        this.countChecked = countChecked;
    }

    public TeamSettingsAdapter(Context context, ArrayList<TeamSettingObj> arr) {
        this.mContext = context;
        this.arrSettingObj = arr;
    }

    @Override
    public TeamSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_setting_item, parent, false);
        return new TeamSettingsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamSettingsAdapter.ViewHolder holder, final int position) {

        //Bind data
        final TeamSettingObj item = arrSettingObj.get(position);
        final SharedPreferencesUtility sharedPre = SharedPreferencesUtility.getInstance(mContext);

        Glide.with(mContext).load(sharedPre.getTeameImageId(item.getTeam().getId())).error(R.drawable.flag_noname).into(holder.imgIconSettingItem);
        // The checkbox is set from the model on every bind, since a recycled row's box would
        // otherwise keep the previous item's state.
        holder.chkboxSettingItem.setChecked(item.isChecked());
        holder.txtTitleSettingItem.setText(sharedPre.getTeamNameByLanguage(item.getTeam().getName(), Locale.getDefault().getLanguage()));

        holder.chkboxSettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the model, not the checkbox: a CheckBox toggles itself
                // before onClick runs. The setChecked calls below then make the view agree with
                // the model.
                if (item.isChecked()) {
                    syncTeamOption(arrSettingObj.get(position).getTeam().getId(), false);
                    arrSettingObj.get(position).setIsCheck(false);
                    holder.chkboxSettingItem.setChecked(false);
                } else {
                    syncTeamOption(arrSettingObj.get(position).getTeam().getId(), true);
                    arrSettingObj.get(position).setIsCheck(true);
                    holder.chkboxSettingItem.setChecked(true);
                }
            }
        });
    }

    private void syncTeamOption(String id, boolean ischecked) {
        if (ischecked) {
            // Clamps the count at the list size: with 5 teams and the count already at 5, another
            // tick leaves it at 5.
            if (countChecked < arrSettingObj.size()) {
                countChecked++;
            }
            mCallback.setAllListener(id, true);
        } else {
            // Clamps the count at zero: an untick when the count is 0 leaves it at 0.
            if (countChecked > 0) {
                countChecked--;
            }
            mCallback.setAllListener(id, false);
        }
    }

    @Override
    public int getItemCount() {
        return arrSettingObj.size();
    }

    public void setAllSettingListener(ChangeAllSettingListener callback) {
        this.mCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //declare views
        private ImageView imgIconSettingItem;
        private TextViewRobotoRegular txtTitleSettingItem;
        private CheckBox chkboxSettingItem;

        public ViewHolder(View itemView) {

            super(itemView);
            imgIconSettingItem = (ImageView) itemView.findViewById(R.id.imgSettingIcon);
            txtTitleSettingItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTitleSettingItem);
            chkboxSettingItem = (CheckBox) itemView.findViewById(R.id.chkboxSettingItem);
        }
    }
}
