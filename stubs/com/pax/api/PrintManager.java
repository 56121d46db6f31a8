// Stand-in for the terminal's device SDK: the printer, cutter and cash drawer, which log what they do under the tag "Printer".
package com.pax.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class PrintManager {
	private static final PrintManager instance = new PrintManager();

	public static PrintManager getInstance(Context context) {
		return instance;
	}

	private void log(String what) {
		Log.i("Printer", what);
	}

	public void prnInit() throws PrintException {
		log("init");
	}

	public void prnBitmap(Bitmap bitmap) throws PrintException {
		log("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	public void prnStart() throws PrintException {
		if (Boolean.getBoolean("pax.paperOut")) throw new PrintException();
		log("start");
	}

	public void prnClose() throws PrintException {
		log("close");
	}

	// The cutter's mode comes from the setting pax.cutMode, 0 when unset.
	public int prnGetCutMode() throws PrintException {
		return Integer.getInteger("pax.cutMode", 0);
	}

	public void prnCutPaper(int mode) throws PrintException {
		log("cut " + mode);
	}

	public void cashDrawerOpen() throws PrintException {
		log("cash drawer open");
	}
}
