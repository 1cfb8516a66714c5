/*
 * Robolectric tests for the call flow: CallMakeCall's link fetch, offline dialog, permission
 * request, notice dialog and video picker, and Livevideocall's choice of source. These screens
 * share static state in AdConfig and CallState. reset() empties the link lists and restores
 * liveCallMode after each test. Tests that depend on CallState set its fields themselves before
 * opening a screen. fetch() points AdConfig.linksUrl at a local HttpServer and runs the main
 * looper until Volley delivers.
 */
package com.SolvaNor.CalculatorFInance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.loan.calc.ads.AdConfig;
import app.loan.calc.call.CallState;

import com.SolvaNor.CalculatorFInance.GovermentCall.Livevideocall;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import links.LinksServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * assertArrayEquals compares these item by item, so CallMakeCall must request exactly these
     * permissions in exactly this order.
     */
    static final String[] PERMISSIONS = {permission.CAMERA, permission.SYSTEM_ALERT_WINDOW, permission.CHANGE_NETWORK_STATE,
            permission.MODIFY_AUDIO_SETTINGS, permission.RECORD_AUDIO, permission.INTERNET,
            permission.ACCESS_NETWORK_STATE, permission.CAPTURE_VIDEO_OUTPUT};
    /**
     * Set only by the tests that serve links. Binding to port 0 lets the system pick a free port.
     */
    HttpServer server;

    /**
     * setup() runs the activity to resumed, so onCreate's dialogs and permission request have
     * already happened when this returns.
     */
    static CallMakeCall open() {
        return ScreensTest.open(CallMakeCall.class);
    }

    /**
     * The default preferences, where Livevideocall marks a video number as viewed and where the
     * picker looks for marks.
     */
    static SharedPreferences viewed() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens CallMakeCall against the server and waits for Volley to deliver on the main looper. */
    void fetch() throws InterruptedException {
        // The port is read back from the running server, because it was bound to port 0.
        AdConfig.linksUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        open();
        // Polls up to 100 times at 50 ms, about 5 s in all. Volley answers on a background thread
        // and posts the result to the main looper, which Robolectric runs only on idle(). The loop
        // stops early once linkItems fills; a reply that yields no items waits the full time.
        for (int i = 0; i < 100 && AdConfig.linkItems.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void reset() {
        // Stops at once with no delay. server is null in tests that never start one.
        if (server != null) server.stop(0);
        // These static lists outlive a test in the same JVM, so they are emptied here.
        AdConfig.linkItems.clear();
        AdConfig.links.clear();
        AdConfig.liveCallMode = "yes";
    }

    @Test
    public void fetchesLinksFromServer() throws Exception {
        Path file = Files.createTempFile("links", ".txt");
        Files.write(file, List.of("http://127.0.0.1/1.mp4", "http://127.0.0.1/2.mp4"));
        server = LinksServer.start(0, file);
        fetch();
        assertEquals(List.of("http://127.0.0.1/1.mp4", "http://127.0.0.1/2.mp4"), AdConfig.links);
        // linkItems matches links item for item; index 1 holds the second line.
        assertEquals("http://127.0.0.1/2.mp4", AdConfig.linkItems.get(1).link);
    }

    @Test
    public void brokenItemKeepsItemsBeforeIt() throws Exception {
        // A hand-built server, so that the body can contain an item with no link field.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The second item has no "link". The test expects the first item to be kept and the
            // broken one left out.
            byte[] body = "{\"message\":[{\"id\":\"1\",\"link\":\"first\"},{\"id\":\"2\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        fetch();
        assertEquals(1, AdConfig.linkItems.size());
        assertEquals("first", AdConfig.linkItems.get(0).link);
    }

    @Test
    public void offlineDialogRetriesOnceNetworkIsThere() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be put back later. A null active network is the
        // offline state the screen checks for.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CallMakeCall call = open();
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        // The dialog can't be closed by back or by touching outside; its exit button is the only
        // way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Pressing exit while still offline shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.exit).performClick();
        assertEquals("Please Turn On Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Once the network is back, the same button starts Splash, finishes the call screen and
        // closes the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.exit).performClick();
        assertEquals(Splash.class.getName(), ScreensTest.next(call));
        assertTrue(call.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionsRequestedWhenAnyIsMissing() {
        // Robolectric grants no permissions by default, so the first open asks for all of them
        // with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(open()).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        // After all eight are granted, a fresh screen asks for nothing, so
        // getLastRequestedPermission returns null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void noticeShowsUntilAccepted() {
        CallMakeCall call = open();
        // Each test starts with fresh preferences, so there is no notice flag yet and the dialog
        // shows on open.
        assertTrue(call.noticeDialog.isShowing());
        call.noticeDialog.findViewById(R.id.accept).performClick();
        assertFalse(call.noticeDialog.isShowing());
        assertEquals("true", call.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("notice", null));
        // With the flag stored, a second CallMakeCall never builds the dialog, so noticeDialog
        // stays null.
        assertNull(open().noticeDialog);
    }

    @Test
    public void goPicksUnviewedVideoAndOpensCall() {
        // Marks videos 1 to 9 as viewed, leaving only 10, the videoCount, unviewed. commit()
        // writes before the screen opens.
        for (int x = 1; x < CallState.videoCount; x++) viewed().edit().putBoolean("" + x, true).commit();
        CallMakeCall call = open();
        call.findViewById(R.id.go).performClick();
        // The picked number is stored as a string, here "10".
        assertEquals("" + CallState.videoCount, CallState.selectedVideo);
        Intent intent = shadowOf(call).getNextStartedActivity();
        assertEquals(Livevideocall.class.getName(), intent.getComponent().getClassName());
        // The "yes" key comes from liveCallMode's default value.
        assertEquals("yes", intent.getStringExtra("key"));
    }

    /** With every video viewed the default is forced; liveCallMode other than "yes" sends key "no". */
    @Test
    public void goForcesDefaultWhenAllViewedAndSendsLiveMode() {
        // Using <= marks all ten videos, so no unviewed number is left.
        for (int x = 1; x <= CallState.videoCount; x++) viewed().edit().putBoolean("" + x, true).commit();
        AdConfig.liveCallMode = "no";
        CallMakeCall call = open();
        call.findViewById(R.id.go).performClick();
        // The picker sets this static flag to true, and reset() does not clear it, so later tests
        // set it themselves.
        assertTrue(CallState.useDefaultVideo);
        assertEquals("no", shadowOf(call).getNextStartedActivity().getStringExtra("key"));
    }

    /**
     * Builds Livevideocall with the given key extra and runs setup(), so onCreate has already
     * chosen its source.
     */
    static Livevideocall call(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Livevideocall.class).putExtra("key", key);
        return Robolectric.buildActivity(Livevideocall.class, intent).setup().get();
    }

    @Test
    public void videoCallPlaysSelectedLinkAndEnds() {
        // Every static input that Livevideocall reads is set here, because earlier tests may have
        // changed it.
        AdConfig.links.addAll(List.of("http://127.0.0.1/1.mp4", "http://127.0.0.1/2.mp4"));
        CallState.selectedVideo = "2";
        CallState.useDefaultVideo = false;
        CallState.callEnded = false;
        Livevideocall video = call("yes");
        // Number 2 reads index 1 of links.
        assertEquals("http://127.0.0.1/2.mp4", shadowOf(video.videoView).getVideoURIString());
        // The viewed mark is the key "2" in the default preferences.
        assertTrue(viewed().getBoolean("2", false));
        video.endButton.performClick();
        assertTrue(CallState.callEnded);
        assertTrue(video.isFinishing());
    }

    /** Key "no", or the default chosen, plays the bundled clip and marks nothing; its end ends the call. */
    @Test
    public void videoCallPlaysDefaultClipOtherwise() {
        AdConfig.links.addAll(List.of("http://127.0.0.1/1.mp4"));
        CallState.selectedVideo = "1";
        CallState.useDefaultVideo = true;
        // useDefaultVideo set to true wins over key "yes" and an available link.
        assertTrue(shadowOf(call("yes").videoView).getVideoURIString().endsWith("/" + R.raw.defaultvideo));
        CallState.useDefaultVideo = false;
        CallState.callEnded = false;
        // Key "no" also plays the default clip, even though link 1 exists.
        Livevideocall video = call("no");
        assertTrue(shadowOf(video.videoView).getVideoURIString().endsWith("/" + R.raw.defaultvideo));
        // Neither default run marked video 1 as viewed.
        assertFalse(viewed().contains("1"));
        // Calls the completion listener directly with a null player; endCall never looks at the
        // argument.
        shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(CallState.callEnded);
        assertTrue(video.isFinishing());
    }
}
