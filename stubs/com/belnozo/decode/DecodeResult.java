/* Stand-in for the scanner device's SDK: one barcode read, as BarcodeManager.present put it in front. */
package com.belnozo.decode;

public class DecodeResult {
	private final BarcodeID barcodeID;
	private final String text;

	public DecodeResult(BarcodeID barcodeID, String text) {
		this.barcodeID = barcodeID;
		this.text = text;
	}

	public BarcodeID getBarcodeID() {
		return barcodeID;
	}

	public String getText() {
		return text;
	}
}
