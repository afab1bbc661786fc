/*
 * Raw row mapper whose mapRow ignores the cursor and returns null for every row.
 */
package ma.yasom.can2019.database.mapper;

import android.database.Cursor;

import ma.yasom.can2019.database.IRowMapper;

public class TeamMaper implements IRowMapper {
    @Override
    public Object mapRow(Cursor cursor, int rowNum) {
        return null;
    }
}
