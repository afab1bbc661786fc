/*
 * Shows a 15-match knockout bracket. It fetches the match list through ModelManager, parses it
 * with ParserUtility into arr, and then fills score texts, score colours and flag images column by
 * column. onCreateView binds every view in initUI, then getData hides the bracket containers and
 * starts the request. The refresh menu action runs the same hide-request-fill path with the
 * request flag set to true. On success, showData posts four staged runnables that fill and reveal
 * the eight-match columns first, then the four-match, two-match and final containers. Each
 * runnable reads arr by fixed position, where index i holds match i+1.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Treemap;
import ma.yasom.can2019.widget.RoundedImageView;
import ma.yasom.can2019.widget.TextViewRobotoBold;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is assigned once in initUI and read only by the fill methods that showData
 * schedules. All of them are reached from onCreateView, so no field is read before the view
 * exists.
 */
public class TreemapFragment extends Fragment {

    /**
     * Captured in onCreateView from getContext and used for the Glide requests and the error
     * Toast, so it keeps the context of the attach that created the view.
     */
    private Context mContext;
    /**
     * The three colour fields hold resource ids, not colour values. Each is turned into a colour
     * with getResources().getColor only when applied, which needs the fragment attached. Finished
     * scores use the primary text colour, live ones blue, not-started ones red.
     */
    private final int COLOR_FINISHED = R.color.primary_text;
    private final int COLOR_LIVE = R.color.text_color_blue;
    private final int COLOR_NOT_START = R.color.red_custom;
    /**
     * Parsed matches in bracket order: indices 0–7 are matches 1–8, 8–11 are matches 9–12, 12–13
     * are matches 13–14, and 14 is the final. It is cleared and refilled on each applied response.
     * The fill methods read fixed indices, so a list shorter than 15 makes arr.get throw
     * IndexOutOfBoundsException inside a posted runnable. For example, setControlRound4 reads
     * indices 8 to 11.
     */
    private ArrayList<Treemap> arr = new ArrayList<>();
    /**
     * Score texts for the top half. A shows team 1 and B shows team 2, and the 8/4/2 prefix is the
     * size of the column. Matches 1–4, 9–10 and 13 sit here.
     */
    private TextViewRobotoBold txt8TeamTop_Match1_A, txt8TeamTop_Match1_B, txt8TeamTop_Match2_A, txt8TeamTop_Match2_B, txt8TeamTop_Match3_A, txt8TeamTop_Match3_B, txt8TeamTop_Match4_A, txt8TeamTop_Match4_B,
            txt4TeamTop_Match9_A, txt4TeamTop_Match9_B, txt4TeamTop_Match10_A, txt4TeamTop_Match10_B,
            txt2TeamTop_Match13_A, txt2TeamTop_Match13_B;
    /**
     * Bottom-half counterparts, holding matches 5–8, 11–12 and 14.
     */
    private TextViewRobotoBold txt8TeamBottom_Match5_A, txt8TeamBottom_Match5_B, txt8TeamBottom_Match6_A, txt8TeamBottom_Match6_B, txt8TeamBottom_Match7_A, txt8TeamBottom_Match7_B, txt8TeamBottom_Match8_A, txt8TeamBottom_Match8_B,
            txt4TeamBottom_Match11_A, txt4TeamBottom_Match11_B, txt4TeamBottom_Match12_A, txt4TeamBottom_Match12_B,
            txt2TeamBottom_Match14_A, txt2TeamBottom_Match14_B;
    private TextViewRobotoBold txt_Match15_A, txt_Match15_B;


    /**
     * Flag images mirror the score text fields one for one, with the same suffixes. Each is filled
     * by Glide from the matching team's image link.
     */
    private RoundedImageView img8TeamTop_Match1_A, img8TeamTop_Match1_B, img8TeamTop_Match2_A, img8TeamTop_Match2_B, img8TeamTop_Match3_A, img8TeamTop_Match3_B, img8TeamTop_Match4_A, img8TeamTop_Match4_B,
            img4TeamTop_Match9_A, img4TeamTop_Match9_B, img4TeamTop_Match10_A, img4TeamTop_Match10_B,
            img2TeamTop_Match13_A, img2TeamTop_Match13_B;
    private RoundedImageView img8TeamBottom_Match5_A, img8TeamBottom_Match5_B, img8TeamBottom_Match6_A, img8TeamBottom_Match6_B, img8TeamBottom_Match7_A, img8TeamBottom_Match7_B, img8TeamBottom_Match8_A, img8TeamBottom_Match8_B,
            img4TeamBottom_Match11_A, img4TeamBottom_Match11_B, img4TeamBottom_Match12_A, img4TeamBottom_Match12_B,
            img2TeamBottom_Match14_A, img2TeamBottom_Match14_B;
    private RoundedImageView imgMatch15_A, imgMatch15_B;

