/*
 * On a scan timeout, shows the timeout status in white and sets ignoreStop so the stop event that
 * follows leaves this message in place instead of showing ready.
 */
package app.scan.ui;

import android.graphics.Color;

import com.belnozo.decode.TimeoutListener;
import com.belnozo.scan.MainActivity;
import com.belnozo.scan.R;

public class ScanTimeoutListener implements TimeoutListener {
    public final MainActivity activity;

    public ScanTimeoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanTimeout() {
        activity.status.setTextColor(Color.WHITE);
        activity.status.setText(activity.getResources().getText(R.string.scanner_timeout));
        activity.ignoreStop = true;
    }
}
