/*
 * Writes one AlarmMatch into a prepared SQLite statement: the match id, the four alarm flags, the
 * time and the title go into fixed positions one to seven, and each flag is stored as the text 1
 * or 0.
 */
package ma.yasom.can2019.database.binder;

import android.database.sqlite.SQLiteStatement;

import ma.yasom.can2019.database.ParameterBinder;
import ma.yasom.can2019.object.AlarmMatch;

public class AlarmMatchBinder implements ParameterBinder {

    /**
     * Turns true into 1 and false into 0, the text form that AlarmMatchMaper compares against when
     * reading rows back.
     */
    private String stringOfBoolean(Boolean value) {
        return value ? "1" : "0";
    }

    @Override
    public void bind(SQLiteStatement sqLiteStatement, Object object) {
        AlarmMatch match = (AlarmMatch) object;
        sqLiteStatement.bindString(1, match.getMatchId());
        sqLiteStatement.bindString(2, stringOfBoolean(match.isOnTime()));
        sqLiteStatement.bindString(3, stringOfBoolean(match.isBefore30Min()));
        sqLiteStatement.bindString(4, stringOfBoolean(match.isBefore60Min()));
        sqLiteStatement.bindString(5, stringOfBoolean(match.isBefore120Min()));
        sqLiteStatement.bindString(6, match.getTime());
        sqLiteStatement.bindString(7, match.getMatchTitle());
    }
}
