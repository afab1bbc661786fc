/*
 * Binds scorer records to rows in a RecyclerView, each showing a rank, a player name in the device
 * language, a score, a team code and a team image. The name, image and team code come from static
 * lookups on SharedPreferencesUtility, and the image and team code are keyed by the record id.
 * Rows have no click handling.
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
import ma.yasom.can2019.object.Records;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Records> arr = null;
    private SharedPreferencesUtility sharedPre;

    public RecordsAdapter(Context mContext, ArrayList<Records> arr) {
        this.mContext = mContext;
        this.arr = arr;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, which the adapter holds by reference.
        return arr.size();
    }

    //BIND VIEW HOLDER
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Records records = arr.get(position);
        sharedPre = new SharedPreferencesUtility(mContext);

        // Selected state is what a TextView needs before it can marquee-scroll a long player name.
        holder.txtPlayerRecordsItem.setSelected(true);
        // The rank is turned into a String because setText with an int would be read as a string
        // resource id.
        holder.txtOrdinarilyRecordsItem.setText(Integer.toString(records.getOrdinarily()));
        // The player name is passed through a per-language lookup using the device's current
        // language code.
        holder.txtPlayerRecordsItem.setText(SharedPreferencesUtility.getTeamRecordByLanguage(records.getPlayerName(), Locale.getDefault().getLanguage()));
        holder.txtScoreRecordsItem.setText(records.getScore());
        // All four texts are reset to the secondary color on every bind.
        holder.txtOrdinarilyRecordsItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        holder.txtPlayerRecordsItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        holder.txtTeamCodeRecordsItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        holder.txtScoreRecordsItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        holder.txtTeamCodeRecordsItem.setText("TST");
        // no_image shows while the team image loads and stays if the load fails.
        Glide.with(mContext).load(SharedPreferencesUtility.getRecordImg(records.getId())).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(holder.imgTeam);
        // The team code is looked up by record id and replaces the text set a few lines above.
        holder.txtTeamCodeRecordsItem.setText(SharedPreferencesUtility.getRecordTeamCode(records.getId()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_records_item,
                parent, false);
        return new ViewHolder(v);
    }

    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTeam;
        private TextViewRobotoRegular txtTeamCodeRecordsItem, txtPlayerRecordsItem, txtOrdinarilyRecordsItem, txtScoreRecordsItem;
        public ViewHolder(View view) {
            super(view);
            imgTeam = (ImageView) view.findViewById(R.id.imgTeamRecordsItem);
            txtOrdinarilyRecordsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtOrdinarilyRecordsItem);
            txtTeamCodeRecordsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtTeamCodeRecordsItem);
            txtPlayerRecordsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtPlayerRecordsItem);
            txtScoreRecordsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtScoreRecordsItem);
        }
    }
}
