/*
 * Callback contract that receives either an untyped Object result or a Volley error.
 */
package ma.yasom.can2019.modelmanager;

import com.android.volley.VolleyError;

public interface ModelManagerListenerObj {
    void onSuccess(Object result);

    void onError(VolleyError error);
}
