// Stand-in for the terminal's device SDK: the printer's checked exception.
package com.pax.api;

public class PrintException extends Exception {
}
