package ma.yasom.can2019.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.a;
import com.android.volley.d;
import com.android.volley.h;
import com.android.volley.k;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.q;
import com.android.volley.r;
import com.android.volley.s;
import com.android.volley.toolbox.j;

import ma.yasom.can2019.config.Global;

import org.json.JSONObject;

public class VolleyGet {

    private static final String TAG = "VolleyGet";
    private boolean isShowWaitingDialog;
    private ProgressDialog dialog;

    /**
     * The dialog is shown as soon as the object is built, so each instance covers one waiting
     * period. A failure while creating or showing it is printed and ignored.
     */
    public VolleyGet(Context context, boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;

        if (this.isShowWaitingDialog) {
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
     * Only a non-null response or an exception while building the request dismisses the dialog. On
     * the error callback it stays open.
     */
    public void getJSONObject(Uri.Builder endpoint, final m volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            j jsObjRequest = new j
                    (0, endpoint.toString(), null, new n.b<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null response skips the listener, the dismissal and the
                            // volleyQueue.a(tag) call.
                            if (response != null) {
                                try {
                                    // The listener runs first. If it throws, the dismissal and
                                    // volleyQueue.a(tag) are skipped and the exception is only
                                    // printed.
                                    listener.onResponse(response);
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    volleyQueue.a(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, new n.a() {
                        @Override
                        public void onErrorResponse(s error) {
                            if (error instanceof h) {
                            } else if (error instanceof q) {
                            } else if (error instanceof a) {
                            } else if (error instanceof k) {
                            } else if (error instanceof com.android.volley.j) {
                            } else if (error instanceof r) {
                            }
                        }
                    });

            // The timeout comes from Global.NETWORK_TIME_OUT. String requests below use the same
            // three arguments.
            jsObjRequest.setRetryPolicy(new d(Global.NETWORK_TIME_OUT, 1, 1.0f));

            // The same tag is later passed to volleyQueue.a after a response or on failure.
            jsObjRequest.setTag(tag);
            volleyQueue.a(jsObjRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.a(tag);
        }
    }


    /**
     * Same flow as getJSONObject, but the listener receives the body as a String.
     */
    public void getStringRequest(Uri.Builder endpoint, final m volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            com.android.volley.toolbox.m stringRequest = new com.android.volley.toolbox.m
                    (0, endpoint.toString(), new n.b<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    listener.onResponse(response);
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    volleyQueue.a(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, new n.a() {
                        @Override
                        public void onErrorResponse(s error) {
                            if (error instanceof h) {
                            } else if (error instanceof q) {
                            } else if (error instanceof a) {
                            } else if (error instanceof k) {
                            } else if (error instanceof com.android.volley.j) {
                            } else if (error instanceof r) {
                            }
                        }
                    });

            stringRequest.setRetryPolicy(new d(Global.NETWORK_TIME_OUT, 1, 1.0f));
            stringRequest.setTag(tag);
            volleyQueue.a(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.a(tag);
        }
    }

}
