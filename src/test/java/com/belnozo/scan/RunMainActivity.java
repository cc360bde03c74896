package com.belnozo.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnozo.decode.BarcodeID;
import com.belnozo.decode.BarcodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: launches MainActivity under Robolectric and presses Scan once for each line of the
 * scans file (-Dscans=path), with that line's barcodes, "TYPE text" separated by " | ", in front of
 * the scanner; an empty line holds the button past the timeout. Prints the screen after each press,
 * then taps the first row and prints the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View scan = activity.findViewById(R.id.scan);
		print("Open", activity);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("scans", "stubs/scans.txt")))) {
			if (!line.isEmpty()) {
				for (String barcode : line.split(" \\| ")) {
					String[] typeAndText = barcode.split(" ", 2);
					BarcodeManager.present(BarcodeID.valueOf(typeAndText[0]), typeAndText.length > 1 ? typeAndText[1] : "");
				}
			}
			MainActivityTest.touch(scan, MotionEvent.ACTION_DOWN);
			if (line.isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarcodeManager.TIMEOUT_MS));
			MainActivityTest.touch(scan, MotionEvent.ACTION_UP);
			print("Press [" + BarcodeManager.convertFromNonPrintableChars(line) + "]", activity);
		}
		if (activity.mListView.getCount() == 0) return;
		activity.mListView.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Tap row 1: dialog \"" + shadowOf(dialog).getTitle() + "\": "
				+ ((TextView) dialog.findViewById(R.id.textmsg)).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("OK: dialog " + (dialog.isShowing() ? "open" : "closed"));
	}

	static void print(String step, MainActivity activity) {
		System.out.println(step + ": status " + MainActivityTest.status(activity));
		if (activity.showScanResult.getVisibility() == View.VISIBLE)
			System.out.println("  field: " + activity.showScanResult.getText());
		if (activity.mListView.getVisibility() == View.VISIBLE)
			for (int i = 0; i < activity.mListView.getCount(); i++)
				System.out.println("  row: " + MainActivityTest.row(activity, i));
	}
}
