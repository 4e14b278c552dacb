/*
 * Checks that UIdentifyCallerException keeps only the configured number of innermost frames and
 * prints them as tab-indented lines, with or without line numbers. Both settings are static, so
 * the fields capture them when the test object is built and tearDown restores them.
 */
package de.selbenor.uranus.testing.util;

import de.selbenor.uranus.util.UIdentifyCallerException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * Only the innermost frames are kept and printed.
 */
public class UIdentifyCallerExceptionTest {

	int frames = UIdentifyCallerException.getNumStackTraceFrames();
	boolean omit = UIdentifyCallerException.isOmitLineNumbers();

	@After
	public void tearDown() throws Exception {
		UIdentifyCallerException.setNumStackTraceFrames(frames);
		UIdentifyCallerException.setOmitLineNumbers(omit);
	}

	@Test
	public void testKeepsAndPrintsInnermostFrames() {
		UIdentifyCallerException.setNumStackTraceFrames(2);
		UIdentifyCallerException e = new UIdentifyCallerException();
		StackTraceElement[] trace = e.getStackTrace();
		// With a limit of 2, the kept frames are the test method itself as trace[0] plus its
		// caller.
		Assert.assertEquals(2, trace.length);
		Assert.assertEquals("testKeepsAndPrintsInnermostFrames", trace[0].getMethodName());

		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		String[] lines = writer.toString().split("\\R");
		// \R matches any line break, and two lines means no header line is printed for the
		// exception itself.
		Assert.assertEquals(2, lines.length);
		// The expected line has only the file name, so this relies on line numbers being omitted
		// when the test starts.
		Assert.assertEquals("\t" + getClass().getName() + ".testKeepsAndPrintsInnermostFrames(UIdentifyCallerExceptionTest.java)", lines[0]);

		UIdentifyCallerException.setOmitLineNumbers(false);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The PrintStream overload is trimmed too, and with line numbers on it prints each frame's
		// own toString.
		e.printStackTrace(new PrintStream(stream));
		lines = stream.toString().split("\\R");
		Assert.assertEquals(2, lines.length);
		Assert.assertEquals("\t" + trace[0], lines[0]);
		Assert.assertTrue(lines[0].matches(".*\\.java:\\d+\\)"));
	}
}
