/*
 * Screen that starts a video call. On creation it shows or hides the StartApp MREC according to
 * AdConfig, then either blocks with a no-network dialog or downloads the link list into AdConfig.
 * It then asks for the call permissions, shows a notice dialog and wires the go button. The go
 * handler picks a video number not yet marked viewed in default preferences, decides by chance
 * whether the default video is used, stores both in CallState, and opens Livevideocall through the
 * IntentLauncher. Everything after the network check runs whether or not the device is online, so
 * the permission request and notice can appear alongside the offline dialog.
 */
package com.SolvaNor.CalculatorFInance;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.loan.calc.NoticeAcceptListener;
import app.loan.calc.ads.AdConfig;
import app.loan.calc.ads.IntentLauncher;
import app.loan.calc.ads.LinkItem;
import app.loan.calc.call.CallState;

import com.SolvaNor.CalculatorFInance.GovermentCall.Livevideocall;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.ads.banner.Mrec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMakeCall extends AppCompatActivity {

    /**
     * Created in onCreate and used only by the go button to open the call screen.
     */
    public IntentLauncher launcher;
    /**
     * Assigned only when the stored notice value is "false"; otherwise it stays null.
     */
    public Dialog noticeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makecall);
        // Created before the go listener is attached, so a click always finds a launcher.
        launcher = new IntentLauncher(this);
        c.p.a.k(this);
        Mrec startAppBanner = findViewById(R.id.startAppMrec);
        // The MREC is visible only when startAppEnabled is "yes" and both MREC unit ids are empty;
        // for example, "yes" with a non-empty mrecUnitId hides it, as does any value other than
        // "yes".
        if (AdConfig.startAppEnabled.equals("yes")) {
            if (AdConfig.mrecUnitId.equals("") && AdConfig.mrecAltUnitId.equals("")) {
                startAppBanner.setVisibility(View.VISIBLE);
            } else {
                startAppBanner.setVisibility(View.GONE);
            }
        } else {
            startAppBanner.setVisibility(View.GONE);
        }

        // When offline, a dialog that cannot be cancelled or dismissed by an outside touch
        // replaces the links download. Its button restarts from Splash once a connection exists
        // and otherwise only shows a toast.
        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View view = getLayoutInflater().inflate(R.layout.noninternetq, null);
            Rect displayRectangle = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Sets the dialog's minimum width to 90% of the visible frame; for example, a 1080 px
            // frame gives 972 px.
            view.setMinimumWidth((int) ((displayRectangle.width()) * 0.9f));
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Button retryButton = view.findViewById(R.id.exit);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        Intent i = new Intent(CallMakeCall.this, Splash.class);
                        startActivity(i);
                        // Finishing here removes this screen, so the restart from Splash does not
                        // lead back to it.
                        finish();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(CallMakeCall.this, "Please Turn On Internet", Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show();
        } else {
            // The queue comes from c.p.a.t. Volley delivers the listener callbacks on the main
            // thread, so AdConfig's lists are changed there.
            RequestQueue queue = c.p.a.t(CallMakeCall.this);
            String url = AdConfig.linksUrl;
            StringRequest linksRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Expects a JSON object whose "message" array holds objects with "id" and
                    // "link". Each response replaces the earlier items. A missing key throws
                    // JSONException at that item; items added before it stay in AdConfig.linkItems.
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray linkArray = obj.getJSONArray("message");
                        AdConfig.linkItems.clear();
                        for (int i = 0; i < linkArray.length(); i++) {
                            JSONObject entry = linkArray.getJSONObject(i);
                            LinkItem item = new LinkItem();
                            entry.getString("id");
                            item.link = entry.getString("link");
                            AdConfig.linkItems.add(item);
                        }
                        // Fills AdConfig.links afresh from this response's items.
                        AdConfig.links.clear();
                        for (int i = 0; i < AdConfig.linkItems.size(); i++) {
                            AdConfig.links.add(AdConfig.linkItems.get(i).link);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Error=", String.valueOf(error));
                }
            });
            queue.add(linksRequest);
        }
        // This runs on both the online and offline paths.
        AdConfig.homeState = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If any one of the eight permissions is missing, all eight are requested together,
            // not only the missing ones.
            if (!((ContextCompat.checkSelfPermission(this, permission.INTERNET) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, permission.CAPTURE_VIDEO_OUTPUT) == PackageManager.PERMISSION_GRANTED)
            )) {
                String[] permissions = {
                        permission.CAMERA,
                        permission.SYSTEM_ALERT_WINDOW,
                        permission.CHANGE_NETWORK_STATE,
                        permission.MODIFY_AUDIO_SETTINGS,
                        permission.RECORD_AUDIO,
                        permission.INTERNET,
                        permission.ACCESS_NETWORK_STATE,
                        permission.CAPTURE_VIDEO_OUTPUT

                };
                // Throws IllegalArgumentException before any request is made if an entry is null
                // or empty.
                for (String permission : permissions) {
                    if (TextUtils.isEmpty(permission)) {
                        throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) +
                                " must not contain null or empty values");
                    }
                }
                // requestPermissions exists from API 23. Older releases post c.i.b.a to the main
                // looper with the same array and request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, c.i.b.c_2.b);
                } else {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new c.i.b.a(permissions, CallMakeCall.this, c.i.b.c_2.b));
                }
            }
        }
        SharedPreferences sharedPref = this.getSharedPreferences(
                "sharedPreferences", Context.MODE_PRIVATE);

        // A missing key reads as "false", and the comparison ignores case, so the notice shows
        // until some other value is stored under "notice".
        String note = sharedPref.getString("notice", "false");
        if (note.equalsIgnoreCase("false")) {
            noticeDialog = new Dialog(this, R.style.Transparent);
            noticeDialog.setContentView(R.layout.noticee);

            ImageView acceptButton = noticeDialog.findViewById(R.id.accept);
            acceptButton.setOnClickListener(new NoticeAcceptListener(CallMakeCall.this));
            // Skips showing the dialog when the activity is already finishing, since its window is
            // going away.
            if (!isFinishing()) {
                noticeDialog.show();
            }
        }
        ImageView go = findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the ended flag before each new call.
                CallState.callEnded = false;
                SharedPreferences viewedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                List<Integer> unviewed = new ArrayList<>();
                // Collects each number from 1 to videoCount whose key in default preferences is
                // not true. For example, videoCount 3 with "2" stored as true gives [1, 3]; a
                // videoCount below 1 gives an empty list.
                for (int x = 1; x <= CallState.videoCount; x++) {
                    if (!viewedPrefs.getBoolean("" + x, false))
                        unviewed.add(x);
                }

                // Uses the default video unless nextInt returns 0, a chance of
                // (randomRange−1)/randomRange, or 3 in 4 when randomRange is 4. nextInt throws
                // IllegalArgumentException if randomRange is not positive.
                if ((new Random().nextInt(CallState.randomRange)) != 0)
                    CallState.useDefaultVideo = true;
                else
                    CallState.useDefaultVideo = false;
                // A random unviewed number becomes selectedVideo. With none left, the default
                // video is forced and selectedVideo keeps its earlier value.
                if (unviewed.size() > 0) {
                    Collections.shuffle(unviewed);
                    CallState.selectedVideo = "" + unviewed.get(0);
                } else
                    CallState.useDefaultVideo = true;
                // Both branches open Livevideocall through the launcher; only the "key" extra
                // differs, "yes" in live-call mode and "no" otherwise.
                if (AdConfig.liveCallMode.equals("yes")){
                    Intent callIntent = new Intent(CallMakeCall.this, Livevideocall.class);
                    callIntent.putExtra("key","yes");
                    launcher.launch(callIntent);
                }else {
                    Intent callIntent = new Intent(CallMakeCall.this, Livevideocall.class);
                    callIntent.putExtra("key","no");
                    launcher.launch(callIntent);
                }
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or connecting;
     * getActiveNetworkInfo returns null when no network is active.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
