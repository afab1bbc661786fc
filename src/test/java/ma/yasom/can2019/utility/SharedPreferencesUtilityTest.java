package ma.yasom.can2019.utility;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.object.Team;

/** Rules of SharedPreferencesUtility: team list, opening time, version check, record lookups. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilityTest {
    private final SharedPreferencesUtility prefs = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());

    @Test
    public void teamListFromBuiltInArraysUnlessAServerListIsStored() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> teams = new ArrayList<>();
        for (Team team : prefs.getListTeam()) {
            teams.add(team.getId() + " " + team.getTeamCode() + " " + team.getName());
            assertTrue(res.getResourceEntryName(prefs.getTeameImageId(team.getId())).startsWith("ic_" + team.getId() + "_"));
        }
        assertEquals(List.of("1 ALG Algeria", "2 ANG Angola", "3 BEN Benin", "5 BDI Burundi", "6 CMR Cameroon",
                "8 COD Congo DR", "9 CIV Ivory Coast", "10 EGY Egypt", "40 GUI Guinea", "14 GHA Ghana", "15 KEN Kenya",
                "19 MAD Madagascar", "20 MLI Mali", "21 MTN Mauritania", "22 MAR Morocco", "24 NAM Namibia",
                "26 NIG Nigeria", "28 SEN Senegal", "29 RSA South Africa", "31 TAN Tanzania", "33 TUN Tunisia",
                "35 ZIM Zimbabwe", "39 UGA Uganda", "11 GNB Guinea Bissau"), teams);

        prefs.setListTeamFromServer(new ArrayList<>());
        assertEquals(24, prefs.getListTeam().size());
        prefs.setListTeamFromServer(new ArrayList<>(List.of(new Team("14", "Ghana", "GHA", null))));
        assertEquals("Ghana", prefs.getListTeam().get(0).getName());
        assertEquals(1, prefs.getListTeam().size());
    }

    @Test
    public void openingTimeFallsBackWhenUnsetOrZero() {
        assertEquals(Constant.timeCountDown, prefs.getOpeningCeremonyTime());
        prefs.setOpeningCeremonyTime(0);
        assertEquals(Constant.timeCountDown, prefs.getOpeningCeremonyTime());
        prefs.setOpeningCeremonyTime(1561161600L);
        assertEquals(1561161600L, prefs.getOpeningCeremonyTime());
    }

    @Test
    public void newVersionUntilTheInstalledOneIsRecorded() {
        assertTrue(prefs.checkNewVersion());
        prefs.putVersionName();
        assertFalse(prefs.checkNewVersion());
    }

    @Test
    public void recordFlagsCodesAndNames() {
        assertEquals(R.drawable.ic_10_egypt, SharedPreferencesUtility.getRecordImg(1));
        assertEquals("EGY", SharedPreferencesUtility.getRecordTeamCode(1));
        assertEquals(R.drawable.ic_40_ethiopia, SharedPreferencesUtility.getRecordImg(14));
        assertEquals("ETH", SharedPreferencesUtility.getRecordTeamCode(14));
        assertEquals("Maroc", SharedPreferencesUtility.getTeamRecordByLanguage("Morocco", "fr"));
        assertEquals("Costa de Marfil", SharedPreferencesUtility.getTeamRecordByLanguage("Ivory Coast", "es"));
        assertEquals("Guinée", prefs.getTeamNameByLanguage("Guinea", "fr"));
        assertEquals("Guinée Bissau", prefs.getTeamNameByLanguage("Guinea Bissau", "fr"));
    }
}
