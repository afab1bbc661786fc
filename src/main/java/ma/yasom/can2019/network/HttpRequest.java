/*
 * Holds the shared settings of one network call and owns the app-wide Volley queue. A subclass
 * builds its Volley Request into the request field and then calls sendRequest. showDialog and
 * closeDialog wrap a ProgressDialog around the wait.
 */
package ma.yasom.can2019.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Base of the app's requests: subclasses fill request, and sendRequest adds it to the one
 * app-wide Volley queue. While isShowDialog is set, a progress dialog covers the wait.
 */
public class HttpRequest {
    /**
     * Static, so every request shares one queue. It is created lazily on the first send.
     */
    private static RequestQueue requestQueue;

    protected Context context;
    protected int requestMethod;
    protected String url;
    protected Map<String, String> params;
    protected boolean isShowDialog;
    protected HttpListener httpListener;
    protected HttpError httpError;
    protected Request request;
    private ProgressDialog dialog;

    public HttpRequest(Context context, int requestMethod, String url, boolean isShowDialog, HttpListener httpListener, HttpError httpError) {
        this.context = context;
        this.requestMethod = requestMethod;
        this.url = url;
        this.isShowDialog = isShowDialog;
        this.httpListener = httpListener;
        this.httpError = httpError;
    }

    protected void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.show();
    }

    protected void closeDialog() {
        // Does nothing when no dialog was shown or it is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void sendRequest() {
        if (requestQueue == null) {
            // The application context lets the queue outlive the activity that sent the first
            // request without holding on to it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The subclass must have assigned request before this call.
        requestQueue.add(request);
    }
}
