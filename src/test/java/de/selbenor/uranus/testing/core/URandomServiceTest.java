/*
 * Exercises the shared service: resetting and seeding, the default uniform, unregistered uniforms
 * and normals, the name registries for distributions and generators, raw draws, and reverse lookup
 * of names. setUp resets before fetching, so each test starts from a service seeded with the
 * RANDOM_SEED default. Most checks clone an engine before drawing and compare the clone's next
 * output, which predicts the draw without advancing the service's own engine.
 */
package de.selbenor.uranus.testing.core;

import cern.jet.random.AbstractDistribution;
import cern.jet.random.Normal;
import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;
import cern.jet.random.engine.RandomEngine;

import de.selbenor.parma.core.PmParameterManager;
import de.selbenor.uranus.core.URandomService;
import de.selbenor.uranus.core.UranusRandomService;
import de.selbenor.uranus.param.UBasicPa;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the random service, through the shared service as a caller gets it.
 */
public class URandomServiceTest {

	UranusRandomService rservice;

	@Before
	public void setUp() throws Exception {
		URandomService.reset();
		rservice = URandomService.getURandomService();
	}

	@Test
	public void testStartAndReset() {
		// With nothing configured, this is the parameter's own default,
		// MersenneTwister.DEFAULT_SEED.
		int seed = (Integer) PmParameterManager.getParameter(UBasicPa.RANDOM_SEED);
		Assert.assertSame(rservice, URandomService.getURandomService());
		double first = rservice.getUniform().nextDouble();
		// A uniform spanning 0 to 1 returns the engine's raw() unchanged, so the first draw equals
		// that of a fresh twister with the same seed.
		Assert.assertEquals(new MersenneTwister(seed).raw(), first, 0.0);
		URandomService.reset();
		// After reset, the old instance no longer holds even the default generator under the null
		// key.
		Assert.assertFalse(rservice.isGeneratorRegistered(null));
		UranusRandomService fresh = URandomService.getURandomService();
		Assert.assertNotSame(rservice, fresh);
		// A new service with the same seed repeats the same first value.
		Assert.assertEquals(first, fresh.getUniform().nextDouble(), 0.0);
	}

	@Test
	public void testDefaultUniform() {
		Uniform u = rservice.getUniform();
		Assert.assertSame(u, rservice.getDistribution(UranusRandomService.UNIFORM_DEFAULT));
		// The clone freezes the engine state before the draw.
		RandomEngine copy = (RandomEngine) rservice.getGenerator(null).clone();
		double rand = u.nextDouble();
		Assert.assertEquals(copy.raw(), rand, 0.0);
		Assert.assertTrue(rand >= 0 && rand < 1);
	}

	@Test
	public void testUnregisteredUniforms() {
		RandomEngine engine = new MersenneTwister(1);
		Uniform ranged = rservice.getUniform(5, 6, engine);
		double rand = ranged.nextDouble();
		Assert.assertTrue(rand >= 5 && rand < 6);
		Uniform plain = rservice.getNewUniformDistribution(engine);
		// The ranged uniform shares this engine and has already advanced it, so the clone taken
		// now predicts the next draw of plain.
		Assert.assertEquals(((RandomEngine) engine.clone()).raw(), plain.nextDouble(), 0.0);
		Assert.assertEquals("Not identified.", rservice.identifyDistribution(ranged));
		Assert.assertEquals("Not identified.", rservice.identifyDistribution(plain));
	}

	@Test
	public void testNormals() {
		Assert.assertNull(rservice.getNormal());
		Normal normal = rservice.createNormal(3, 0);
		// A standard deviation of 0 makes every draw equal the mean, so the result is known
		// without knowing the engine.
		Assert.assertEquals(3, normal.nextDouble(), 0.0);
		Assert.assertSame(normal, rservice.getNormal());
		Normal custom = rservice.createNormal(1, 0, new MersenneTwister(1));
		Assert.assertEquals(1, custom.nextDouble(), 0.0);
		// Creating a normal with its own engine does not replace the stored normal.
		Assert.assertSame(normal, rservice.getNormal());
		Assert.assertEquals("Not identified.", rservice.identifyDistribution(custom));
	}

