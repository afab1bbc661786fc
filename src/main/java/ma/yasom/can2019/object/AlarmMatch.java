/*
 * Plain holder for one match reminder: the match, its title, its kickoff time and four flags. It
 * has no behaviour. Either fill it through the no-argument constructor and setters, or pass all
 * seven values to the full constructor.
 */
package ma.yasom.can2019.object;

/**
 * The reminders chosen for one match, as stored in the tbAlarms table. Each flag stands for one
 * reminder: at kickoff, or 30, 60 or 120 minutes before it.
 */
public class AlarmMatch {
    /**
     * Matches the primary key column of the alarms table, so at most one reminder row exists per
     * match.
     */
    private String matchId;
    private String matchTitle;
    /**
     * Kickoff as a Unix time in seconds, kept as text.
     */
    private String time;
    /**
     * The flags are independent, so any combination can be stored. With the empty constructor all
     * four start false, which means no reminder is set.
     */
    private boolean onTime, before30Min, before60Min, before120Min;

    public AlarmMatch() {
    }

    /**
     * Flags are taken in order: kickoff, then 30, 60 and 120 minutes before. Swapping arguments
     * would store the wrong reminders.
     */
    public AlarmMatch(String matchId, String matchTitle, String time, boolean onTime, boolean before30Min, boolean before60Min, boolean before120Min) {
        this.matchId = matchId;
        this.matchTitle = matchTitle;
        this.time = time;
        this.onTime = onTime;
        this.before30Min = before30Min;
        this.before60Min = before60Min;
        this.before120Min = before120Min;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public String getTime() {
        return time;
    }

    public boolean isBefore120Min() {
        return before120Min;
    }

    public boolean isBefore30Min() {
        return before30Min;
    }

    public boolean isBefore60Min() {
        return before60Min;
    }

    public boolean isOnTime() {
        return onTime;
    }

    public void setBefore120Min(boolean before120Min) {
        this.before120Min = before120Min;
    }

    public void setBefore30Min(boolean before30Min) {
        this.before30Min = before30Min;
    }

    public void setBefore60Min(boolean before60Min) {
        this.before60Min = before60Min;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setOnTime(boolean onTime) {
        this.onTime = onTime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
