package de.selbenor.uranus.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception used to identify the caller of a function. To that end, the stack
 * trace of this exception is examined and displayed. Please
 * note that the generation of an <code>UIdentifyCallerException</code> is rather
 * expensive and should be used for debugging purposes only. Note also, that in
 * the latter case, the whole stack trace of the exception might not be
 * required. To accelerate the process of stack trace retrieval, you can set with
 * {@link UIdentifyCallerException#setNumStackTraceFrames(int)} the number of
 * stack trace frames that should be included in the generated stack trace. For
 * minimizing the size of the printed representation, the
 * {@link UIdentifyCallerException#omitLineNumbers} flag can be used.
 */
public class UIdentifyCallerException extends Exception {
	/**
	 * Shared by all instances. Must not be negative, or getStackTrace throws
	 * NegativeArraySizeException.
	 */
	private static int numStackTraceFrames = 6;

	protected static boolean omitLineNumbers = true;

	private static final long serialVersionUID = 1L;

	@Override
	public StackTraceElement[] getStackTrace() {
		StackTraceElement[] given = super.getStackTrace();
		// Keeps only the innermost frames. With a limit of 6 and 20 frames, frames 0 to 5 are
		// returned. Shorter traces are returned whole.
		if (given.length >= numStackTraceFrames) {
			StackTraceElement[] result = new StackTraceElement[numStackTraceFrames];
			for (int i = 0; i < numStackTraceFrames; i++) {
				result[i] = given[i];
			}
			return result;
		} else {
			return given;
		}
	}

	@Override
	public void printStackTrace(PrintWriter writer) {
		// Prints only the frames, with no line for the exception itself.
		for (StackTraceElement e : getStackTrace()) {
			writer
					.println("\t"
							+ (omitLineNumbers ? getStackTraceElementString(e)
									: e));
		}
		writer.flush();
	}

	protected String getStackTraceElementString(StackTraceElement e) {
		// Builds a frame like "a.B.m(B.java)", with the line number dropped.
		return e.getClassName()
				+ "."
				+ e.getMethodName()
				+ (e.isNativeMethod() ? "(Native Method)"
						: (e.getFileName() != null ? "(" + e.getFileName() + ")"
								: "(Unknown Source)"));
	}

	@Override
	public void printStackTrace(PrintStream writer) {
		for (StackTraceElement e : getStackTrace()) {
			writer.println("\t"
					+ (omitLineNumbers ? getStackTraceElementString(e) : e));
		}
		// Flushed so the frames show at once when debugging.
		writer.flush();
	}

	/**
	 * @return the omitLineNumbers
	 */
	public static boolean isOmitLineNumbers() {
		return omitLineNumbers;
	}

	/**
	 * @param omitLineNumbers
	 *            the omitLineNumbers to set
	 */
	public static void setOmitLineNumbers(boolean omitLineNumbers) {
		UIdentifyCallerException.omitLineNumbers = omitLineNumbers;
	}

	public static int getNumStackTraceFrames() {
		return numStackTraceFrames;
	}

	public static void setNumStackTraceFrames(int numStackTraceFrames) {
		UIdentifyCallerException.numStackTraceFrames = numStackTraceFrames;
	}
}
