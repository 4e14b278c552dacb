/*
 * Checks that the random service hands out logging distributions only while the service's log4j
 * logger is at DEBUG. At DEBUG, one draw from the normal returned by createNormal writes exactly
 * one "Random number" line and a stack trace, and a raw int draw is logged too. At INFO, plain
 * Uniform and Normal objects come back and nothing is logged. Each test captures output in a
 * StringWriter appender on that logger, and resets the service on both sides so that the instance
 * fetched in a test is created after its level is set.
 */
package de.selbenor.uranus.testing.core;

import cern.jet.random.Normal;
import cern.jet.random.Uniform;

import de.selbenor.uranus.core.URandomService;
import de.selbenor.uranus.core.UranusRandomService;
import de.selbenor.uranus.dist.UNormalController;
import de.selbenor.uranus.dist.UUniformDistributionController;

import java.io.StringWriter;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Debug mode follows the level of the service's log4j logger.
 */
public class UDebugLoggingTest {

	Logger logger = Logger.getLogger(URandomService.class);
	/**
	 * The level is saved in setUp and restored in tearDown because the logger is static and
	 * shared, so a test's DEBUG or INFO would otherwise carry into later tests.
	 */
	Level level;
	StringWriter out;
	WriterAppender appender;

	@Before
	public void setUp() throws Exception {
		level = logger.getLevel();
		out = new StringWriter();
		appender = new WriterAppender(new SimpleLayout(), out);
		// The stack trace goes to the child logger named by this logger plus ".stacktrace".
		// Through log4j additivity it also reaches this appender, which is what the "Stack trace:"
		// check relies on.
		logger.addAppender(appender);
		URandomService.reset();
	}

	@After
	public void tearDown() throws Exception {
		logger.removeAppender(appender);
		logger.setLevel(level);
		URandomService.reset();
	}

	@Test
	public void testDebugOnLogsEachDraw() {
		logger.setLevel(Level.DEBUG);
		UranusRandomService rservice = URandomService.getURandomService();
		Assert.assertTrue(rservice.getUniform() instanceof UUniformDistributionController);
		Normal normal = rservice.createNormal(0, 1);
		Assert.assertTrue(normal instanceof UNormalController);
		double rand = normal.nextDouble();
		// The default generator is keyed by null, so string concatenation prints its name as
		// "null".
		String line = UranusRandomService.NORMAL_DEFAULT + "> Random number: " + rand + " (generator: null)";
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences. For example, a single match at the end gives ["prefix", ""], and
		// 2 - 1 = 1. This proves nextDouble() logs once, not once per overload. Pattern.quote is
		// needed because the parentheses and dots are regex syntax.
		Assert.assertEquals(1, out.toString().split(Pattern.quote(line), -1).length - 1);
		Assert.assertTrue(out.toString().contains("Stack trace:"));
		int raw = rservice.nextInt(null);
		Assert.assertTrue(out.toString().contains("Raw next int random number: " + raw));
	}

	@Test
	public void testDebugOffHandsOutPlainDistributions() {
		// The exact class is compared rather than instanceof, because the controllers are
		// subclasses and would pass an instanceof check.
		logger.setLevel(Level.INFO);
		UranusRandomService rservice = URandomService.getURandomService();
		Assert.assertEquals(Uniform.class, rservice.getUniform().getClass());
		Normal normal = rservice.createNormal(0, 1);
		Assert.assertEquals(Normal.class, normal.getClass());
		normal.nextDouble();
		Assert.assertFalse(out.toString().contains("Random number:"));
	}
}
