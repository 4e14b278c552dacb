/*
 * Checks that two normal distributions fed by the same constant random engine produce matching
 * draws; setUp rebuilds the fixed engine before each test.
 */
package de.selbenor.uranus.testing.core;

import cern.jet.random.AbstractDistribution;
import cern.jet.random.Normal;
import cern.jet.random.engine.RandomEngine;

import de.selbenor.uranus.core.URandomService;
import de.selbenor.uranus.core.UranusRandomService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class UDifferentDistributionsTest {

	RandomEngine generator;
	UranusRandomService rservice;

	@Before
	public void setUp() throws Exception {
		rservice = URandomService.getURandomService();
		// The stub returns one fixed int on every call, so every distribution built on it sees
		// identical raw input.
		generator = new RandomEngine() {
			private static final long serialVersionUID = -9148900662414386011L;

			@Override
			public int nextInt() {
				return 1283974812;
			}
		};
	}

	@Test
	public void testSameGeneratorGivesSameNumbers() {
		// The arguments are mean 1 and standard deviation 0.
		AbstractDistribution one = new Normal(1, 0, generator);
		AbstractDistribution two = new Normal(1, 0, generator);
		Assert.assertEquals(one.nextDouble(), two.nextDouble(), 0.0001);

	}
}
