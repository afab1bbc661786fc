package ma.yasom.can2019.network;

/**
 * Untyped callback: VolleyGet passes either a JSONObject or a String, or the VolleyError when
 * the request fails.
 */
public interface VolleyResponse {
    void onResponse(Object obj);
}
