// Stand-in for the terminal's device SDK: the scanner's parameters.
package com.pax.api.scanner;

import java.util.HashMap;
import java.util.Map;

public class BarcodeParam {
	public Map<String, Object> paramMap = new HashMap<>();
}