	@Test
	public void testNamedDistributions() {
		AbstractDistribution first = new Uniform(new MersenneTwister(1));
		AbstractDistribution second = new Uniform(new MersenneTwister(2));
		Assert.assertFalse(rservice.isDistributionRegistered("mine"));
		rservice.registerDistribution(first, "mine");
		Assert.assertTrue(rservice.isDistributionRegistered("mine"));
		Assert.assertSame(first, rservice.getDistribution("mine"));
		rservice.registerDistribution(second, "mine");
		// Registering again under an existing name replaces the earlier entry.
		Assert.assertSame(second, rservice.getDistribution("mine"));
		// An unregistered name throws IllegalStateException.
		try {
			rservice.getDistribution("unknown");
			Assert.fail("unknown distribution");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void testNamedGeneratorsAndRawDraws() {
		RandomEngine generator = new MersenneTwister(7);
		Assert.assertFalse(rservice.isGeneratorRegistered("mine"));
		rservice.registerGenerator("mine", generator);
		Assert.assertTrue(rservice.isGeneratorRegistered("mine"));
		Assert.assertSame(generator, rservice.getGenerator("mine"));
		RandomEngine copy = (RandomEngine) generator.clone();
		// The raw, nextDouble and nextInt calls run in the same order on the clone and on the
		// registered engine, so each pair of results matches.
		Assert.assertEquals(copy.raw(), rservice.nextRaw("mine"), 0.0);
		Assert.assertEquals(copy.nextDouble(), rservice.nextDouble("mine"), 0.0);
		Assert.assertEquals(copy.nextInt(), rservice.nextInt("mine"));
		RandomEngine defaultCopy = (RandomEngine) rservice.getGenerator(null).clone();
		Assert.assertEquals(defaultCopy.nextInt(), rservice.nextInt(null));
		try {
			rservice.nextDouble("unknown");
			Assert.fail("unknown generator");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void testSetSeed() {
		RandomEngine generator = new MersenneTwister(7);
		rservice.registerGenerator("mine", generator);
		rservice.registerDistribution(new Uniform(generator), "mine");
		rservice.createNormal(0, 1);
		Uniform before = rservice.getUniform();
		// setSeed drops registered distributions and the normal, keeps registered generators, and
		// builds a new default uniform from seed 5.
		rservice.setSeed(5);
		Assert.assertEquals(5, rservice.getSeed());
		Assert.assertFalse(rservice.isDistributionRegistered("mine"));
		Assert.assertNull(rservice.getNormal());
		Assert.assertSame(generator, rservice.getGenerator("mine"));
		Assert.assertNotSame(before, rservice.getUniform());
		double first = rservice.getUniform().nextDouble();
		Assert.assertEquals(new MersenneTwister(5).raw(), first, 0.0);
		// Setting the same seed again restarts the sequence from its first value.
		rservice.setSeed(5);
		Assert.assertEquals(first, rservice.getUniform().nextDouble(), 0.0);
	}

	@Test
	public void testIdentification() {
		RandomEngine generator = new MersenneTwister(7);
		Normal normal = rservice.createNormal(0, 1, generator);
		Assert.assertEquals("Not identified.", rservice.identifyDistribution(normal));
		// Neither the normal nor its engine is registered by createNormal.
		Assert.assertEquals("Not identified.", rservice.identifyGenerator(generator));
		rservice.registerDistribution(normal, "mine");
		rservice.registerGenerator("gen", generator);
		Assert.assertEquals("mine", rservice.identifyDistribution(normal));
		Assert.assertEquals("gen", rservice.identifyGenerator(generator));
		Assert.assertEquals(UranusRandomService.UNIFORM_DEFAULT, rservice.identifyDistribution(rservice.getUniform()));
	}
}
