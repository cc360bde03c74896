/*
 * Handles each decoded barcode: shows the result status in green, clears the previous scan's
 * results on the first read after a scan start, appends the new result to the list and marks the
 * following stop to be ignored.
 */
package app.scan.ui;

import android.graphics.Color;
import android.view.View;

import com.belnozo.decode.BarcodeManager;
import com.belnozo.decode.DecodeResult;
import com.belnozo.decode.ReadListener;
import com.belnozo.scan.MainActivity;
import com.belnozo.scan.R;

public class ScanReadListener implements ReadListener {

    public final MainActivity activity;

    public ScanReadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRead(DecodeResult decodeResult) {
        activity.status.setTextColor(Color.rgb(51, 153, 51));
        activity.status.setText(activity.getResources().getText(R.string.scanner_result));
        // cleanUp is set by ScanStartListener, so later reads in the same scan add to the list
        // instead of replacing it.
        if (activity.cleanUp) {
            activity.mResultlist.clear();
            activity.mResultAdapter.notifyDataSetInvalidated();
            activity.showScanResult.setVisibility(View.GONE);
        }
        activity.cleanUp = false;

        ScanResult result = new ScanResult(decodeResult.getBarcodeID().toString(),
                BarcodeManager.convertFromNonPrintableChars(decodeResult.getText()));
        activity.mResultlist.add(result);
        activity.mResultAdapter.notifyDataSetChanged();
        activity.mListView.setVisibility(View.VISIBLE);
        activity.ignoreStop = true;
    }
}
