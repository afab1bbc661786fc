/*
 * Feeds ParserUtility hand-built JSON and checks what each parser returns. Only a status of
 * exactly SUCCESS is read. Lists stop at the first row that fails to parse. Standings keep one
 * group. Knockout scores without a value become "?". The opening time falls back to a fixed
 * default.
 */
package ma.yasom.can2019.modelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ma.yasom.can2019.object.GroupStanding;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.object.TopScorer;
import ma.yasom.can2019.object.Treemap;

/** Backend answers, successful or not, as the screens' parsers read them. */
@RunWith(RobolectricTestRunner.class)
public class ParserUtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps rows in a SUCCESS answer and strips the trailing comma that the row builders leave.
     * ok("") therefore gives an empty data array.
     */
    private static JSONObject ok(String data) throws Exception {
        return new JSONObject("{'status':'SUCCESS','data':[" + data.replaceAll(",$", "") + "]}");
    }

    /**
     * Builds one match row with the given id and status, always Egypt (10) against Zimbabwe (35).
     * It ends in a comma so rows can be concatenated.
     */
    private static String match(String id, String status) {
        return "{'id':'" + id + "','time':'1561147200','status':'" + status + "','stadium':'s','homeScore':'1','awayScore':'0',"
                + "'home':'10','away':'35','homeName':'Egypt','awayName':'Zimbabwe','minute':'','group':'Group A'},";
    }

    @Test
    public void onlyExactSuccessIsRead() throws Exception {
        assertTrue(ParserUtility.isSuccess("{'status':'SUCCESS'}"));
        // Case matters: lowercase success fails, and so do a missing status and text that is not
        // JSON.
        assertFalse(ParserUtility.isSuccess("{'status':'success'}"));
        assertFalse(ParserUtility.isSuccess("{'message':'x'}"));
        assertFalse(ParserUtility.isSuccess("<html>"));
        JSONObject error = new JSONObject("{'status':'ERROR','data':[" + match("1", "2") + "{'rss':'u'}]}");
        // An ERROR answer gives empty lists and no feed link, even though its data holds valid
        // rows.
        assertTrue(ParserUtility.parserMatches(error, context).isEmpty());
        assertTrue(ParserUtility.parserDashBoard(error, context).isEmpty());
        assertNull(ParserUtility.parseUrlRss(error));
        assertNull(ParserUtility.parseUrlRss(ok("")));
        // Only the first row's rss value is returned.
        assertEquals("http://h/rss.xml", ParserUtility.parseUrlRss(ok("{'rss':'http://h/rss.xml'},{'rss':'other'}")));
    }

    @Test
    public void listsKeepServerOrderUpToABadRow() throws Exception {
        // Row 3 lacks the other fields, so parsing stops there. Rows 1 and 2 are kept in server
        // order, and row 4 is dropped.
        List<Match> matches = ParserUtility.parserDashBoard(ok(match("1", "2") + match("2", "0") + "{'id':'3'}," + match("4", "1")), context);
        assertEquals(2, matches.size());
        assertEquals("Zimbabwe", matches.get(0).getTeam2());
        assertEquals("0", matches.get(1).getStatus());

        List<TopScorer> scorers = ParserUtility.parserTopScorers(ok("{'id':'1','player':'Odion Ighalo','goal':'3','clubName':'Nigeria','club':'26','fifaCode':'NIG'},"
                + "{'id':'x','player':'B','goal':'2','clubName':'','club':'1','fifaCode':'ALG'}"), context);
        // The second scorer has the non-numeric id x, and only the first scorer is kept.
        assertEquals(1, scorers.size());
        assertEquals("NIG", scorers.get(0).getTeam().getTeamCode());
    }

    @Test
    public void standingKeepsOnlyTheRequestedGroup() throws Exception {
        JSONObject rows = ok(row("1", "1") + row("2", "1") + row("10", "1") + row("1", "2"));
        // Groups are compared exactly, so group 10 does not count as group 1. The two group-1 rows
        // remain, and the second has position 2 as its ordinal and gDiff +3 as its goal figure.
        List<GroupStanding> standing = ParserUtility.parserGroupStandingList(rows, "1");
        assertEquals(2, standing.size());
        assertEquals("2", standing.get(1).getOrdinary());
        assertEquals("+3", standing.get(1).getGf());
        assertTrue(ParserUtility.parserGroupStandingList(rows, "3").isEmpty());
    }

    private static String row(String group, String position) {
        return "{'groupId':'" + group + "','id':'8','name':'T','played':'3','win':'1','draw':'0','lose':'2','gDiff':'+3','point':'3','position':'" + position + "'},";
    }

    @Test
    public void treeScoresWithoutValueAreQuestionMarks() throws Exception {
        String slot = "'home':'','away':'','status':'0','homeImage':'a','awayImage':'b'},";
        // Empty, blank and null scores all read as "?", while "0" is kept as a score.
        List<Treemap> tree = ParserUtility.parserTreemap(ok("{'homeScore':'','awayScore':' '," + slot + "{'homeScore':null,'awayScore':'0'," + slot), context);
        assertEquals("?", tree.get(0).getScoreTeam1());
        assertEquals("?", tree.get(0).getScoreTeam2());
        assertEquals("?", tree.get(1).getScoreTeam1());
        assertEquals("0", tree.get(1).getScoreTeam2());
    }

    @Test
    public void openingTimeFallsBackToTheDefault() {
        assertEquals(1561000000L, ParserUtility.getOpeningCeremonyTime("{'status':'SUCCESS','opening_ceremony_time':'1561000000'}"));
        // A missing field and text that is not JSON both give the default 1561075200.
        assertEquals(1561075200L, ParserUtility.getOpeningCeremonyTime("{'status':'SUCCESS'}"));
        assertEquals(1561075200L, ParserUtility.getOpeningCeremonyTime("not json"));
    }
}
