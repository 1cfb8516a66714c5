/*
 * Holds an Activity and passes each intent unchanged to its startActivity, so that activity must
 * still be alive when launch runs.
 */
package app.loan.calc.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from the activity it was made for.
 */
public class IntentLauncher {
    public Activity activity;

    public IntentLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }
}
