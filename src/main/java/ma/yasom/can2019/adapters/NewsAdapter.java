/*
 * Shows news items as cards in a RecyclerView. Each card has an image loaded by Glide from the
 * item's link, a title, an HTML-rendered description and a publication date. Taps go to an
 * ItemRecycleViewTouchListener set through setItemClickListenner, along with the card's layout
 * position.
 */
package ma.yasom.can2019.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.interfaces.ItemRecycleViewTouchListener;
import ma.yasom.can2019.object.News;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context mConText;
    private ItemRecycleViewTouchListener listener;

    private ArrayList<News> arrNews = null;

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which the adapter holds by
        // reference rather than copying.
        return arrNews.size();
    }

    public NewsAdapter(Context mContext, ArrayList<News> arr) {
        this.mConText = mContext;
        this.arrNews = arr;
    }

    //BIND VIEW HOLDER
    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, int position) {
        News news = arrNews.get(position);

        // Falls back to no_image when the image link fails to load.
        Glide.with(mConText).load(news.getLinkImg()).error(R.drawable.no_image).into(holder.imgNewsItem);
        holder.txtTitleNewsItem.setText(news.getTitle());
        // Html.fromHtml turns the description markup into styled text instead of showing the raw
        // tags.
        holder.txtDesNewsItem.setText(Html.fromHtml(news.getDescription()));
        holder.txtPubdateNewsItem.setText(news.getPubDate());
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_news_card, parent, false);
        return new ViewHolder(v);
    }

    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SelectableRoundedImageView imgNewsItem;
        private TextViewRobotoRegular txtTitleNewsItem, txtDesNewsItem, txtPubdateNewsItem;

        public ViewHolder(View view) {
            super(view);
            imgNewsItem = (SelectableRoundedImageView) view.findViewById(R.id.imgNewsItem);
            txtTitleNewsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtTitleNewsItem);
            txtDesNewsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtDesNewsItem);
            txtPubdateNewsItem = (TextViewRobotoRegular) view.findViewById(R.id.txtPubdateNewsItem);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before the first tap; the position passed is the
                    // holder's current layout position.
                    listener.recyclerViewListClicked(view, ViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    public void setItemClickListenner(ItemRecycleViewTouchListener listenner){
        this.listener = listenner;
    }

}
