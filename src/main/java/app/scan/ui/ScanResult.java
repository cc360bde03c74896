/*
 * Holds one decoded barcode's ID and display text for the result list.
 */
package app.scan.ui;

public class ScanResult {
    public ScanResult(String id, String text) {
        barcodeId = id;
        this.text = text;
    }

    public String barcodeId;
    public String text;
}
