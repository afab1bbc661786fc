/*
 * Feeds a list of Menu items into a RecyclerView as navigation drawer rows, each showing an icon
 * and a title, and gives the first row its own background color.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.object.Menu;
import ma.yasom.can2019.widget.TextViewRobotoMedium;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Menu> arrMenu = null;

    /**
     * The inflater is made once from the given context and reused for every row created; the list
     * is kept as passed, so it must not be null.
     */
    public DrawerAdapter(Context mContext, ArrayList<Menu> aMenu) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        arrMenu = aMenu;
    }

    @Override
    public int getItemCount() {
        return arrMenu.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        //get Item
        Menu menu = arrMenu.get(i);

        // Both branches set a color because holders are recycled: without the white reset, a
        // holder that once showed row 0 would keep the view2 background at another position.
        if(i == 0) {
            viewHolder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.view2));
        }else {
            viewHolder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        viewHolder.imgMenu.setImageResource(menu.getIcon());
        // Applied on every bind, so all icons share the same 54% opacity.
        viewHolder.imgMenu.setAlpha(0.54f);

        viewHolder.titleMenu.setText(menu.getTitle());
    }

    @Override
    public DrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's parameters are applied.
        View view = mInflater.inflate(R.layout.custom_navigation_drawer, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgMenu;
        private TextViewRobotoMedium titleMenu;
        private RelativeLayout layoutItem;

        public ViewHolder(View itemView) {

            super(itemView);

            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            titleMenu = (TextViewRobotoMedium) itemView.findViewById(R.id.titleMenu);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.containerItem);
        }
    }


}
