/*
 * Stand-in for the scanner device's SDK: no scanner is here. What lies in front of the scanner is
 * put there with present(). A decode attempt calls the start listeners, then reads every barcode in
 * front in the order it was put there and ends with the stop listeners; with nothing in front it
 * ends after TIMEOUT_MS with the timeout and then the stop listeners, unless it is ended before.
 * Everything runs on the main thread.
 */
package com.belnozo.decode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BarcodeManager {
	public static final long TIMEOUT_MS = 5000;
	private static final String[] CONTROL_NAMES = { "NUL", "SOH", "STX", "ETX", "EOT", "ENQ", "ACK",
			"BEL", "BS", "HT", "LF", "VT", "FF", "CR", "SO", "SI", "DLE", "DC1", "DC2", "DC3", "DC4",
			"NAK", "SYN", "ETB", "CAN", "EM", "SUB", "ESC", "FS", "GS", "RS", "US" };
	private static final List<DecodeResult> inFront = new ArrayList<DecodeResult>();

	private final List<ReadListener> readListeners = new ArrayList<ReadListener>();
	private final List<StartListener> startListeners = new ArrayList<StartListener>();
	private final List<StopListener> stopListeners = new ArrayList<StopListener>();
	private final List<TimeoutListener> timeoutListeners = new ArrayList<TimeoutListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		public void run() {
			for (TimeoutListener listener : new ArrayList<TimeoutListener>(timeoutListeners))
				listener.onScanTimeout();
			stop();
		}
	};
	private boolean decoding = false;

	/** Puts one barcode in front of the scanner; the next decode attempt reads it. */
	public static void present(BarcodeID id, String text) {
		inFront.add(new DecodeResult(id, text));
	}

	public static String convertFromNonPrintableChars(String text) {
		StringBuilder converted = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c < 0x20) converted.append('<').append(CONTROL_NAMES[c]).append('>');
			else if (c == 0x7F) converted.append("<DEL>");
			else converted.append(c);
		}
		return converted.toString();
	}

	public void pressTrigger() {
		startDecode();
	}

	public void releaseTrigger() {
		stopDecode();
	}

	public void startDecode() {
		if (decoding) return;
		decoding = true;
		for (StartListener listener : new ArrayList<StartListener>(startListeners))
			listener.onScanStarted();
		if (inFront.isEmpty()) {
			handler.postDelayed(timeout, TIMEOUT_MS);
			return;
		}
		while (!inFront.isEmpty()) {
			DecodeResult result = inFront.remove(0);
			for (ReadListener listener : new ArrayList<ReadListener>(readListeners))
				listener.onRead(result);
		}
		stop();
	}

	public void stopDecode() {
		if (!decoding) return;
		handler.removeCallbacks(timeout);
		stop();
	}

	private void stop() {
		decoding = false;
		for (StopListener listener : new ArrayList<StopListener>(stopListeners))
			listener.onScanStopped();
	}

	/** Ends a running attempt without calling anyone and drops all listeners. */
	public void release() {
		handler.removeCallbacks(timeout);
		decoding = false;
		readListeners.clear();
		startListeners.clear();
		stopListeners.clear();
		timeoutListeners.clear();
	}

	public void addReadListener(ReadListener listener) throws DecodeException {
		readListeners.add(listener);
	}

	public void addStartListener(StartListener listener) throws DecodeException {
		startListeners.add(listener);
	}

	public void addStopListener(StopListener listener) throws DecodeException {
		stopListeners.add(listener);
	}

	public void addTimeoutListener(TimeoutListener listener) throws DecodeException {
		timeoutListeners.add(listener);
	}

	public void removeReadListener(ReadListener listener) {
		readListeners.remove(listener);
	}

	public void removeStartListener(StartListener listener) {
		startListeners.remove(listener);
	}

	public void removeStopListener(StopListener listener) {
		stopListeners.remove(listener);
	}

	public void removeTimeoutListener(TimeoutListener listener) {
		timeoutListeners.remove(listener);
	}
}
