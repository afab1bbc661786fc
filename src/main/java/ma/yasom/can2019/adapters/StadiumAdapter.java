/*
 * Binds stadiums to cards in a RecyclerView, each showing a title, description, capacity and
 * picture. The picture is found through SharedPreferencesUtility.getStadiumImage by stadium id and
 * loaded with Glide. Cards have no click handling.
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
import ma.yasom.can2019.object.Stadium;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

@SuppressWarnings("ALL")
public class StadiumAdapter extends RecyclerView.Adapter<StadiumAdapter.ViewHolder>{
    private Context mConText;
    private ArrayList<Stadium> arrstad =null;
    private SharedPreferencesUtility sharedPre;

    public StadiumAdapter(Context mConText, ArrayList<Stadium> arrstad) {
        this.mConText = mConText;
        this.arrstad = arrstad;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, which the adapter holds by reference.
        return arrstad.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Stadium stadium = arrstad.get(position);
        sharedPre =  new SharedPreferencesUtility(mConText);

        holder.txtTitleStadItem.setText(stadium.getTitle());
        holder.txtDesStadItem.setText(stadium.getDescription());
        holder.txtCapStadItem.setText(stadium.getCapacite());
        // no_image shows while the stadium picture loads and stays if the load fails.
        Glide.with(mConText).load(SharedPreferencesUtility.getStadiumImage(stadium.getId())).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(holder.imgStadItem);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_stadium_card,
                parent, false);
        return new ViewHolder(v);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgStadItem;
        private TextViewRobotoRegular txtTitleStadItem, txtDesStadItem, txtCapStadItem;

        public  ViewHolder(View view) {
            super(view);
            imgStadItem = (ImageView) view.findViewById(R.id.imgStadItem);
            txtTitleStadItem = (TextViewRobotoRegular) view.findViewById(R.id.txtTitleStadItem);
            txtDesStadItem = (TextViewRobotoRegular) view.findViewById(R.id.txtDesStadItem);
            txtCapStadItem = (TextViewRobotoRegular) view.findViewById(R.id.txtCapStadItem);

        }
    }
}
