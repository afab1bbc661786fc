/*
 * Builds an AlarmMatch from the cursor's current row, reading each column by its DatabaseConfig
 * key, which reverses AlarmMatchBinder's encoding. The four alarm flags come back as booleans from
 * their stored text.
 */
package ma.yasom.can2019.database.mapper;

import android.database.Cursor;

import ma.yasom.can2019.config.DatabaseConfig;
import ma.yasom.can2019.database.CursorParseUtility;
import ma.yasom.can2019.database.IRowMapper;
import ma.yasom.can2019.object.AlarmMatch;

public class AlarmMatchMaper implements IRowMapper<AlarmMatch> {

    /**
     * Only the exact text 1 gives true; 0 or any other text, such as true, gives false.
     */
    private boolean convertToBoolean(String value) {
        return value.equals("1") ? true : false;
    }

    @Override
    public AlarmMatch mapRow(Cursor cursor, int numRow) {
        AlarmMatch match = new AlarmMatch();
        match.setMatchId(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_MATCH_ID));
        match.setMatchTitle(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_MATCH_TITLE));
        match.setTime(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_TIME));
        match.setOnTime(convertToBoolean((CursorParseUtility.getString(cursor, DatabaseConfig.KEY_ON_TIME))));
        match.setBefore30Min(convertToBoolean(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_30MIN_BEFORE)));
        match.setBefore60Min(convertToBoolean(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_60MIN_BEFORE)));
        match.setBefore120Min(convertToBoolean(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_120MIN_BEFORE)));
        return match;
    }
}
