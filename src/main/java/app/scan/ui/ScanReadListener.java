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
        activity.titleView.setTextColor(Color.rgb(51, 153, 51));
        activity.titleView.setText(activity.getResources().getText(R.string.scanner_result));
        // The start listener sets this flag, so the first read of each scan replaces the old list.
        // Later reads in the same scan are appended.
        if (activity.clearOnRead) {
            activity.results.clear();
            activity.adapter.notifyDataSetInvalidated();
            activity.resultEdit.setVisibility(View.GONE);
        }
        activity.clearOnRead = false;

        ScanResult result = new ScanResult(decodeResult.getBarcodeID().toString(),
                BarcodeManager.convertFromNonPrintableChars(decodeResult.getText()));
        activity.results.add(result);
        activity.adapter.notifyDataSetChanged();
        activity.resultList.setVisibility(View.VISIBLE);
        // Tells the stop listener to keep the result title instead of resetting it to ready.
        activity.readPending = true;
    }
}
