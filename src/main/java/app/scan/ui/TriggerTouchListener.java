/*
 * Maps touches on a view to the scanner trigger: pressing down shows the trigger button pressed
 * and presses the trigger, lifting releases it and clears the pressed look.
 */
package app.scan.ui;

import android.view.MotionEvent;
import android.view.View;

import com.belnozo.scan.MainActivity;

public class TriggerTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TriggerTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        // Any exception thrown here is swallowed, and the touch is still consumed.
        try {
            if (m.getAction() == MotionEvent.ACTION_DOWN) {
                activity.mTrigger.setPressed(true);
                activity.mBarcodeManager.pressTrigger();
            } else if (m.getAction() == MotionEvent.ACTION_UP){
                activity.mBarcodeManager.releaseTrigger();
                activity.mTrigger.setPressed(false);
            }
        } catch (Exception e) {
            // errors from the scanner are ignored
        }

        return true;
    }
}
