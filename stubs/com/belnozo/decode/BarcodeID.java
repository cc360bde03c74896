/* Stand-in for the scanner device's SDK: a few symbologies, named as the app shows them. */
package com.belnozo.decode;

public enum BarcodeID {
	EAN8, EAN13, UPCA, CODE39, CODE128, QRCODE, DATAMATRIX, PDF417
}
