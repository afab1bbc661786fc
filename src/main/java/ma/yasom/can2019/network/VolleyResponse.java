package ma.yasom.can2019.network;

/**
 * Untyped callback: VolleyGet passes either a JSONObject or a String.
 */
public interface VolleyResponse {
    void onResponse(Object obj);
}