    /**
     * These containers are shown and hidden as whole columns. They are hidden before each request,
     * and showData makes each one visible only after its matches have been filled, so a
     * half-filled column is never shown.
     */
    private LinearLayout layout8TeamTop, layout8TeamBottom, layout4TeamTop, layout4TeamBottom,
            layout2TeamTop, layout2TeamBottom, layoutFinal;

    public TreemapFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters here: initUI must run before getData, because getData immediately changes
     * the visibility of layouts that initUI binds. setHasOptionsMenu makes the framework call
     * onCreateOptionsMenu. Because the request starts on every view creation, recreating the view
     * fetches the bracket again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frm_knockout, container, false);
        mContext = getContext();
        initUI(view);
        getData();
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed by the host or other fragments, so menu_main
        // is not listed twice when it is inflated again here.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh action does anything. The method returns true for any item, so every
        // selection is consumed here.
        if (item.getItemId() == R.id.action_refresh) {
            // The Handler uses the looper of the calling thread. Posting defers the refresh until
            // after this menu callback has returned.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refeashData();
                }
            });
        }

        return true;
    }

    /**
     * Hides all seven containers, requests the bracket with flag false, and on success replaces
     * arr and calls showData. It differs from refeashData only in that flag and in printing the
     * error before the attached check.
     */
    private void getData() {

        layout8TeamTop.setVisibility(View.INVISIBLE);
        layout8TeamBottom.setVisibility(View.INVISIBLE);
        layout4TeamTop.setVisibility(View.INVISIBLE);
        layout4TeamBottom.setVisibility(View.INVISIBLE);
        layout2TeamTop.setVisibility(View.INVISIBLE);
        layout2TeamBottom.setVisibility(View.INVISIBLE);
        layoutFinal.setVisibility(View.INVISIBLE);

        ModelManager.getTreemap(getContext(), false, new ModelManagerListener<Object>() {

            @Override
            public void managerSuccess(Object response) throws JSONException {
                // As in refeashData, a response that arrives after the fragment was detached is
                // dropped, since the parser and showData need it attached.
                if (!isAdded() || getContext() == null) {
                    return;
                }
                // Clearing before addAll keeps only the latest response. Without it, a second load
                // would append 15 more entries, while indices 0–14 would still point at the first
                // load's matches.
                arr.clear();

                // The response is turned back into a string and parsed as a JSONObject. A body
                // that is not a JSON object throws JSONException out of managerSuccess after the
                // clear, leaving arr empty and showData uncalled.
                JSONObject json = new JSONObject(response.toString());
                arr.addAll(ParserUtility.parserTreemap(json, getContext()));
                showData();

            }

            @Override
            public void managerError(VolleyError error) {
                // On error the failure is printed and, while attached, told in a message; the
                // bracket stays hidden.
                error.printStackTrace();
                if (isAdded()) {
                    Toast.makeText(mContext, getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Binds every container, text and image by id; each field is bound to the id with its own
     * name, except layoutFinal, which uses layoutFinalMatch. A cast throws ClassCastException if
     * the layout gives an id a different view type.
     */
    private void initUI(View v) {

        layout8TeamTop = (LinearLayout) v.findViewById(R.id.layout8TeamTop);
        layout8TeamBottom = (LinearLayout) v.findViewById(R.id.layout8TeamBottom);
        layout4TeamTop = (LinearLayout) v.findViewById(R.id.layout4TeamTop);
        layout4TeamBottom = (LinearLayout) v.findViewById(R.id.layout4TeamBottom);
        layout2TeamTop = (LinearLayout) v.findViewById(R.id.layout2TeamTop);
        layout2TeamBottom = (LinearLayout) v.findViewById(R.id.layout2TeamBottom);
        layoutFinal = (LinearLayout) v.findViewById(R.id.layoutFinalMatch);

        // 8.Team Top
        txt8TeamTop_Match1_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match1_A);
        txt8TeamTop_Match1_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match1_B);
        txt8TeamTop_Match2_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match2_A);
        txt8TeamTop_Match2_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match2_B);
        txt8TeamTop_Match3_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match3_A);
        txt8TeamTop_Match3_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match3_B);
        txt8TeamTop_Match4_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match4_A);
        txt8TeamTop_Match4_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match4_B);

        // 4.Team Top
        txt4TeamTop_Match9_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match9_A);
        txt4TeamTop_Match9_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match9_B);
        txt4TeamTop_Match10_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match10_A);
        txt4TeamTop_Match10_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match10_B);

        // 2.Team Top
        txt2TeamTop_Match13_A = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamTop_Match13_A);
        txt2TeamTop_Match13_B = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamTop_Match13_B);


        // 8.Team Bottom
        txt8TeamBottom_Match5_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match5_A);
        txt8TeamBottom_Match5_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match5_B);
        txt8TeamBottom_Match6_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match6_A);
        txt8TeamBottom_Match6_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match6_B);
        txt8TeamBottom_Match7_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match7_A);
        txt8TeamBottom_Match7_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match7_B);
        txt8TeamBottom_Match8_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match8_A);
        txt8TeamBottom_Match8_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match8_B);

        // 4.Team Bottom
        txt4TeamBottom_Match12_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match12_A);
        txt4TeamBottom_Match12_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match12_B);
        txt4TeamBottom_Match11_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match11_A);
        txt4TeamBottom_Match11_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match11_B);

        // 2.Team Bottom
        txt2TeamBottom_Match14_A = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamBottom_Match14_A);
        txt2TeamBottom_Match14_B = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamBottom_Match14_B);

        // Final Match
        txt_Match15_A = (TextViewRobotoBold) v.findViewById(R.id.txt_Match15_A);
        txt_Match15_B = (TextViewRobotoBold) v.findViewById(R.id.txt_Match15_B);

        // 8.Team Top
        img8TeamTop_Match1_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match1_A);
        img8TeamTop_Match1_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match1_B);
        img8TeamTop_Match2_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match2_A);
        img8TeamTop_Match2_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match2_B);
        img8TeamTop_Match3_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match3_A);
        img8TeamTop_Match3_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match3_B);
        img8TeamTop_Match4_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match4_A);
        img8TeamTop_Match4_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match4_B);

        // 4.Team Top
        img4TeamTop_Match9_A = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match9_A);
        img4TeamTop_Match9_B = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match9_B);
        img4TeamTop_Match10_A = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match10_A);
        img4TeamTop_Match10_B = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match10_B);

        // 2.Team Top
        img2TeamTop_Match13_A = (RoundedImageView) v.findViewById(R.id.img2TeamTop_Match13_A);
        img2TeamTop_Match13_B = (RoundedImageView) v.findViewById(R.id.img2TeamTop_Match13_B);


        // 8.Team Bottom
        img8TeamBottom_Match5_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match5_A);
        img8TeamBottom_Match5_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match5_B);
        img8TeamBottom_Match6_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match6_A);
        img8TeamBottom_Match6_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match6_B);
        img8TeamBottom_Match7_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match7_A);
        img8TeamBottom_Match7_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match7_B);
        img8TeamBottom_Match8_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match8_A);
        img8TeamBottom_Match8_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match8_B);

        // 4.Team Bottom
        img4TeamBottom_Match11_A = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match11_A);
        img4TeamBottom_Match11_B = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match11_B);
        img4TeamBottom_Match12_A = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match12_A);
        img4TeamBottom_Match12_B = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match12_B);

        // 2.Team Bottom
        img2TeamBottom_Match14_A = (RoundedImageView) v.findViewById(R.id.img2TeamBottom_Match14_A);
        img2TeamBottom_Match14_B = (RoundedImageView) v.findViewById(R.id.img2TeamBottom_Match14_B);

        // Final Match
        imgMatch15_A = (RoundedImageView) v.findViewById(R.id.imgMatch15_A);
        imgMatch15_B = (RoundedImageView) v.findViewById(R.id.imgMatch15_B);


        // Increments the shared static Constant.dateEntree once for each view creation, since
        // initUI runs once per onCreateView. A refresh does not change it.
        Constant.dateEntree += 1;
    }


    /**
     * Runs the same hide, request and fill steps as getData, but passes true as the second
     * argument to ModelManager.getTreemap.
     */
    private void refeashData() {
        layout8TeamTop.setVisibility(View.INVISIBLE);
        layout8TeamBottom.setVisibility(View.INVISIBLE);
        layout4TeamTop.setVisibility(View.INVISIBLE);
        layout4TeamBottom.setVisibility(View.INVISIBLE);
        layout2TeamTop.setVisibility(View.INVISIBLE);
        layout2TeamBottom.setVisibility(View.INVISIBLE);
        layoutFinal.setVisibility(View.INVISIBLE);

        ModelManager.getTreemap(getContext(), true, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object response) throws JSONException {

                // When the fragment is detached or has no context, the response is dropped. arr
                // then keeps its previous contents while the containers hidden above stay hidden.
                if (isAdded() && getContext() != null) {
                    arr.clear();

                    JSONObject json = new JSONObject(response.toString());
                    arr.addAll(ParserUtility.parserTreemap(json, getContext()));
                    showData();
                }

            }

            @Override
            public void managerError(VolleyError error) {
                // Errors are printed and told in a message only while the fragment is attached.
                // The bracket stays hidden either way.
                if (isAdded()) {
                    error.printStackTrace();
                    Toast.makeText(mContext, getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * Fills the final from index 14 (match 15). It sets both score texts, colours them by status,
     * and loads both flags, in the same steps the other fill methods use for each match.
     */
    private void setControlFinalMatch() {
        // Final Match
        int FinalMatchPos = 14;
        Treemap m = arr.get(FinalMatchPos);
        txt_Match15_A.setText(m.getScoreTeam1());
        txt_Match15_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(imgMatch15_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(imgMatch15_B);


    }

    /**
     * Fills the two-match column from index 12 (match 13, top half) and index 13 (match 14, bottom
     * half), one block per match.
     */
    private void setControlRound2() {
        //2.Team "Row 1" : Match 13
        int match13Position = 12;
        Treemap match13 = arr.get(match13Position);
        txt2TeamTop_Match13_A.setText(match13.getScoreTeam1());
        txt2TeamTop_Match13_B.setText(match13.getScoreTeam2());

        // control Score color
        switch (match13.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(match13.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img2TeamTop_Match13_A);

        Glide.with(mContext).load(match13.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img2TeamTop_Match13_B);


        //2.Team "Row 2" : Match 14
        int match14Position = 13;
        Treemap match14 = arr.get(match14Position);
        txt2TeamBottom_Match14_A.setText(match14.getScoreTeam1());
        txt2TeamBottom_Match14_B.setText(match14.getScoreTeam2());

        // control Score color
        switch (match14.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(match14.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img2TeamBottom_Match14_A);

        Glide.with(mContext).load(match14.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img2TeamBottom_Match14_B);
    }

    /**
     * Fills the four-match column from indices 8 to 11. Matches 9 and 10 go to the top half and 11
     * and 12 to the bottom, reusing the local m for each.
     */
    private void setControlRound4() {

        //4.Team "Row 1" : Match 9
        int match9Position = 8;
        Treemap m = arr.get(match9Position);
        txt4TeamTop_Match9_A.setText(m.getScoreTeam1());
        txt4TeamTop_Match9_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img4TeamTop_Match9_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img4TeamTop_Match9_B);


        //4.Team "Row 2" : Match 10
        int match10Position = 9;
        // From here on, every read of m in this block refers to match 10, not match 9.
        m = arr.get(match10Position);
        txt4TeamTop_Match10_A.setText(m.getScoreTeam1());
        txt4TeamTop_Match10_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img4TeamTop_Match10_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img4TeamTop_Match10_B);

        //4.Team "Row 3" : Match 11
        int match11Position = 10;
        // Index 10 is the first bottom-half match of this column.
        m = arr.get(match11Position);
        txt4TeamBottom_Match11_A.setText(m.getScoreTeam1());
        txt4TeamBottom_Match11_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img4TeamBottom_Match11_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img4TeamBottom_Match11_B);

        //4.Team "Row 4" : Match 12
        int match12Position = 11;
        m = arr.get(match12Position);
        txt4TeamBottom_Match12_A.setText(m.getScoreTeam1());
        txt4TeamBottom_Match12_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img4TeamBottom_Match12_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img4TeamBottom_Match12_B);
    }

    /**
     * Fills the eight-match columns from indices 0 to 7. Indices 0–3 go to the top half and 4–7 to
     * the bottom. The labels call the top half Row 1 and the bottom half Row 2.
     */
    private void setControlRound8() {
        //8.Team "Row 1" : Match 1
        int match1Position = 0;
        Treemap m = arr.get(match1Position);
        txt8TeamTop_Match1_A.setText(m.getScoreTeam1());
        txt8TeamTop_Match1_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match1_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match1_B);


        //8.Team "Row 1" : Match 2
        int match2Position = 1;
        m = arr.get(match2Position);
        txt8TeamTop_Match2_A.setText(m.getScoreTeam1());
        txt8TeamTop_Match2_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match2_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match2_B);


        //8.Team "Row 1" : Match 3
        int match3Position = 2;
        m = arr.get(match3Position);
        txt8TeamTop_Match3_A.setText(m.getScoreTeam1());
        txt8TeamTop_Match3_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match3_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match3_B);

        //8.Team "Row 1" : Match 4
        int match4Position = 3;
        m = arr.get(match4Position);
        txt8TeamTop_Match4_A.setText(m.getScoreTeam1());
        txt8TeamTop_Match4_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match4_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamTop_Match4_B);

        //8.Team "Row 2" : Match 5
        int match5Position = 4;
        // Index 4 is the first bottom-half match, so it goes into the Match5 fields of
        // layout8TeamBottom.
        m = arr.get(match5Position);
        txt8TeamBottom_Match5_A.setText(m.getScoreTeam1());
        txt8TeamBottom_Match5_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match5_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match5_B);

        //8.Team "Row 2" : Match 6
        int match6Position = 5;
        m = arr.get(match6Position);
        txt8TeamBottom_Match6_A.setText(m.getScoreTeam1());
        txt8TeamBottom_Match6_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match6_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match6_B);

        //8.Team "Row 2" : Match 7
        int match7Position = 6;
        m = arr.get(match7Position);
        txt8TeamBottom_Match7_A.setText(m.getScoreTeam1());
        txt8TeamBottom_Match7_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match7_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match7_B);

        //8.Team "Row 2" : Match 8
        int match8Position = 7;
        // Index 7 is the last entry read by this method; the next-column indices start at 8 in
        // setControlRound4.
        m = arr.get(match8Position);
        txt8TeamBottom_Match8_A.setText(m.getScoreTeam1());
        txt8TeamBottom_Match8_B.setText(m.getScoreTeam2());

        // control Score color
        switch (m.getStatus()) {
            case Constant.STATUS_NOT_STARTED: {
                // NOT STARTED
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            }
            case Constant.STATUS_LIVING: {
                // live
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            }
            case Constant.STATUS_FINISHED: {
                // FINISHED
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
            }
            default:
                break;
        }

        // set imageView
        Glide.with(mContext).load(m.getLinkImageTeam1())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match8_A);

        Glide.with(mContext).load(m.getLinkImageTeam2())
                .error(R.drawable.flag_noname)
                .into(img8TeamBottom_Match8_B);

    }

    /**
     * Stages the reveal on the calling thread's looper. The eight-match columns are posted at
     * once, then the four-match columns at 200 ms, the two-match columns at 400 ms and the final
     * at 600 ms. If showData is called at time t, the final becomes visible at about t+600 ms.
     * Each runnable reads arr when it runs, not when it is posted.
     */
    private void showData() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A round still pending when the fragment is detached is dropped, since filling it
                // needs getResources.
                if (!isAdded()) return;
                // Filling runs before the containers are made visible, so a column appears with
                // its scores, colours and flag requests already set.
                setControlRound8();
                layout8TeamTop.setVisibility(View.VISIBLE);
                layout8TeamBottom.setVisibility(View.VISIBLE);
            }
        });

        // The delays are counted from this call, not from the previous stage, so the stages stay
        // 200 ms apart.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                setControlRound4();
                layout4TeamTop.setVisibility(View.VISIBLE);
                layout4TeamBottom.setVisibility(View.VISIBLE);

            }
        }, 200L); // 200 ms

        Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                setControlRound2();
                layout2TeamTop.setVisibility(View.VISIBLE);
                layout2TeamBottom.setVisibility(View.VISIBLE);
            }
        }, 400L);

        // The final stage fills index 14 and shows layoutFinal, the container initUI binds to
        // layoutFinalMatch.
        Handler handler4 = new Handler();
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                setControlFinalMatch();
                layoutFinal.setVisibility(View.VISIBLE);
            }
        }, 600L);

    }

}
