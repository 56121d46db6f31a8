/*
 * Wraps the vendor printer and scanner managers behind a single controller that keeps the Context
 * of its first creation. Both nested managers are inner classes, so each library call they make
 * uses that outer context to get the vendor singletons. Printing splits a bitmap into horizontal
 * strips and runs a full init, bitmap, start cycle per strip, then closes the printer. Scanning
 * expects open, then start with a listener, then close.
 */
package com.pax.ecrcontroller.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pax.api.PrintException;
import com.pax.api.scanner.BarcodeParam;
import com.pax.api.scanner.ScannerListener;

/**
 * 提供打印、切纸、扫描条码和打开钱箱等操作
 */
public class PaxEcrController {
	private Context context;
	/**
	 * Set once by getInstance; the Context passed on later calls is ignored.
	 */
	private static PaxEcrController instance;

	/**
	 * Static cache that keeps the inner instance, and with it the context of the controller that
	 * first created it.
	 */
	private static PrintManager printManager;
	private static ScannerManager scannerManager;
	public static enum EScannerType{ FRONT,REAR,LEFT,RIGHT,EXTERNAL }

	private PaxEcrController(Context context) {
		this.context = context;
	}

	/**
	 * 获取EcrController单例，首次调用时创建
	 * 
	 */
	public static PaxEcrController getInstance(Context context) {
		// Only the first caller's context is stored; every later call returns that same object.
		if (instance == null) {
			instance = new PaxEcrController(context);
		}
		return instance;
	}

	/**********************************************************************
	 * 打印接口
	 **********************************************************************/

	public interface PrintInfterface {
		public void printBitmap(Bitmap bitmap) throws PrintException;
		// 切刀
		public void cutPaper() throws PrintException;

	}

	/**
	 * Non-static so it can read the enclosing controller's context.
	 */
	public class PrintManager implements PrintInfterface {
		@Override
		public void printBitmap(Bitmap bitmap) throws PrintException{
			// 图片前进长度
			int deltaY = 5000;
			// 图片长度
			int bitmapHeight = bitmap.getHeight();

			// y坐标位置用于保存每次打印开始的图片位置
			int y = 0;
			com.pax.api.PrintManager print = com.pax.api.PrintManager
					.getInstance(context);
			// The finally block closes the printer even when a strip throws PrintException, and
			// also for a zero-height bitmap, which skips the loop.
			try {
				// With height 12000, strips of 5000, 5000 and 2000 rows start at y 0, 5000 and
				// 10000; bitmapHeight then drops to -3000 and the loop ends.
				while (bitmapHeight > 0) {
					Bitmap slice;
					if (bitmapHeight > deltaY)
						slice = Bitmap.createBitmap(bitmap, 0, y,
								bitmap.getWidth(), deltaY);
					else
						slice = Bitmap.createBitmap(bitmap, 0, y,
								bitmap.getWidth(), bitmapHeight);
					y += deltaY;
					bitmapHeight -= deltaY;
					// Each strip is initialised, loaded and started on its own.
					print.prnInit();
					Log.i("iii", "printBefore:y=" + y);

					print.prnBitmap(slice);
					Log.i("iii", "printAfter:y=" + y);
					print.prnStart();
				}
			} finally {
				// 打印关闭
				print.prnClose();
			}
		}

		@Override
		public void cutPaper() throws PrintException{
			com.pax.api.PrintManager print = com.pax.api.PrintManager
					.getInstance(context);
			// A mode of 0 cuts with argument 1, while 1 or 2 cut with argument 0. A negative or
			// any other value does nothing.
			int re = print.prnGetCutMode();
			if (re >= 0) {
				if (re == 0) {
					print.prnCutPaper(1);
				} else if (re == 1) {
					print.prnCutPaper(0);
				} else if (re == 2) {
					print.prnCutPaper(0);
				}
			}

		}

	}

	public PrintManager getPrintManager() {
		if (printManager == null) {
			printManager = new PrintManager();
			return printManager;
		} else {
			return printManager;
		}
	}

	/**********************************************************************
	 * 扫描二维码接口
	 **********************************************************************/

	public interface ScannerInterface {
		public boolean open(EScannerType type);
		public void start(ScannerListener listener);
		public void close();
	}

	public class ScannerManager implements ScannerInterface {

		@Override
		public boolean open(EScannerType type) {
			com.pax.api.scanner.ScannerManager scan = com.pax.api.scanner.ScannerManager.getInstance(context);
			// The parameter change below runs whether or not the open succeeded, and this result
			// is only returned.
			boolean re = scan.scanOpen();
			
			// 切换扫描器
			BarcodeParam param = scan.getBarcodeParam();
			
			// FRONT and LEFT select the front CCD; REAR, RIGHT, EXTERNAL and null all set it to
			// false.
			if(type == EScannerType.FRONT || type == EScannerType.LEFT){
				param.paramMap.put("preferences_use_front_ccd", true);
			}else{
				// 使用后置摄像头
				param.paramMap.put("preferences_use_front_ccd", false);
			}
			
			scan.setBarcodeParam(param);
			
			return re;
		}

		@Override
		public void start(ScannerListener listener) {
			com.pax.api.scanner.ScannerManager scan = com.pax.api.scanner.ScannerManager.getInstance(context);
			// Always type 3, whatever type was given to open.
			scan.setScannerType(3);
			scan.scanStart(listener);
		}

		@Override
		public void close() {
			com.pax.api.scanner.ScannerManager scan = com.pax.api.scanner.ScannerManager.getInstance(context);
			// Stops scanning before releasing the device.
			scan.scanStop();
			scan.scanClose();
		}

	}

	public ScannerManager getScannerManager() {
		if (scannerManager == null) {
			scannerManager = new ScannerManager();
			return scannerManager;
		} else {
			return scannerManager;
		}
	}
	/**
	 * The drawer is opened through the printer manager.
	 */
	public void openCashdrawer() throws PrintException{
		 com.pax.api.PrintManager manager = com.pax.api.PrintManager.getInstance(context);
	     manager.cashDrawerOpen();
	}
}
