/* Stand-in for the scanner device's SDK: no scanner is here, see BarcodeManager. */
package com.belnozo.decode;

public interface TimeoutListener {
	void onScanTimeout();
}
