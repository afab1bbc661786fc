/*
 * Callback that HttpGet calls with the VolleyError of a failed request.
 */
package ma.yasom.can2019.network;

import com.android.volley.VolleyError;

public interface HttpError {
    void onHttpError(VolleyError error);
}
