/*
 * Supplies group rows to an AdapterView such as a dialog list, reusing each recycled row's views
 * through a ViewHolder stored in the row's tag. Every row shows the same group icon next to the
 * group's name.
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

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class GroupDialogAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mActivity;
    private ArrayList<Group> arrGroup;
    int selectRow = -1;
    public GroupDialogAdapter(ArrayList<Group> aGroup, Activity aActivity) {
        arrGroup = aGroup;
        mActivity = aActivity;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrGroup.size();
    }

    @Override
    public Object getItem(int i) {
        return arrGroup.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so a row can be told apart only by its position through
        // getItem.
        return 0;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        ViewHolder holder;
        View rowView = vi;

        // A null vi means there is no row to recycle: the layout is inflated, its views are looked
        // up once and stored as the tag, and a reused row gets them back from the tag without
        // another lookup.
        if (vi == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.cusom_item_group_dialog, null);
            holder.tvGroupItem = (TextViewRobotoRegular) rowView.findViewById(R.id.txtTitleSettingItem);
            holder.imgFlag = (ImageView) rowView.findViewById(R.id.imgSettingIcon);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        Group group = arrGroup.get(position);

        if(group != null) {
            // The icon is the fixed grp drawable for every group; flag_noname appears only if that
            // resource fails to load.
            Glide.with(mActivity).load(R.drawable.grp).error(R.drawable.flag_noname).into(holder.imgFlag);
            holder.tvGroupItem.setText(group.getGroupName());
        }
        return rowView;
    }

    class ViewHolder {
        TextViewRobotoRegular tvGroupItem;
        ImageView imgFlag;
        LinearLayout layoutRowSpinner;
    }
}
