/*
 * Sends backend API requests through HttpGet and relays each outcome to a ModelManagerListener.
 * Every public static method fills a parameter map or passes null, appends its endpoint name to
 * URL_GET_REQUEST, and constructs an HttpGet with a success callback and an error callback.
 * Success responses reach managerSuccess unparsed, and a JSONException that the listener throws is
 * caught and printed here, so it never reaches the caller. Errors go to managerError, and only
 * getMatch and getTreemap delay them. Calls that identify the device send its IMEI from
 * PacketUtility under the key "ime".
 */
package ma.yasom.can2019.modelmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ma.yasom.can2019.network.HttpError;
import ma.yasom.can2019.network.HttpGet;
import ma.yasom.can2019.network.HttpListener;
import ma.yasom.can2019.utility.PacketUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers, one per API endpoint appended to URL_GET_REQUEST. Each hands the raw
 * response to managerSuccess and the error to managerError, and the isShowDialog flag goes straight to
 * HttpGet.
 */
public class ModelManager {
    ModelManagerListener<String> stringListener;
    ModelManagerListener<JSONObject> jsonObjectListener;
    ModelManagerListener<JSONArray> jsonArrayListener;
    ModelManagerListener<Bitmap> bitmapListener;
    private static ProgressDialog mDialog;

    /**
     * Endpoint names are appended with no separator, so this base must keep its trailing "/". For
     * example, "showDashboard" becomes ".../api/showDashboard". The system property
     * "can2019.backend" replaces it when set.
     */
    private static final String URL_GET_REQUEST = System.getProperty("can2019.backend", "https://match-data.example/canvf19/index.php/api/");

