/*
 * Click handler that CallMakeCall gives its notice dialog's accept button. It keeps the activity
 * so that it can reach that activity's public noticeDialog field, which must already be set when
 * the click arrives.
 */
package app.loan.calc;

import android.content.Context;
import android.view.View;

import com.SolvaNor.CalculatorFInance.CallMakeCall;

/**
 * Accepting the notice stores "notice" = "true" so that it is not shown again, then closes it.
 */
public class NoticeAcceptListener implements View.OnClickListener {
    public CallMakeCall activity;

    public NoticeAcceptListener(CallMakeCall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // CallMakeCall opened right after already reads "true".
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putString("notice", "true").apply();
        activity.noticeDialog.dismiss();
    }
}
