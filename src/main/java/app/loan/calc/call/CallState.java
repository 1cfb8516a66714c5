/*
 * Static fields, so their values last for the whole process, are shared by every activity instance
 * and are set directly by tests.
 */
package app.loan.calc.call;

/**
 * State shared by CallMakeCall, which picks the video, and Livevideocall, which plays it.
 */
public class CallState {
    public static boolean callEnded, useDefaultVideo;
    public static int videoCount = 10, randomRange = 4;
    public static String selectedVideo = "1";
}
