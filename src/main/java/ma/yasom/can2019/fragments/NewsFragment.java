/*
 * Shows a pull-to-refresh list of news items fetched in two steps: a JSON request yields the
 * address of an RSS feed, and that feed is downloaded and parsed into News objects. onCreateView
 * sets the title, builds an empty list and adapter in initUI, schedules the first refresh, and
 * hooks the swipe gesture to the same refresh. Tapping a row opens that item's url in another app.
 * The list arr is created once per view in initUI and afterwards only cleared and refilled, and it
 * is read by the adapter, the click handler and the empty-text check.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.NewsAdapter;
import ma.yasom.can2019.interfaces.ItemRecycleViewTouchListener;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.network.HttpError;
import ma.yasom.can2019.network.HttpGet;
import ma.yasom.can2019.network.HttpListener;
import ma.yasom.can2019.object.News;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.XMLParserUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements ItemRecycleViewTouchListener {

    private Context mContext;
    private TextViewRobotoRegular txtNotData;
    private SwipeRefreshLayout srlNews;
    private NewsAdapter newsAdapter;
    private ArrayList<News> arr;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the refresh action while this screen is shown; findItem returns null if the menu
        // has no R.id.action_refresh, so the host must already have added that item.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getContext();
        View root = inflater.inflate(R.layout.frm_news, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[4]);
        // initUI must run before initData and initControl, because both use srlNews and the
        // adapter it creates.
        initUI(root);
        initData();
        initControl();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the empty-text and stops any spinner still running from an unfinished request.
        txtNotData.setVisibility(View.INVISIBLE);
        if (srlNews.isRefreshing()) {
            srlNews.setRefreshing(false);
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // position indexes arr directly, so it must match the adapter's row order.
        String url = arr.get(position).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    private void checkNoData() {
        // INVISIBLE rather than GONE keeps the text's space in the layout when rows exist.
        txtNotData.setVisibility(arr.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initControl() {
        srlNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initData() {
        // The Handler is created on the main thread, so refresh runs after the current main-thread
        // work, which includes returning the view from onCreateView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });

    }

    private void initUI(View root) {
        txtNotData = (TextViewRobotoRegular) root.findViewById(R.id.txtNotDataNews);
        RecyclerView rcvNews = (RecyclerView) root.findViewById(R.id.rcvNews);
        srlNews = (SwipeRefreshLayout) root.findViewById(R.id.srlNews);
        arr = new ArrayList<>();
        newsAdapter = new NewsAdapter(mContext, arr);
        newsAdapter.setItemClickListenner(this);
        rcvNews.setAdapter(newsAdapter);
        rcvNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        checkNoData();
        LinearLayout adView = (LinearLayout) root.findViewById(R.id.layout_adView);
        AdmobUtility.initBannerAdsOnActivity(getActivity(), adView, mContext);
    }

    private void refresh() {
        // With no network, no request is made: a toast is shown and any running spinner is
        // stopped.
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlNews.setRefreshing(true);
            // The empty-text is hidden while loading, then re-evaluated by checkNoData only after
            // a successful feed parse.
            txtNotData.setVisibility(View.INVISIBLE);

            ModelManager.getNews(mContext, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject obj = new JSONObject(response.toString());
                    // The feed address is read from the first response, so the second request
                    // depends on it.
                    String rssUrl = ParserUtility.parseUrlRss(obj);
                    new HttpGet(mContext, rssUrl, null, false, new HttpListener() {
                        @Override
                        public void onHttpResponse(Object response) {
                            XMLParserUtility xmlParserUtility = new XMLParserUtility();
                            // Clearing and refilling keeps the same list object that initUI handed
                            // to NewsAdapter, then the adapter is told to redraw.
                            arr.clear();
                            arr.addAll(xmlParserUtility.getListNews(response.toString()));
                            newsAdapter.notifyDataSetChanged();
                            srlNews.setRefreshing(false);
                            checkNoData();
                        }
                    }, new HttpError() {
                        @Override
                        public void onHttpError(VolleyError error) {
                            // A feed error keeps the previous rows and only stops the spinner;
                            // checkNoData is not called.
                            error.printStackTrace();
                            srlNews.setRefreshing(false);
                        }
                    });
                }

                @Override
                public void managerError(VolleyError error) {
                    // An error in the first request ends the same way, leaving the list as it was.
                    srlNews.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlNews.isRefreshing()) {
                srlNews.setRefreshing(false);
            }
        }
    }
}
