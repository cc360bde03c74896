/*
 * Runs the scan screen with the handler classes from app.scan.ui registered on a live MainActivity
 * in place of its own. It then checks the statuses, colours, rows and dialogs they produce. Setup
 * releases the activity's manager to drop its listeners before adding the new ones. Each test then
 * sets its own trigger touch listener, and its presses consume the barcodes it puts in front.
 */
package com.belnozo.scan;

import static com.belnozo.scan.MainActivityTest.row;
import static com.belnozo.scan.MainActivityTest.status;
import static com.belnozo.scan.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.belnozo.decode.BarcodeID;
import com.belnozo.decode.BarcodeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.scan.ui.ResultClickListener;
import app.scan.ui.ScanReadListener;
import app.scan.ui.ScanStartListener;
import app.scan.ui.ScanStopListener;
import app.scan.ui.ScanTimeoutListener;
import app.scan.ui.ScanTouchListener;
import app.scan.ui.TriggerTouchListener;

/** The other version's handlers in app.scan.ui, registered in place of MainActivity's own. */
@RunWith(RobolectricTestRunner.class)
public class ScanUiHandlersTest {
	MainActivity activity;

	@Before
	public void register() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Release clears every listener the activity added, so only the four added below react.
		// The add methods declare DecodeException, hence the throws clause.
		activity.mBarcodeManager.release();
		activity.mBarcodeManager.addReadListener(new ScanReadListener(activity));
		activity.mBarcodeManager.addStartListener(new ScanStartListener(activity));
		activity.mBarcodeManager.addStopListener(new ScanStopListener(activity));
		activity.mBarcodeManager.addTimeoutListener(new ScanTimeoutListener(activity));
		activity.mListView.setOnItemClickListener(new ResultClickListener(activity));
	}

	void press() {
		touch(activity.mTrigger, MotionEvent.ACTION_DOWN);
		touch(activity.mTrigger, MotionEvent.ACTION_UP);
	}

	@Test
	public void triggerAndListenersRunAScan() {
		int original = activity.statusTextColor;
		activity.mTrigger.setOnTouchListener(new TriggerTouchListener(activity));
		// Two barcodes on the first press and one on the second leave a single row, since the
		// second scan's first read empties the list.
		BarcodeManager.present(BarcodeID.EAN13, "4006381333931");
		BarcodeManager.present(BarcodeID.CODE39, "X");
		press();
		BarcodeManager.present(BarcodeID.CODE128, "A\u001DB");
		press();
		assertEquals(1, activity.mResultlist.size());
		assertEquals("CODE128 A<GS>B", row(activity, 0));
		assertEquals("Result", status(activity));
		assertEquals(Color.rgb(51, 153, 51), activity.status.getCurrentTextColor());

		// Pressing again after a result turns the status red while the attempt runs.
		touch(activity.mTrigger, MotionEvent.ACTION_DOWN);
		assertTrue(activity.mTrigger.isPressed());
		assertEquals(Color.RED, activity.status.getCurrentTextColor());
		// With nothing in front, the full TIMEOUT_MS fires the timeout while the trigger is still
		// down, and the later up touch leaves Timeout in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarcodeManager.TIMEOUT_MS));
		touch(activity.mTrigger, MotionEvent.ACTION_UP);
		assertFalse(activity.mTrigger.isPressed());
		assertEquals("Timeout", status(activity));
		assertEquals(Color.WHITE, activity.status.getCurrentTextColor());
		// A plain press with nothing in front, ended by its up touch, restores Ready and the
		// colour saved at the start.
		press();
		assertEquals("Ready", status(activity));
		assertEquals(original, activity.status.getCurrentTextColor());
	}

	@Test
	public void scanTouchDecodesAndOnlyLooksPressedWithoutManager() {
		activity.mTrigger.setOnTouchListener(new ScanTouchListener(activity));
		BarcodeManager.present(BarcodeID.DATAMATRIX, "dm");
		press();
		assertEquals("DATAMATRIX dm", row(activity, 0));
		// Without a manager, the touches can only change the pressed look, and the test fails if
		// they throw.
		activity.mBarcodeManager = null;
		touch(activity.mTrigger, MotionEvent.ACTION_DOWN);
		assertTrue(activity.mTrigger.isPressed());
		touch(activity.mTrigger, MotionEvent.ACTION_UP);
		assertFalse(activity.mTrigger.isPressed());
	}

	@Test
	public void resultClickOpensOneDialogAtATime() {
		BarcodeManager.present(BarcodeID.UPCA, "036000291452");
		press();
		activity.mListView.performItemClick(null, 0, 0);
		// The second click, made while a dialog is open, shows nothing more.
		activity.mListView.performItemClick(null, 0, 0);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("UPCA", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK sets dialogEnabled back, which lets the next click open a second dialog.
		// getShownDialogs counts the closed one too.
		assertTrue(activity.dialogEnabled);
		activity.mListView.performItemClick(null, 0, 0);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
