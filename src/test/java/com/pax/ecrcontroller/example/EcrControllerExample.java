/*
 * Runs a print, a cut, a cash drawer opening and one scan in the order a host app would.
 */
package com.pax.ecrcontroller.example;

import android.graphics.Bitmap;

import com.pax.ecrcontroller.api.PaxEcrController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host app's part: prints, cuts, opens the cash drawer and scans once, with the device's log shown.
 */
@RunWith(RobolectricTestRunner.class)
public class EcrControllerExample {
	@Test
	public void run() throws Exception {
		// Sends each device log line to standard output as it is written.
		ShadowLog.stream = System.out;
		PaxEcrController ecr = PaxEcrController.getInstance(RuntimeEnvironment.getApplication());
		// By the slicing the tests check, 6000 rows should print as slices of 5000 and 1000 rows.
		ecr.getPrintManager().printBitmap(Bitmap.createBitmap(384, 6000, Bitmap.Config.ARGB_8888));
		ecr.getPrintManager().cutPaper();
		ecr.openCashdrawer();
		PaxEcrController.ScannerManager scanner = ecr.getScannerManager();
		// The scanner must be open first, because scanStart does nothing otherwise.
		scanner.open(PaxEcrController.EScannerType.REAR);
		scanner.start(barcode -> System.out.println("barcode " + barcode));
		scanner.close();
	}
}
