/*
 * Drives MainActivity under Robolectric through simulated touches on its scan button, then reads
 * back the status title, the hint field and the result list rows. BarcodeManager.present puts
 * barcodes into one static queue shared by every manager, and the next decode attempt empties it,
 * so each test that presents barcodes presses to use them up. Timeouts are reached by advancing
 * the main looper's clock rather than by waiting.
 */
package com.belnozo.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnozo.decode.BarcodeID;
import com.belnozo.decode.BarcodeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch() {
		// setup() carries the activity through create, start and resume, so its manager and
		// listeners are in place before each test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * The times and coordinates are all zero; the tests only vary the action.
	 */
	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * With barcodes in front, the attempt started on the down touch reads them all and stops at
	 * once, so the up touch ends nothing. With none in front, it is the up touch that ends the
	 * waiting attempt.
	 */
	void press() {
		touch(activity.findViewById(R.id.scan), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(R.id.scan), MotionEvent.ACTION_UP);
	}

	static String status(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.wcccamera_title)).getText().toString();
	}

	static String row(MainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.listview);
		// A null convertView makes the adapter build a fresh row, which is read as barcode type, a
		// space and text.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.barcodeID)).getText() + " "
				+ ((TextView) row.findViewById(R.id.barcodeText)).getText();
	}

	@Test
	public void opensReadyWithHint() {
		assertEquals("Ready", status(activity));
		assertEquals(activity.getString(R.string.scanner_hint), activity.showScanResult.getText().toString());
		assertEquals(View.VISIBLE, activity.showScanResult.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scan).getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void triggerScansAndPlainStopRestoresReady() {
		int original = activity.status.getCurrentTextColor();
		View scan = activity.findViewById(R.id.scan);
		touch(scan, MotionEvent.ACTION_DOWN);
		assertTrue(scan.isPressed());
		assertEquals("Scanning", status(activity));
		assertEquals(Color.RED, activity.status.getCurrentTextColor());
		touch(scan, MotionEvent.ACTION_UP);
		assertFalse(scan.isPressed());
		assertEquals("Ready", status(activity));
		assertEquals(original, activity.status.getCurrentTextColor());
	}

	@Test
	public void readsShowRowsFirstReadOfAScanClears() {
		// The first press reads EAN13 into the list. The second press's first read empties the
		// list, so only its two rows remain.
		BarcodeManager.present(BarcodeID.EAN13, "4006381333931");
		press();
		BarcodeManager.present(BarcodeID.CODE128, "A\u001DB");
		BarcodeManager.present(BarcodeID.QRCODE, "line\r\n");
		press();
		assertEquals(2, activity.mResultlist.size());
		// Control characters are shown by name in angle brackets: 0x1D becomes <GS>, and \r\n
		// becomes <CR><LF>.
		assertEquals("CODE128 A<GS>B", row(activity, 0));
		assertEquals("QRCODE line<CR><LF>", row(activity, 1));
		assertEquals("Result", status(activity));
		assertEquals(Color.rgb(51, 153, 51), activity.status.getCurrentTextColor());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
		assertEquals(View.GONE, activity.showScanResult.getVisibility());
		// the stop after the read kept "Result"; the next plain stop puts "Ready" back
		press();
		assertEquals("Ready", status(activity));
	}

	@Test
	public void timeoutIsKeptThroughItsStop() {
		View scan = activity.findViewById(R.id.scan);
		touch(scan, MotionEvent.ACTION_DOWN);
		// 4999 ms leaves the 5000 ms timeout pending. The last millisecond fires it, which calls
		// the timeout listeners and then the stop listeners.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarcodeManager.TIMEOUT_MS - 1));
		assertEquals("Scanning", status(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("Timeout", status(activity));
		assertEquals(Color.WHITE, activity.status.getCurrentTextColor());
		// The attempt has already stopped, so the up touch ends nothing and the timeout status
		// stays.
		touch(scan, MotionEvent.ACTION_UP);
		assertEquals("Timeout", status(activity));
	}

	@Test
	public void tappedRowOpensDialogOkCloses() {
		BarcodeManager.present(BarcodeID.PDF417, "dialog text");
		press();
		ListView list = activity.findViewById(R.id.listview);
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("PDF417", shadowOf(dialog).getTitle().toString());
		assertEquals("dialog text", ((TextView) dialog.findViewById(R.id.textmsg)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work before the dialog state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pauseReleasesScannerResumeBringsItBack() {
		// Kept to show that resume builds a new manager instead of reusing this one.
		BarcodeManager manager = activity.mBarcodeManager;
		touch(activity.findViewById(R.id.scan), MotionEvent.ACTION_DOWN);
		controller.pause();
		assertEquals("Ready", status(activity));
		// the released manager has no listeners left, and the trigger does nothing
		BarcodeManager.present(BarcodeID.EAN8, "96385074");
		// Decoding on the released manager consumes the EAN8 with no listener to hear it. This
		// also empties the static queue before the next press.
		manager.startDecode();
		press();
		assertEquals("Ready", status(activity));
		assertTrue(activity.mResultlist.isEmpty());
		// Blanking the field lets the later assert show that resume writes the hint again.
		activity.showScanResult.setText("");
		controller.resume();
		assertNotEquals(manager, activity.mBarcodeManager);
		assertEquals(activity.getString(R.string.scanner_hint), activity.showScanResult.getText().toString());
		BarcodeManager.present(BarcodeID.EAN8, "96385074");
		press();
		assertEquals("EAN8 96385074", row(activity, 0));
	}
}
