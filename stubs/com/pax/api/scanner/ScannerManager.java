// Stand-in for the terminal's device SDK: the camera scanner, which logs under the tag "Scanner"
// and reads the barcodes of the setting pax.barcodes (comma-separated).
package com.pax.api.scanner;

import android.content.Context;
import android.util.Log;

public class ScannerManager {
	private static final ScannerManager instance = new ScannerManager();
	private boolean open;
	private int type;
	private BarcodeParam param = new BarcodeParam();

	public static ScannerManager getInstance(Context context) {
		return instance;
	}

	public boolean scanOpen() {
		if (open)
			return false;
		Log.i("Scanner", "open");
		return open = true;
	}

	public BarcodeParam getBarcodeParam() {
		return param;
	}

	public void setBarcodeParam(BarcodeParam param) {
		this.param = param;
	}

	public void setScannerType(int type) {
		this.type = type;
	}

	public void scanStart(ScannerListener listener) {
		if (!open)
			return;
		Log.i("Scanner", "start type " + type + " front " + param.paramMap.get("preferences_use_front_ccd"));
		for (String code : System.getProperty("pax.barcodes", "").split(","))
			if (!code.isEmpty())
				listener.onRead(code);
	}

	public void scanStop() {
		Log.i("Scanner", "stop");
	}

	public void scanClose() {
		open = false;
		Log.i("Scanner", "close");
	}
}
