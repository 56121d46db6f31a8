// Stand-in for the terminal's device SDK: receives each barcode read.
package com.pax.api.scanner;

public interface ScannerListener {
	void onRead(String barcode);
}
