/*
 * When a scan starts, shows the scanning status in red and sets cleanUp so that the next read
 * clears the earlier results first.
 */
package app.scan.ui;

import android.graphics.Color;

import com.belnozo.decode.StartListener;
import com.belnozo.scan.MainActivity;
import com.belnozo.scan.R;

public class ScanStartListener implements StartListener {
    public final MainActivity activity;

    public ScanStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStarted() {
        activity.status.setTextColor(Color.RED);
        activity.status.setText(activity.getResources().getText(R.string.scanner_scanning));
        activity.cleanUp = true;
    }
}
