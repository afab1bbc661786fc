/*
 * Runs one GET request through a caller-supplied Volley RequestQueue, optionally behind a
 * "Loading..." ProgressDialog that the constructor shows at once. Each instance owns one dialog,
 * and getJSONObject or getStringRequest builds the request, tags it, sets its timeout and retry
 * policy and adds it to the queue. The response or error callback then dismisses the dialog,
 * cancels every request carrying the tag, and passes the result to a VolleyResponse. Since the
 * dialog appears at construction, one of the two request methods must follow, or nothing dismisses
 * it.
 */
package ma.yasom.can2019.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import ma.yasom.can2019.config.Global;

import org.json.JSONObject;

public class VolleyGet {

    private static final String TAG = "VolleyGet";
    /**
     * Fixed at construction; when false, dialog stays null and every dismissal check
     * short-circuits.
     */
    private boolean isShowWaitingDialog;
    private ProgressDialog dialog;

    public VolleyGet(Context context, boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;

        if (this.isShowWaitingDialog) {
            // A failure while creating or showing the dialog is caught and printed, leaving dialog
            // null or not showing; that is why each dismissal checks both.
            try {

                dialog = new ProgressDialog(context);

                if (isShowWaitingDialog) {
                    if (dialog != null) {
                        dialog.setMessage("Loading...");
                        dialog.show();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * A non-null response, a failure or an exception while building the request dismisses the
     * dialog. On a failure the listener receives the VolleyError.
     */
    public void getJSONObject(Uri.Builder endpoint, final RequestQueue volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            // Method code 0 is Volley's GET, and the null body means no JSON is sent.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (0, endpoint.toString(), null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null response skips the listener, the dismissal and the
                            // volleyQueue.cancelAll(tag) call.
                            if (response != null) {
                                try {
                                    // The listener runs first. If it throws, the dismissal and
                                    // volleyQueue.cancelAll(tag) are skipped and the exception is only
                                    // printed.
                                    listener.onResponse(response);
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    volleyQueue.cancelAll(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error instanceof NetworkError) {
                            } else if (error instanceof ServerError) {
                            } else if (error instanceof AuthFailureError) {
                            } else if (error instanceof ParseError) {
                            } else if (error instanceof com.android.volley.NoConnectionError) {
                            } else if (error instanceof TimeoutError) {
                            }
                            // On failure the dialog is dismissed and the tag cancelled before the
                            // listener runs, so the listener gets a VolleyError in place of a
                            // JSONObject and has to check the type.
                            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // cancelAll(tag) cancels every request in this queue that shares the
                            // tag, not only this one.
                            volleyQueue.cancelAll(tag);
                            listener.onResponse(error);
                        }
                    });

            // Each attempt waits Global.NETWORK_TIME_OUT milliseconds and one retry is allowed;
            // the 1.0 multiplier keeps the retry's timeout equal to the first, so a silent server
            // costs about two timeouts before the error listener runs.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT, 1, 1.0f));

            // The same tag is later passed to volleyQueue.cancelAll after a response or on failure.
            jsObjRequest.setTag(tag);
            volleyQueue.add(jsObjRequest);

        } catch (Exception ex) {
            // Reached only if building or enqueuing the request throws; the listener gets no call
            // on this path.
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.cancelAll(tag);
        }
    }


    /**
     * Same flow as getJSONObject, but the body is delivered as a String; on success the listener
     * runs before the dialog is dismissed, and a listener exception skips the dismissal and the
     * cancel.
     */
    public void getStringRequest(Uri.Builder endpoint, final RequestQueue volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest
                    (0, endpoint.toString(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A null body skips the listener, the dismissal and the cancel.
                            if (response != null) {
                                try {
                                    listener.onResponse(response);
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    volleyQueue.cancelAll(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error instanceof NetworkError) {
                            } else if (error instanceof ServerError) {
                            } else if (error instanceof AuthFailureError) {
                            } else if (error instanceof ParseError) {
                            } else if (error instanceof com.android.volley.NoConnectionError) {
                            } else if (error instanceof TimeoutError) {
                            }
                            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            volleyQueue.cancelAll(tag);
                            // The listener receives the VolleyError through the same method that
                            // gets the String body, so it must test the type to tell failure from
                            // success.
                            listener.onResponse(error);
                        }
                    });

            // Same timeout and single retry as the JSON request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT, 1, 1.0f));
            stringRequest.setTag(tag);
            volleyQueue.add(stringRequest);
        } catch (Exception ex) {
            // As in getJSONObject, the listener is not called when building or enqueuing fails.
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.cancelAll(tag);
        }
    }

}
