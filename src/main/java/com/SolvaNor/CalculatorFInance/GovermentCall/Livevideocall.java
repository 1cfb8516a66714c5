/*
 * Player screen for one call. onCreate picks the source once. The end of playback and the end
 * button both go through endCall, which sets the shared CallState.callEnded flag and then
 * finishes.
 */
package com.SolvaNor.CalculatorFInance.GovermentCall;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.loan.calc.ads.AdConfig;
import app.loan.calc.call.CallState;

import com.SolvaNor.CalculatorFInance.R;

/**
 * Plays the link of CallState.selectedVideo when "key" is "yes", the default video is not chosen
 * and that link has arrived, marking it viewed; else the bundled default video.
 */
public class Livevideocall extends AppCompatActivity {
    public VideoView videoView;
    public Button endButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livevideocall);
        videoView = findViewById(R.id.videoView);
        endButton = findViewById(R.id.end);
        // selectedVideo must hold a decimal number such as "2"; any other text throws
        // NumberFormatException here, before a source is chosen.
        int number = Integer.parseInt(CallState.selectedVideo);
        // The size check guards the get below. With two links, number 2 reads index 1, and number
        // 3 falls back to the default clip.
        if ("yes".equals(getIntent().getStringExtra("key")) && !CallState.useDefaultVideo
                && AdConfig.links.size() >= number) {
            videoView.setVideoURI(Uri.parse(AdConfig.links.get(number - 1)));
            // The preference key is the video number itself, for example "2", stored in the
            // default preferences. CallTest shows the picker skipping numbers stored as true.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putBoolean(CallState.selectedVideo, true).apply();
        } else {
            // A missing key reads as not "yes", so a null extra also ends here. The clip is
            // addressed by its raw resource id.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.defaultvideo));
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                endCall();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
            }
        });
        // VideoView plays once its media is prepared. Both listeners are already in place at this
        // point.
        videoView.start();
    }

    public void endCall() {
        // Nothing in this class sets the flag back to false, which is why tests reset it before
        // each call.
        CallState.callEnded = true;
        finish();
    }
}