    /**
     * Reads the IMEI on each call and sends only that value to "showDeviceSetting".
     */
    public static void getDeviceSetting(final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String ime = PacketUtility.getImei(context);
        String url = "showDeviceSetting";
        Map<String, String> params = new HashMap<>();
        params.put("ime", ime);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    // A JSONException raised by the listener while reading the response stops
                    // here. The caller's managerError is not called for it, so the listener gets
                    // no second callback.
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * Sends the notification switch, the chosen club ids and the IMEI to "updateDeviceSetting" in
     * a single request.
     */
    public static void updateDeviceSetting(final Context context, boolean notificationSetting, List<String> listClub, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        // Club ids are sent as ",id1,id2,"
        String clubStr = ",";
        // listClub must not be null, since size() is called on it. An empty list leaves clubStr as
        // a lone ",". For ["3", "7"] the loop yields ",3,7,", so every id has a comma on both
        // sides.
        if (listClub.size() > 0) {
            for (String id : listClub) {
                clubStr += id + ",";
            }
        }
        Log.d("euro", clubStr);
        // true becomes "1" and false becomes "0" under the key "status".
        String status = notificationSetting ? "1" : "0";
        String ime = PacketUtility.getImei(context);
        String url = "updateDeviceSetting";
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("clubId", clubStr);
        params.put("ime", ime);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * Sends the match id as "id" to "showEvents". getLineup has the same shape and differs only in
     * its endpoint, "showLineup".
     */
    public static void getTimeline(String id, final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showEvents";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getLineup(String id, final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showLineup";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getGroupInfor(String id, final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        // The endpoint name is empty, so the request goes to URL_GET_REQUEST itself, with the id
        // under "teamId".
        String url = "";
        Map<String, String> params = new HashMap<>();
        params.put("teamId", id);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getMatch(String id, final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showMatchDetail";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                // new Handler() binds to the Looper of the thread running this error callback, so
                // that thread must have one. The error then reaches the listener 1000 ms later,
                // while a success is passed on at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        modelManagerListener.managerError(volleyError);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Uses the same "showDashboard" endpoint as getDashBoard, but passes a null parameter map, so
     * no "nor" value is sent.
     */
    public static void getDashBoardRecentMatch(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showDashboard";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getDashBoard(Context context, String nor, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showDashboard";
        Map<String, String> params = new HashMap<>();
        // The caller's nor string is sent unchanged, and no default is supplied when it is null.
        params.put("nor", nor);
        new HttpGet(context, URL_GET_REQUEST + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getTreemap(final Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showTreeView";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                // Delays the error in the same way as getMatch, but by 1500 ms instead of 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        modelManagerListener.managerError(volleyError);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Never shows the loading dialog, because false is passed regardless of the caller. The match
     * id is sent as "id" like getMatch.
     */
    public static void getNextMatches(String matchId, Context context, final ModelManagerListener<Object> managerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", matchId);

        // Uses the same endpoint and "id" key as getMatch, but errors reach the listener at once,
        // without getMatch's 1000 ms delay.
        new HttpGet(context, URL_GET_REQUEST + "showMatchDetail", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    managerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                managerListener.managerError(error);
            }
        });
    }

    public static void getAllGroups(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showAllGroup";
        // Endpoints without parameters, like this one, pass null rather than an empty map as the
        // parameter argument.
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * Fetches the full match list. getMatchesByTeam and getMatchesByGroup narrow the same kind of
     * list by a single id, each against its own endpoint.
     */
    public static void getAllMatches(Context context, boolean isShowDialog, final ModelManagerListener<Object> managerListener) {
        String url = "showMatchList";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    managerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                managerListener.managerError(error);
            }
        });
    }

    /**
     * The club id is sent as "clubId" to "showMatchListByClub".
     */
    public static void getMatchesByTeam(String clubId, Context context, boolean isShowDialog, final ModelManagerListener<Object> managerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);

        new HttpGet(context, URL_GET_REQUEST + "showMatchListByClub", params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    managerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                managerListener.managerError(error);
            }
        });
    }

    /**
     * The group id is sent as "groupId" to "showMatchListByGroup".
     */
    public static void getMatchesByGroup(String groupId, Context context, boolean isShowDialog, final ModelManagerListener<Object> managerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);

        new HttpGet(context, URL_GET_REQUEST + "showMatchListByGroup", params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    managerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                managerListener.managerError(error);
            }
        });
    }

    /**
     * The group id is sent as "groupId" to "showGroupStanding", the same key that
     * getMatchesByGroup uses.
     */
    public static void getStanding(String groupId, Context context, boolean isShowDialog, final ModelManagerListener<Object> managerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);

        new HttpGet(context, URL_GET_REQUEST + "showGroupStanding", params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    managerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                managerListener.managerError(error);
            }
        });
    }

    public static void getGroups(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        // "showGroup" is a different endpoint from the "showAllGroup" used by getAllGroups,
        // although both send no parameters.
        String url = "showGroup";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * News is always requested without the loading dialog.
     */
    public static void getNews(Context context, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showRss";
        new HttpGet(context, URL_GET_REQUEST + url, null, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getSettingApp(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        // Sends no parameters. The endpoint name is the only thing that separates this call from
        // the other no-parameter fetches.
        String url = "settingApp";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * getListTeam, getStadiums, getTopScorers and getRecords are identical apart from the endpoint
     * name. A change to the request shape has to be made in each of them.
     */
    public static void getListTeam(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showClubList";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getStadiums(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showStadiums";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getTopScorers(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showTopScores";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    public static void getRecords(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showRecords";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * Fetches "showVersion" with no parameters, and the caller chooses whether the loading dialog
     * shows.
     */
    public static void getVersion(Context context, boolean isShowDialog, final ModelManagerListener<Object> modelManagerListener) {
        String url = "showVersion";
        new HttpGet(context, URL_GET_REQUEST + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
            }
        });
    }

    /**
     * Registers the device's GCM id together with its "ime" and a fixed "type" of "1". The loading
     * dialog never shows.
     */
    public static void storeGcmId(Context context, String gcmId, final ModelManagerListener<Object> modelManagerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("gcm_id", gcmId);
        // The IMEI is read at call time, so each registration sends the value PacketUtility
        // returns at that moment.
        params.put("ime", PacketUtility.getImei(context));
        params.put("type", "1");
        new HttpGet(context, URL_GET_REQUEST + "deviceRegister", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);
                    // This log line runs only after managerSuccess returns normally. If the
                    // listener throws JSONException, the catch below skips it.
                    Log.d("GCM", "store to server success");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                // The error goes to the listener first and is logged afterwards. RegistrationGCM's
                // listener logs as well, so a single failure produces two "GCM" log lines.
                modelManagerListener.managerError(error);
                Log.d("GCM", "store to server error");
            }
        });
    }

    /**
     * Refreshes the server-side access time for this device, keyed by "ime" alone, with no loading
     * dialog.
     */
    public static void updateDeviceTimeAcess(Context context, final ModelManagerListener<Object> modelManagerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("ime", PacketUtility.getImei(context));
        // RegistrationGCM calls this when a registration id is already cached, instead of
        // registering again.
        new HttpGet(context, URL_GET_REQUEST + "updateTimeAccess", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                try {
                    modelManagerListener.managerSuccess(response);
                    Log.d("GCM", "update time access to server success");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
                Log.d("GCM", "update time access to server error");
            }
        });
    }
}
