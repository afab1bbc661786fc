/*
 * Maps each cursor row to just its match id string, for callers that need only the ids.
 */
package ma.yasom.can2019.database.mapper;

import android.database.Cursor;

import ma.yasom.can2019.config.DatabaseConfig;
import ma.yasom.can2019.database.CursorParseUtility;
import ma.yasom.can2019.database.IRowMapper;

public class IdAlarmMatchMaper implements IRowMapper<String> {
    @Override
    public String mapRow(Cursor cursor, int rowNum) {
        return CursorParseUtility.getString(cursor, DatabaseConfig.KEY_MATCH_ID);
    }
}
