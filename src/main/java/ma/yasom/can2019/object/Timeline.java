package ma.yasom.can2019.object;

/**
 * One event of a match timeline: who, for which club, at what minute, and what kind of event.
 */
public class Timeline {
    /**
     * The club id of the player. TimelineAdapter compares it with the two team ids of the match.
     */
    private String idTeam;
    /**
     * The event type code. The server sends it as text and ParserUtility parses it to an int.
     */
    private int event;
    private String player;
    /**
     * The match minute of the event, kept as text.
     */
    private String time;

    public Timeline() {
    }

    public int getEvent() {
        return event;
    }

    public String getIdTeam() {
        return idTeam;
    }

    public String getPlayer() {
        return player;
    }

    public String getTime() {
        return time;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setIdTeam(String idTeam) {
        this.idTeam = idTeam;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
