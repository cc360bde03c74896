/*
 * Holds a barcode's type name and decoded text for one row of the result list and its dialog.
 */
package com.belnozo.scan;

public class VisibleDecodeResult {

	 private String barcodeType;
	 private String barcodeText;

	public String getBarcodeType(){
		return barcodeType;
	}

	public String getBarcodeText(){
		return barcodeText;
	}

	public VisibleDecodeResult(String barcodeType,String barcodeText){
		this.barcodeType = barcodeType;
		this.barcodeText = barcodeText;
	}
}
