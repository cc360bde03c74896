/*
 * When a scan stops, restores the ready status unless a read or timeout set ignoreStop, in which
 * case that status stays and the flag is cleared for the next scan.
 */
package app.scan.ui;

import com.belnozo.decode.StopListener;
import com.belnozo.scan.MainActivity;
import com.belnozo.scan.R;

public class ScanStopListener implements StopListener {

    public final MainActivity activity;

    public ScanStopListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStopped() {
        if (!activity.ignoreStop) {
            activity.status.setTextColor(activity.statusTextColor);
            activity.status.setText(activity.getResources().getText(R.string.scanner_ready));
        }
        else {
            activity.ignoreStop = false;
        }
    }

}
