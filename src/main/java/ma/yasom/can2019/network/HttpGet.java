/*
 * Builds and immediately sends a GET request whose parameters, plus two fixed ones, are moved into
 * the URL's query string. The constructor passes the context, method code 0, the dialog flag and
 * both callbacks to HttpRequest. It then fills this.params, rewrites this.url from them and calls
 * sendRequest, which builds a Volley StringRequest from those fields before delegating to the
 * superclass. The request's callbacks hand the body to httpListener or the error to httpError at
 * once and, when the dialog flag is set, close the dialog 1.2 seconds later.
 */
package ma.yasom.can2019.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;

public class HttpGet extends HttpRequest{

    public HttpGet(Context context, String url, Map<String, String> params, boolean isShowDialog, HttpListener httpListener, HttpError httpError) {
        super(context, 0, url, isShowDialog, httpListener, httpError);
        // A map supplied by the caller is changed in place: the two keys below are added, then
        // getUrl empties it.
        if(params == null) {
            params = new HashMap<>();
        }
        params.put("u", Constant.U_ADMOD_KEY);
        params.put("ps", context.getResources().getString(R.string.interstitial_admob_key).replace("ca-app-pub-", "").replace("/",""));
        this.params = params;

        // url must be rewritten before sendRequest, because the request is built from this.url;
        // after this call this.params is empty, so getParams returns an empty map.
        this.url = getUrl(url, this.params);
        sendRequest();
    }

    private Request getStringRequest() {
        if(isShowDialog) {
            showDialog();
        }

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(isShowDialog) {
                    // new Handler() binds to the looper of the delivering thread; the dialog
                    // closes 1.2 s after the response while the listener below runs without
                    // waiting.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            closeDialog();
                        }
                    }, 1200);
                }
                httpListener.onHttpResponse(response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isShowDialog) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            closeDialog();
                        }
                    }, 1200);
                }
                httpError.onHttpError(error);
            }
        };

        Request stringRequest = new StringRequest(requestMethod, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return HttpGet.this.params;
            }
        };
        return stringRequest;
    }

    // Moves every parameter into the query string; the map is emptied on the way.
    protected String getUrl(String url, Map<String, String> _params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();

        if (_params != null) {

            Iterator<Map.Entry<String, String>> it = _params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                builder.appendQueryParameter(pair.getKey(), pair.getValue());
                it.remove();
            }

        }
        return builder.toString();
    }

    @Override
    protected void sendRequest() {
        // The request is built here, from the fields the constructor has just set, so that it
        // exists when super.sendRequest runs.
        request = getStringRequest();
        super.sendRequest();
    }


}
