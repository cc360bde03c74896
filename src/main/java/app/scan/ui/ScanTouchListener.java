package app.scan.ui;

import android.view.MotionEvent;
import android.view.View;

import com.belnozo.scan.MainActivity;

public class ScanTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ScanTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        try {
            if (m.getAction() == MotionEvent.ACTION_DOWN) {
                activity.mTrigger.setPressed(true);
                // mBarcodeManager is null after onPause or when setup failed. The button then only
                // changes how it looks.
                if (activity.mBarcodeManager != null) activity.mBarcodeManager.startDecode();
            } else if (m.getAction() == MotionEvent.ACTION_UP){
                if (activity.mBarcodeManager != null) activity.mBarcodeManager.stopDecode();
                activity.mTrigger.setPressed(false);
            }
        } catch (Exception e) {
            // errors from the scanner are ignored
        }

        // Every event is consumed, so the pressed state is driven only by this listener. Actions
        // other than down and up have no effect.
        return true;
    }

}
