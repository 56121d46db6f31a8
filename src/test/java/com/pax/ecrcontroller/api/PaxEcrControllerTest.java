/*
 * Checks the controller's printing, cutting, cash drawer and scanning by reading what the device
 * layer logs under the tags "Printer" and "Scanner". System properties steer that layer:
 * pax.paperOut makes a print start fail, pax.cutMode sets the cutter mode and pax.barcodes lists
 * the codes a scan reads. Each assertion reads the log through logs(), and reset() undoes the
 * properties and the scanner state after every test.
 */
package com.pax.ecrcontroller.api;

import static com.pax.ecrcontroller.api.PaxEcrController.EScannerType.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaxEcrControllerTest {
	private final PaxEcrController ecr = PaxEcrController.getInstance(RuntimeEnvironment.getApplication());

	/**
	 * Returns the messages logged under the tag, then clears the whole log, so each call sees only
	 * what happened since the previous call.
	 */
	private static List<String> logs(String tag) {
		List<String> logs = ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
		ShadowLog.clear();
		return logs;
	}

	@After
	public void reset() {
		System.clearProperty("pax.cutMode");
		System.clearProperty("pax.barcodes");
		System.clearProperty("pax.paperOut");
		// The device scanner refuses to open while it is already open, so a test that leaves it
		// open would make the next test's open() fail.
		ecr.getScannerManager().close();
	}

	@Test
	public void printsBitmapInSlicesOf5000Rows() throws Exception {
		// A 12000-row bitmap is expected as slices of 5000, 5000 and 2000 rows, each with its own
		// init and start, and one close at the end.
		ecr.getPrintManager().printBitmap(Bitmap.createBitmap(8, 12000, Bitmap.Config.ARGB_8888));
		assertEquals(List.of("init", "bitmap 8x5000", "start", "init", "bitmap 8x5000", "start",
				"init", "bitmap 8x2000", "start", "close"), logs("Printer"));
		System.setProperty("pax.paperOut", "true");
		// With paper out, prnStart throws, so the expected log has no "start" but still ends with
		// "close" before the exception reaches the caller.
		assertThrows(com.pax.api.PrintException.class, () -> ecr.getPrintManager().printBitmap(Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888)));
		assertEquals(List.of("init", "bitmap 8x1", "close"), logs("Printer"));
	}

	@Test
	public void cutsByCutterMode() throws Exception {
		// Cutter mode 0 expects a cut with 1, modes 1 and 2 expect a cut with 0, and -1 expects no
		// cut; subList(1, 1) gives the empty list for that last case.
		String[][] cases = {{"0", "cut 1"}, {"1", "cut 0"}, {"2", "cut 0"}, {"-1"}};
		for (String[] c : cases) {
			System.setProperty("pax.cutMode", c[0]);
			ecr.getPrintManager().cutPaper();
			assertEquals(List.of(c).subList(1, c.length), logs("Printer"));
		}
	}

	@Test
	public void opensCashDrawer() throws Exception {
		ecr.openCashdrawer();
		assertEquals(List.of("cash drawer open"), logs("Printer"));
	}

	@Test
	public void scansWithCameraOfEachTypeAndClosesAfterStop() {
		// scanStart skips the empty middle entry, so only two codes are read.
		System.setProperty("pax.barcodes", "4006381333931,,9780201379624");
		PaxEcrController.ScannerManager scanner = ecr.getScannerManager();
		for (PaxEcrController.EScannerType type : PaxEcrController.EScannerType.values()) {
			List<String> read = new ArrayList<>();
			assertTrue(scanner.open(type));
			scanner.start(read::add);
			scanner.close();
			// FRONT and LEFT should set the front-camera parameter to true and every other type to
			// false, with scanner type 3 each time.
			boolean front = type == FRONT || type == LEFT;
			assertEquals(List.of("open", "start type 3 front " + front, "stop", "close"), logs("Scanner"));
			assertEquals(List.of("4006381333931", "9780201379624"), read);
		}
	}

	@Test
	public void openOnOpenScannerFailsButSetsCamera() {
		PaxEcrController.ScannerManager scanner = ecr.getScannerManager();
		assertTrue(scanner.open(FRONT));
		// The second open fails, yet the start log shows front false, so the REAR choice is still
		// applied.
		assertFalse(scanner.open(REAR));
		scanner.start(barcode -> {});
		assertTrue(logs("Scanner").contains("start type 3 front false"));
	}
}
