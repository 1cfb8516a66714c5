/*
 * Terms screen that shows a bundled HTML page in a WebView. Once both check boxes are ticked, it
 * records isFirstRun as false, opens CallMakeCall or Main according to AdConfig.skipToCall, and
 * closes the task's activities behind it. If a box is left unticked, it only shows a toast.
 */
package com.SolvaNor.CalculatorFInance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.loan.calc.ads.AdConfig;

public class Policy extends AppCompatActivity {

    public WebView termsWebView;
    public Button acceptButton;
    public CheckBox firstCheckBox, secondCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyy);

        termsWebView = findViewById(R.id.termsweb);
        acceptButton = findViewById(R.id.accept_button);
        firstCheckBox = findViewById(R.id.first_check);
        secondCheckBox = findViewById(R.id.second_check);
        // Loads a page bundled in the app's assets rather than from the network.
        termsWebView.loadUrl("file:///android_asset/ppandtu.html");
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSaveFormData(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);
        termsWebView.setWebViewClient(new PolicyWebViewClient());
        acceptButton.setOnClickListener(new AcceptClickListener());
    }

    /**
     * The page callbacks only pass through to WebViewClient; the one change is that every followed
     * link loads inside this same WebView.
     */
    public class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled here.
            return true;
        }
    }

    public class AcceptClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
                // Written to the "PREFERENCE" file, which is separate from the "sharedPreferences"
                // file that CallMakeCall reads.
                getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
                if (AdConfig.skipToCall.equals("yes")) {
                    startActivity(new Intent(Policy.this, CallMakeCall.class));
                } else {
                    startActivity(new Intent(Policy.this, Main.class));
                }
                // finishAffinity closes this activity and those below it with the same affinity,
                // so back from the next screen does not return here.
                finishAffinity();
            } else {
                Toast.makeText(getApplicationContext(), "Check above options to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
