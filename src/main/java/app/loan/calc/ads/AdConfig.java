/*
 * Mutable static settings read by Splash, BannerAdLoader, Livevideocall and CallMakeCall. No field
 * is final, so tests overwrite them and put them back in their @After methods.
 */
package app.loan.calc.ads;

import java.util.ArrayList;

/**
 * App-wide ad and flow settings; "yes" switches a mode on. An empty unit id means not configured.
 */
public class AdConfig {
    public static String startAppEnabled = "yes";
    public static String bannerUnitId = "", bannerAltUnitId = "", mrecUnitId = "", mrecAltUnitId = "";
    public static String skipToCall = "no";
    public static String liveCallMode = "yes";
    // The links server (stubs/links/LinksServer.java) on this machine.
    public static String linksUrl = "http://localhost:8080/";
    public static int homeState;
    public static ArrayList<LinkItem> linkItems = new ArrayList<>();
    /**
     * Livevideocall plays links.get(n - 1) for the video number n in CallState.selectedVideo.
     */
    public static ArrayList<String> links = new ArrayList<>();
}
