/*
 * Shows groups as RecyclerView rows, each with a label built from the group name and four team
 * slots holding a code and a flag image. Glide loads each flag from an image id that
 * SharedPreferencesUtility returns for the team's id, and falls back to a placeholder flag when
 * the team is missing or its image fails to load. Taps go to the ItemRecycleViewTouchListener
 * given to setItemListenner, which receives the tapped row's position.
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
import ma.yasom.can2019.interfaces.ItemRecycleViewTouchListener;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoMedium;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    /**
     * Read at click time, so it can be set after rows exist, but it must be set before any tap
     * because the click handler calls it without a null check.
     */
    private ItemRecycleViewTouchListener listener;
    ArrayList<Group> arrGroup = null;
    Context mConText;

    public GroupAdapter(Context mContext, ArrayList<Group> aGroup) {
        mConText = mContext;
        arrGroup = aGroup;
    }

    @Override
    public int getItemCount() {
        return arrGroup.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        //get Item
        final Group group = arrGroup.get(i);
        if(group != null) {
            String grp = mConText.getResources().getString(R.string.group) + " ";

            // Takes the name's last character as the group letter: for "Group A" the trimmed
            // length is 7, so substring(6) gives "A" and the label becomes the R.string.group text
            // plus " A". The name must be non-null with at least one non-space character, or
            // substring gets -1 and throws.
            String letterGroup = group.getGroupName().substring(group.getGroupName().trim().length() - 1);
            grp += letterGroup;
            viewHolder.txtGroupName.setText(grp);

            // recoperer l'instence sharedpreferences
            SharedPreferencesUtility sharedPreferencesUtility = SharedPreferencesUtility.getInstance(mConText);

            // set team 1
            if(group.getTeam1() != null){
                // A present team shows its code and the flag stored under its id; error() shows
                // flag_noname if that image cannot be loaded.
                viewHolder.txtTeam1Code.setText(group.getTeam1().getTeamCode());
                Glide.with(mConText).load(sharedPreferencesUtility.getTeameImageId(group.getTeam1().getId())).error(R.drawable.flag_noname).into(viewHolder.imgFlagTeam1);
            }else{
                // An empty slot still writes both views, because a recycled holder may still show
                // another group's team; "?" and the placeholder flag mark it as unknown.
                viewHolder.txtTeam1Code.setText("?");
                Glide.with(mConText).load(R.drawable.flag_noname).into(viewHolder.imgFlagTeam1);
            }

            // set team 2
            if(group.getTeam2() != null){
                // Slots 2 to 4 follow the same rule as slot 1, each writing its code and flag on
                // both branches.
                viewHolder.txtTeam2Code.setText(group.getTeam2().getTeamCode());
                Glide.with(mConText).load(sharedPreferencesUtility.getTeameImageId(group.getTeam2().getId())).error(R.drawable.flag_noname).into(viewHolder.imgFlagTeam2);
            }else{
                viewHolder.txtTeam2Code.setText("?");
                Glide.with(mConText).load(R.drawable.flag_noname).into(viewHolder.imgFlagTeam2);
            }
            // set team 3
            if(group.getTeam3() != null){
                viewHolder.txtTeam3Code.setText(group.getTeam3().getTeamCode());
                Glide.with(mConText).load(sharedPreferencesUtility.getTeameImageId(group.getTeam3().getId())).error(R.drawable.flag_noname).into(viewHolder.imgFlagTeam3);
            }else{
                viewHolder.txtTeam3Code.setText("?");
                Glide.with(mConText).load(R.drawable.flag_noname).into(viewHolder.imgFlagTeam3);
            }
            // set team 4
            if(group.getTeam4() != null){
                viewHolder.txtTeam4Code.setText(group.getTeam4().getTeamCode());
                Glide.with(mConText).load(sharedPreferencesUtility.getTeameImageId(group.getTeam4().getId())).error(R.drawable.flag_noname).into(viewHolder.imgFlagTeam4);
            }else{
                viewHolder.txtTeam4Code.setText("?");
                Glide.with(mConText).load(R.drawable.flag_noname).into(viewHolder.imgFlagTeam4);
            }
        }
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_group_item, viewGroup, false);
        GroupAdapter.ViewHolder viewHolder = new GroupAdapter.ViewHolder(view);

        return viewHolder;
    }

    /**
     * Replaces any earlier listener; one listener serves all rows.
     */
    public void setItemListenner(ItemRecycleViewTouchListener listen) {
        this.listener = listen;
    }


    /**
     * An inner class rather than a static one, so its click handler can read the adapter's
     * listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgFlagTeam1;
        private ImageView imgFlagTeam2;
        private ImageView imgFlagTeam3;
        private ImageView imgFlagTeam4;
        private TextViewRobotoMedium txtGroupName;
        private TextViewRobotoRegular txtTeam1Code;
        private TextViewRobotoRegular txtTeam2Code;
        private TextViewRobotoRegular txtTeam3Code;
        private TextViewRobotoRegular txtTeam4Code;


        public ViewHolder(View itemView) {

            super(itemView);

            imgFlagTeam1 = (ImageView) itemView.findViewById(R.id.imgTeam1GroupItem);
            imgFlagTeam2 = (ImageView) itemView.findViewById(R.id.imgTeam2GroupItem);
            imgFlagTeam3 = (ImageView) itemView.findViewById(R.id.imgTeam3GroupItem);
            imgFlagTeam4 = (ImageView) itemView.findViewById(R.id.imgTeam4GroupItem);

            txtGroupName = (TextViewRobotoMedium) itemView.findViewById(R.id.txtGroupNameItem);
            txtTeam1Code = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeam1CodeGroupItem);
            txtTeam2Code = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeam2CodeGroupItem);
            txtTeam3Code = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeam3CodeGroupItem);
            txtTeam4Code = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTeam4CodeGroupItem);

            // set onClickListener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's position as currently laid out, so a tap
                    // maps to the row the user sees even while adapter updates are pending.
                    listener.recyclerViewListClicked(view,getLayoutPosition());
                }
            });
        }
    }
}
