/*
 * Converts JSON responses from the server into the app's model objects (lineups, treemap entries,
 * matches, groups, standings, stadiums, scorers, records, timelines, teams) and into a few single
 * values such as a URL, a flag or a timestamp. Most parsers work the same way: they check that the
 * top-level "status" equals "SUCCESS", read the "data" member, and map each element to a new
 * object field by field. A null response or any other status gives an empty list, an empty object,
 * null or false. A JSONException stops the parse but is caught, so a list can come back holding
 * only the items read before the failure. All methods are static and share no state, so they can
 * be called in any order.
 */
package ma.yasom.can2019.modelmanager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.object.GroupStanding;
import ma.yasom.can2019.object.Lineup;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.object.Records;
import ma.yasom.can2019.object.Stadium;
import ma.yasom.can2019.object.Team;
import ma.yasom.can2019.object.Timeline;
import ma.yasom.can2019.object.TopScorer;
import ma.yasom.can2019.object.Treemap;
import ma.yasom.can2019.utility.DateTimeUtility;
import ma.yasom.can2019.utility.SharedPreferencesUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this class is used to parse data and get from it the needed informations
public class ParserUtility {

    /**
     * Returns one Lineup per element of "data", copying matchId, clubId, name, position and number
     * as strings. If element k lacks one of these keys, getString throws, the loop stops, and the
     * caller gets only elements 0 to k-1.
     */
    public static ArrayList<Lineup> parserLineup(JSONObject response) {
        ArrayList<Lineup> ourlineup = new ArrayList<Lineup>();
        if (response != null) {
            try {
                // getString throws if "status" is absent, and the catch below then returns the
                // empty list; the comparison is case-sensitive, so "success" is treated as a
                // failure.
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray listRanking = response.getJSONArray("data");
                    if (listRanking != null && listRanking.length() > 0) {


                        for (int i = 0; i < listRanking.length(); i++) {
                            JSONObject lineupObject = listRanking.getJSONObject(i);
                            Lineup lineup = new Lineup();
                            lineup.setMatchId(lineupObject.getString("matchId"));
                            lineup.setClubId((lineupObject.getString("clubId")));
                            lineup.setName(lineupObject.getString("name"));
                            lineup.setPossition(lineupObject.getString("position"));
                            lineup.setNumber(lineupObject.getString("number"));
                            ourlineup.add(lineup);
                        }
                    }

                }
            } catch (JSONException e) {
                // The error is only printed, so a caller cannot tell a failed parse from a
                // response with no lineups.
                e.printStackTrace();
            }
        }
        return ourlineup;
    }

    /**
     * Returns one Treemap entry per match in "data", with its status, both scores and both team
     * image links.
     */
    public static ArrayList<Treemap> parserTreemap(JSONObject response, Context context) {
        SharedPreferencesUtility sharedPreferencesUtility = new SharedPreferencesUtility(context);
        ArrayList<Treemap> listTreemap = new ArrayList<Treemap>();

        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray listRanking = response.getJSONArray("data");
                    if (listRanking != null && listRanking.length() > 0) {


                        for (int i = 0; i < listRanking.length(); i++) {
                            JSONObject obj = listRanking.getJSONObject(i);

                            Treemap obj1 = new Treemap();

                            String teamIdA = obj.getString("home");
                            String teamIdB = obj.getString("away");
                            String score1 = obj.getString("homeScore");
                            String score2 = obj.getString("awayScore");
                            // Blank scores and the literal text "null" (what a JSON null reads as
                            // through getString) both become "?". For example, homeScore " " gives
                            // "?", while "2" stays "2". Other parsers in this class pass scores
                            // through unchanged.
                            if (score1.trim().equals("") || score1.trim().equals("null")) {
                                score1 = "?";
                            }
                            if (score2.trim().equals("") || score2.trim().equals("null")) {
                                score2 = "?";
                            }

                            obj1.setStatus(obj.getString("status"));
                            obj1.setScoreTeam1(score1);
                            obj1.setScoreTeam2(score2);

                            // Both numeric image ids are set to 0; the team images come from the
                            // homeImage and awayImage links set next.
                            obj1.setIdImageTeam1(0);
                            obj1.setIdImageTeam2(0);

                            obj1.setLinkImageTeam1(obj.getString("homeImage"));
                            obj1.setLinkImageTeam2(obj.getString("awayImage"));

                            listTreemap.add(obj1);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listTreemap;

    }

    //return a list of our TopScorers
    //after calling our webmethod wich get us our topScorers json we parse it to get our Topscorers list,
    public static ArrayList<TopScorer> parserTopScorers(JSONObject response, Context context) {
        // Holds every scorer parsed before any error, in the order the server sent them; no
        // sorting is done here.
        ArrayList<TopScorer> listTopScorer = new ArrayList<TopScorer>();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray listRanking = response.getJSONArray("data");
                    if (listRanking != null && listRanking.length() > 0) {


                        for (int i = 0; i < listRanking.length(); i++) {
                            JSONObject rankingObject = listRanking.getJSONObject(i);

                            TopScorer item = new TopScorer();

                            // getInt accepts a JSON number or a numeric string such as "3"; any
                            // other value throws and ends the loop.
                            item.setOrdinarily(rankingObject.getInt("id"));
                            item.setPlayerName(rankingObject.getString("player"));
                            item.setScore(rankingObject.getString("goal"));

                            String name = rankingObject.getString("clubName");
                            String idTeam = rankingObject.getString("club");
                            String fifaCode = rankingObject.getString("fifaCode");

                            // Only id, code and name are filled. Each scorer gets its own Team
                            // instance, so two scorers from the same club hold separate Team
                            // objects.
                            Team team = new Team();
                            team.setId(idTeam);
                            team.setTeamCode(fifaCode);
                            team.setName(name);

                            item.setTeam(team);

                            listTopScorer.add(item);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listTopScorer;

    }

    //get the URL link of the RSS Feed, wich by calling api will give us a json instance that will need a parsing to extract the RSS Url
    public static String parseUrlRss(JSONObject response) {
        // Stays null when the response is null, the status is not SUCCESS, "data" is empty or
        // parsing fails, so callers must handle a null URL.
        String linkUrlRSS = null;
        try {
            if (response != null) {
                //We get the status as response
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    //we parse the data contnent as a Json Array, then we verify if not null then
                    // we extract the content (the link object in our case) of the first one json object
                    JSONArray list = response.getJSONArray("data");
                    if (list != null && list.length() > 0) {
                        // Only the first element's "rss" value is used; any later elements are
                        // ignored.
                        JSONObject linkUrl = list.getJSONObject(0);
                        linkUrlRSS = linkUrl.getString("rss");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return linkUrlRSS;
    }

    //checks whether the server response status is SUCCESS
    public static boolean isSuccess(Object obj){
        // The argument is turned back into JSON through toString(), so obj must not be null; a
        // null obj throws NullPointerException, which neither catch handles.
        JSONObject response;
        try {
            response = new JSONObject(obj.toString());

            if (response != null) {
                try {
                    // Only the envelope status is checked; "data" is not read at all.
                    String status = response.getString("status");
                    return status.equals("SUCCESS");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Reached when the text is not valid JSON or has no "status" key.
        return false;
    }

    /**
     * Reads "opening_ceremony_time" from the top level of the response, with no status check and
     * without looking under "data".
     */
    public static long getOpeningCeremonyTime(Object obj) {

        // Fallback value, returned when the text is not valid JSON or the key is missing or not
        // numeric.
        long ms = Constant.timeCountDown;
        JSONObject response;
        try {
            response = new JSONObject(obj.toString());

            if (response != null) {
                return  response.getLong("opening_ceremony_time");
            }


        } catch (JSONException e1) {
            // fall back to the default countdown
        }

        return ms;
    }
    //parsing information abouut dashboard
    public static ArrayList<Match> parserDashBoard(JSONObject response, Context context) {
        // Maps every element of "data" to a Match with id, time, status, stadium, raw scores, team
        // ids and names, minute and group. It copies the same fields as parserMatches, and the
        // scores are not replaced by placeholders.
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);

                            Match obj1 = new Match();
                            obj1.setId(dashBoard.getString("id"));
                            obj1.setTime(dashBoard.getString("time"));
                            obj1.setStatus(dashBoard.getString("status"));
                            obj1.setStadium(dashBoard.getString("stadium"));
                            obj1.setCore1(dashBoard.getString("homeScore"));
                            obj1.setCore2(dashBoard.getString("awayScore"));

                            String idA = dashBoard.getString("home");
                            String idB = dashBoard.getString("away");

                            obj1.setIdTeamA(idA);
                            obj1.setIdTeamB(idB);

                            obj1.setTeam1(dashBoard.getString("homeName"));
                            obj1.setTeam2(dashBoard.getString("awayName"));
                            obj1.setMinute(dashBoard.getString("minute"));
                            obj1.setGroupe(dashBoard.getString("group"));

                            list.add(obj1);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    //parsing information about details match status using server response and get us our Match object
    public static Match parserMatchDetail(JSONObject response, Context context) {
        // Always returns a Match, never null. On failure it is empty or partly filled, because the
        // setters run in order until the first missing key throws.
        Match obj1 = new Match();

        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    // Unlike the list parsers, "data" here is a single object, not an array.
                    JSONObject dashBoard = response.getJSONObject("data");

                    String idA = dashBoard.getString("home");
                    String idB = dashBoard.getString("away");

                    obj1.setIdTeamA(idA);
                    obj1.setIdTeamB(idB);
                    obj1.setId(dashBoard.getString("id"));
                    obj1.setTime(dashBoard.getString("time"));
                    obj1.setMinute(dashBoard.getString("minute"));
                    obj1.setStatus(dashBoard.getString("status"));
                    obj1.setStadium(dashBoard.getString("stadium"));
                    obj1.setTeam1(dashBoard.getString("homeName"));
                    obj1.setTeam2(dashBoard.getString("awayName"));
                    obj1.setCore1(dashBoard.getString("homeScore"));
                    obj1.setCore2(dashBoard.getString("awayScore"));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj1;
    }

    /**
     * Returns the standings rows whose "groupId" exactly matches idGroupe, in server order. A null
     * idGroupe matches nothing, so the result is an empty list.
     */
    public static ArrayList<GroupStanding> parserGroupStandingList(Object obj, String idGroupe) {
        ArrayList list = new ArrayList();
        JSONObject response;
        try {
            // The argument is turned back into JSON through toString(); a null obj throws
            // NullPointerException, which is not caught.
            response = new JSONObject(obj.toString());
            if (response != null) {
                try {
                    String status = response.getString("status");
                    if (status.equals("SUCCESS")) {
                        JSONArray listGroup = response.getJSONArray("data");
                        if (listGroup != null && listGroup.length() > 0) {

                            for (int i = 0; i < listGroup.length(); i++) {
                                JSONObject group = listGroup.getJSONObject(i);

                                // If a row has no "groupId", getString throws and the rows after
                                // it are not examined.
                                if (group.getString("groupId").equals(idGroupe)) {
                                    GroupStanding obj1 = new GroupStanding();
                                    obj1.setId(group.getString("id"));
                                    obj1.setName(group.getString("name"));
                                    obj1.setPlayed(group.getString("played"));
                                    obj1.setDraw(group.getString("draw"));
                                    obj1.setWon(group.getString("win"));
                                    obj1.setLose(group.getString("lose"));
                                    obj1.setGf(group.getString("gDiff"));
                                    obj1.setPoint(group.getString("point"));
                                    // The row's "position" is stored as given; the list is not
                                    // reordered by it.
                                    obj1.setOrdinary(group.getString("position"));

                                    list.add(obj1);
                                }

                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns true only when the envelope status is SUCCESS and the nested data "status" is
     * anything other than "0". For example, "1" gives true and "0" gives false. A missing key or
     * any exception gives false.
     */
    public static boolean parserStatusDeviceSetting(JSONObject response) {
        try {
            if (response != null) {
                String status = response.getString("status");

                if (status.equals("SUCCESS")) {
                    JSONObject setting = response.getJSONObject("data");
                    if (setting != null) {
                        // This is the device setting's own "status" inside "data", separate from
                        // the envelope status checked above.
                        return !setting.getString("status").equals("0");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the envelope status is SUCCESS. Unlike isSuccess, it takes an already-built
     * JSONObject, and a null response gives false.
     */
    public static boolean parserResultUpdateSetting(JSONObject response) {
        try {
            if (response != null) {
                String status = response.getString("status");
                return status.equals("SUCCESS");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns one Records item per element of "data", in server order.
     */
    public static ArrayList<Records> parserRecords(JSONObject response, Context context) {
        ArrayList listRecord = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray listRanking = response.getJSONArray("data");
                    if (listRanking != null && listRanking.length() > 0) {

                        new SharedPreferencesUtility(context);

                        for (int i = 0; i < listRanking.length(); i++) {
                            JSONObject rankingObject = listRanking.getJSONObject(i);

                            Records item = new Records();
                            // The ordinal comes from "id" and setId receives "img"; both go
                            // through getInt, so a non-numeric value ends the loop.
                            item.setOrdinarily(rankingObject.getInt("id"));
                            item.setPlayerName(rankingObject.getString("player"));
                            item.setScore(rankingObject.getString("goal"));
                            item.setId(rankingObject.getInt("img"));
                            listRecord.add(item);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return listRecord;
    }

    /**
     * Returns one Stadium per element of "data"; the capacity is kept as a string, exactly as the
     * server sends it in "capacite".
     */
    public static ArrayList<Stadium> parserStadium(JSONObject response, Context context) {
        ArrayList listStadium = new ArrayList();

        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray listRanking = response.getJSONArray("data");
                    if (listRanking != null && listRanking.length() > 0) {

                        SharedPreferencesUtility sharedPreferencesUtility = new SharedPreferencesUtility(context);

                        for (int i = 0; i < listRanking.length(); i++) {
                            JSONObject stadiumObject = listRanking.getJSONObject(i);

                            Stadium item = new Stadium();

                            // The same "id" value fills both the id and the image id, so these two
                            // fields always match for a parsed stadium.
                            item.setId(stadiumObject.getInt("id"));
                            item.setTitle(stadiumObject.getString("title"));
                            item.setDescription(stadiumObject.getString("description"));
                            item.setCapacite(stadiumObject.getString("capacite"));

                            item.setIdImageStatd(stadiumObject.getInt("id"));

                            listStadium.add(item);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listStadium;
    }

    //parsing the server response by treating the comma separated list of favorite team ids
    //(first character skipped), then we return those ids as array of strings
    public static String[] parserListTeamFavorite(JSONObject obj) {
        // An empty array, not null, is returned whenever the ids cannot be read.
        String[] t = new String[0];

        try {
            if (obj != null) {
                String status = obj.getString("status");

                if (status.equals("SUCCESS")) {
                    JSONObject data = obj.getJSONObject("data");

                    if (data != null) {
                        // Example: clubId ",3,7" becomes "3,7", which splits to ["3","7"]. An
                        // empty clubId makes substring(1) throw, the catch below handles it, and
                        // the empty array is returned. A one-character clubId leaves listStr
                        // empty, which also gives the empty array.
                        String listStr = data.getString("clubId").substring(1);
                        if (listStr.length() > 0) {
                            // split keeps empty items in the middle but drops trailing ones:
                            // "3,,7" gives ["3","","7"], while "3,7," gives ["3","7"].
                            String[] result = listStr.split(",");

                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    //parsing server response by extracting the json of list of teams wich will be treated to get team objects
    public static ArrayList<Team> parserListTeam(JSONObject response) {
        // Returns one Team per element of "data", filled with id, fifaCode and name.
        ArrayList listTeam = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list = response.getJSONArray("data");
                    if (list != null && list.length() > 0) {

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject team = list.getJSONObject(i);
                            Team teamObj = new Team();
                            teamObj.setId(team.getString("id"));
                            teamObj.setTeamCode(team.getString("fifaCode"));
                            teamObj.setName(team.getString("name"));
                            listTeam.add(teamObj);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return listTeam;
    }
    //LISTE OF GROUPES
    //get us a list of some groups with every group data within a simple json object
    public static ArrayList<Group> parserGroupsList(JSONObject response, Context context) {
        // Reads only each group's id and name, not its teams; parserGroups also fills the team
        // slots.
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {

                            JSONObject dashBoard = list2.getJSONObject(i);
                            Group group = new Group();
                            group.setId(dashBoard.getString("id"));
                            group.setGroupName(dashBoard.getString("name"));
                            list.add(group);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logs the count at error level on every call, including 0 after a failed parse.
        Log.e("nbre retourné grp", list.size() + "");
        return list;
    }

    // USED FOR GETTING THE LISTE OF OUR GROUPES, can use parserGroupsList method
    public static ArrayList<Group> parserGroups(JSONObject response, Context context) {
        // Returns one Group per element of "data". Each group's "team" array fills up to four team
        // slots by position.
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {

                            JSONObject dashBoard = list2.getJSONObject(i);
                            Group group = new Group();
                            group.setId(dashBoard.getString("id"));
                            group.setGroupName(dashBoard.getString("name"));
                            // getJSONArray throws when "team" is missing, so the current group is
                            // not added and the groups after it are not parsed.
                            JSONArray team = dashBoard.getJSONArray("team");
                            if (team != null && team.length() > 0) {
                                for (int j = 0; j < team.length(); j++) {
                                    JSONObject team1 = team.getJSONObject(j);

                                    String nameTeam = team1.getString("clubName");
                                    Team teamObj = new Team();
                                    teamObj.setId(team1.getString("clubId"));
                                    teamObj.setTeamCode(team1.getString("fifaCode"));
                                    teamObj.setTeamCode(team1.getString("fifaCode"));
                                    teamObj.setName(nameTeam);
                                    // The slot is chosen by the team's index in the array: index 0
                                    // fills slot 1 and index 3 fills slot 4. A fifth or later team
                                    // hits default and is dropped, and with fewer than four teams
                                    // the remaining slots are left as the Group constructor set
                                    // them.
                                    switch (j) {
                                        case 0:
                                            group.setTeam1(teamObj);
                                            break;
                                        case 1:
                                            group.setTeam2(teamObj);
                                            break;
                                        case 2:
                                            group.setTeam3(teamObj);
                                            break;
                                        case 3:
                                            group.setTeam4(teamObj);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }

                            list.add(group);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
//MATHCHES SECTION PARSING
    //here we parse server response to get a list of all matches, the methods below filter them by today, fixture, history or next days
    public static ArrayList<Match> parserMatches(JSONObject response, Context context) {
        // Returns every match in "data" without any filter; the methods that follow apply filters
        // to the same fields.
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);

                            Match obj1 = new Match();
                            obj1.setId(dashBoard.getString("id"));
                            obj1.setTime(dashBoard.getString("time"));
                            obj1.setStatus(dashBoard.getString("status"));
                            obj1.setStadium(dashBoard.getString("stadium"));
                            obj1.setCore1(dashBoard.getString("homeScore"));
                            obj1.setCore2(dashBoard.getString("awayScore"));

                            String idA = dashBoard.getString("home");
                            String idB = dashBoard.getString("away");

                            obj1.setIdTeamA(idA);
                            obj1.setIdTeamB(idB);

                            obj1.setTeam1(dashBoard.getString("homeName"));
                            obj1.setTeam2(dashBoard.getString("awayName"));
                            obj1.setMinute(dashBoard.getString("minute"));
                            obj1.setGroupe(dashBoard.getString("group"));

                            list.add(obj1);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Keeps only matches whose "time" DateTimeUtility.isToday accepts, with the same fields as
     * parserMatches.
     */
    public static ArrayList<Match> parserMatchesByToday(JSONObject response, Context context) {
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);
                            // Matches with an empty time are skipped before isToday is called, so
                            // it never receives "".
                            if (dashBoard.getString("time").length() > 0) {
                                if (DateTimeUtility.isToday(dashBoard.getString("time"))) {
                                    Match obj1 = new Match();
                                    obj1.setId(dashBoard.getString("id"));
                                    obj1.setTime(dashBoard.getString("time"));
                                    obj1.setStatus(dashBoard.getString("status"));
                                    obj1.setStadium(dashBoard.getString("stadium"));
                                    obj1.setCore1(dashBoard.getString("homeScore"));
                                    obj1.setCore2(dashBoard.getString("awayScore"));

                                    String idA = dashBoard.getString("home");
                                    String idB = dashBoard.getString("away");

                                    obj1.setIdTeamA(idA);
                                    obj1.setIdTeamB(idB);

                                    obj1.setTeam1(dashBoard.getString("homeName"));
                                    obj1.setTeam2(dashBoard.getString("awayName"));
                                    obj1.setMinute(dashBoard.getString("minute"));
                                    obj1.setGroupe(dashBoard.getString("group"));

                                    list.add(obj1);
                                }
                            }


                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Keeps only matches whose status equals Constant.STATUS_NOT_STARTED. The minute is not copied
     * here, unlike the other match parsers.
     */
    public static ArrayList<Match> parserMatchesByFixture(JSONObject response, Context context) {
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);
                            if (dashBoard.getString("status").equals(Constant.STATUS_NOT_STARTED)) {
                                Match obj1 = new Match();
                                obj1.setId(dashBoard.getString("id"));
                                obj1.setTime(dashBoard.getString("time"));
                                obj1.setStatus(dashBoard.getString("status"));
                                obj1.setStadium(dashBoard.getString("stadium"));
                                obj1.setCore1(dashBoard.getString("homeScore"));
                                obj1.setCore2(dashBoard.getString("awayScore"));

                                String idA = dashBoard.getString("home");
                                String idB = dashBoard.getString("away");

                                obj1.setIdTeamA(idA);
                                obj1.setIdTeamB(idB);

                                obj1.setTeam1(dashBoard.getString("homeName"));
                                obj1.setTeam2(dashBoard.getString("awayName"));
                                obj1.setGroupe(dashBoard.getString("group"));

                                list.add(obj1);
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Keeps only matches whose status equals Constant.STATUS_FINISHED, with all the fields
     * parserMatches copies.
     */
    public static ArrayList<Match> parserMatchesByHistory(JSONObject response, Context context) {
        ArrayList list = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);
                            if (dashBoard.getString("status").equals(Constant.STATUS_FINISHED)) {
                                Match obj1 = new Match();
                                obj1.setId(dashBoard.getString("id"));
                                obj1.setTime(dashBoard.getString("time"));
                                obj1.setStatus(dashBoard.getString("status"));
                                obj1.setStadium(dashBoard.getString("stadium"));
                                obj1.setCore1(dashBoard.getString("homeScore"));
                                obj1.setCore2(dashBoard.getString("awayScore"));

                                String idA = dashBoard.getString("home");
                                String idB = dashBoard.getString("away");

                                obj1.setIdTeamA(idA);
                                obj1.setIdTeamB(idB);

                                obj1.setTeam1(dashBoard.getString("homeName"));
                                obj1.setTeam2(dashBoard.getString("awayName"));
                                obj1.setMinute(dashBoard.getString("minute"));
                                obj1.setGroupe(dashBoard.getString("group"));

                                list.add(obj1);
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns matches that have not started and whose start falls strictly within the next seven
     * days. The group field is not set on these Match objects.
     */
    public static ArrayList<Match> parserNextMatches(JSONObject response, Context context) {
        ArrayList list = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        // timeNow is the current time in milliseconds; the server's "time" is read as seconds and
        // multiplied by 1000 before it is compared.
        Long timeNow = (calendar.getTime()).getTime();

        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, that is, seven days.
        Long timeAfterSevenDays = timeNow + 604800000;

        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list2 = response.getJSONArray("data");
                    if (list2 != null && list2.length() > 0) {


                        for (int i = 0; i < list2.length(); i++) {
                            JSONObject dashBoard = list2.getJSONObject(i);
                            if (dashBoard.getString("time").length() > 0) {
                                if (dashBoard.getString("status").equals(Constant.STATUS_NOT_STARTED)) {
                                    String time = dashBoard.getString("time");
                                    // Both bounds are exclusive. Example with timeNow 5,000,000:
                                    // time "5100" gives 5,100,000, which is inside the window and
                                    // included; time "600" gives 600,000, which is in the past and
                                    // excluded. A non-numeric time makes Long.parseLong throw
                                    // NumberFormatException, which the JSONException catch does
                                    // not handle, so it reaches the caller.
                                    if (timeNow < ((Long.parseLong(time)) * 1000) && timeAfterSevenDays > (Long.parseLong(time) * 1000)) {
                                        Match obj1 = new Match();
                                        obj1.setId(dashBoard.getString("id"));
                                        obj1.setTime(dashBoard.getString("time"));
                                        obj1.setStatus(dashBoard.getString("status"));
                                        obj1.setStadium(dashBoard.getString("stadium"));
                                        obj1.setCore1(dashBoard.getString("homeScore"));
                                        obj1.setCore2(dashBoard.getString("awayScore"));

                                        String idA = dashBoard.getString("home");
                                        String idB = dashBoard.getString("away");

                                        obj1.setIdTeamA(idA);
                                        obj1.setIdTeamB(idB);

                                        obj1.setTeam1(dashBoard.getString("homeName"));
                                        obj1.setTeam2(dashBoard.getString("awayName"));
                                        obj1.setMinute(dashBoard.getString("minute"));

                                        list.add(obj1);
                                    }


                                }
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    //parsing the timeline events of a match
    public static ArrayList<Timeline> parserTimelines(JSONObject response) {
        // Returns one Timeline per event in "data", in server order, each with club id, event
        // type, player and minute.
        ArrayList listTimeline = new ArrayList();
        if (response != null) {
            try {
                String status = response.getString("status");
                if (status.equals("SUCCESS")) {
                    JSONArray list = response.getJSONArray("data");
                    if (list != null && list.length() > 0) {


                        for (int i = 0; i < list.length(); i++) {
                            JSONObject timeline = list.getJSONObject(i);
                            Timeline item = new Timeline();
                            item.setIdTeam(timeline.getString("clubId"));
                            // The event type must be an integer string; Integer.parseInt throws
                            // NumberFormatException otherwise, and that is not caught here, so it
                            // propagates to the caller.
                            item.setEvent(Integer.parseInt(timeline.getString("type")));
                            item.setPlayer(timeline.getString("player"));
                            // The event's "minute" value is stored through setTime.
                            item.setTime(timeline.getString("minute"));

                            listTimeline.add(item);

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listTimeline;
    }
}
