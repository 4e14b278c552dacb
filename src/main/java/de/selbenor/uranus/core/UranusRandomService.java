package de.selbenor.uranus.core;

import cern.jet.random.AbstractDistribution;
import cern.jet.random.Normal;
import cern.jet.random.Uniform;
import cern.jet.random.engine.RandomEngine;

/**
 * The interface of the UranusRandom Service.
 * 
 * 
 * 
 */
@SuppressWarnings("unchecked")
public interface UranusRandomService {
	
	/**
	 * Name of the default uniform distribution.
	 */
	String UNIFORM_DEFAULT = "Uniform default";
	
	/**
	 * Name of the default normal distribution.
	 */
	String NORMAL_DEFAULT = "Normal default";
	
	
	/**
	 * Retrieves the current default uniform distribution.
	 * @return The default uniform distribution.
	 */
	Uniform getUniform();
	
	/**
	 * Create a uniform distribution with given range and generator.
	 * @param from The minimum value of the distribution.
	 * @param to The maximum value of the distribution.
	 * @param engine The generator to be used.
	 * @return The uniform distribution
	 */
	Uniform getUniform(double from, double to, RandomEngine engine);
	
	/**
	 * Create a new uniform distribution.
	 * @param engine The generator to use.
	 * @return The uniform distribution
	 */
	Uniform getNewUniformDistribution(RandomEngine engine);
	/**
	 * Create a new normal distribution with default generator (Mersenne twister) and registers it under the name {@link URandomService#NORMAL_DEFAULT}.
	 * @param mean The mean of the new distribution.
	 * @param std The standard deviation of the new distribution.
	 * @return The new normal distribution.
	 */
	Normal createNormal(double mean, double std); 
	
	/** 
	 * Create a new normal distribution. Parameters are the distribution parameters (mean and std.dev) and the generator used for random number generation.
	 * @param mean The mean of the new distribution.
	 * @param std The standard deviation of the new distribution.
	 * @param generator The generator for random number generation.
	 * @return The new normal distribution.
	 */
	Normal createNormal(double mean, double std, RandomEngine generator);
	
	/**
	 * Retrieves the current default normal distribution.
	 * @return The default normal distribution.
	 */
	Normal getNormal();
	
	
	/**
	 * Registers a new distribution. If a previous distribution was assigned to the name, a warning appears and the old distribution is replaced.
	 * @param dist The distribution.
	 * @param name The name of the distribution.
	 */
	void registerDistribution(AbstractDistribution dist, String name);
	
	/**
	 * Retrieves the distribution assigned to the name.
	 * @param name The name. 
	 * @return The distribution.
	 */
	AbstractDistribution getDistribution(String name);
	
	/**
	 * Checks, if a distribution is registered.
	 * @param name The name of the distribution.
	 * @return <code>true</code>, if a distribution is registered under the name. Otherwise <code>false</code>.
	 */
	boolean isDistributionRegistered(String name);
	
	/**
	 * Registers a new generator. If a previous generator was assigned to the name, a warning appears and the old generator is replaced.
	 * @param name The name. 
	 * @param generator The generator.
	 */
	void registerGenerator(String name, RandomEngine generator);
	
	/**
	 * Retrieves the generator assigned to the name.
	 * @param name The name. 
	 * @return The generator.
	 */
	RandomEngine getGenerator(String name);
	
	/**
	 * Checks, if a generator is registered.
	 * @param name The name of the generator.
	 * @return <code>true</code>, if a generator is registered under the name. Otherwise <code>false</code>.
	 */
	boolean isGeneratorRegistered(String name);
	
	/**
	 * Retrieves the next random nunmber of the generator registered under the name <code>generatorName</code>.
	 * @param generatorName The name of the generator.
	 * @return The next random number of that generator.
	 */
	double nextRaw(String generatorName);
	
	/**
	 * Retrieves the next double random nunmber of the generator registered under the name <code>generatorName</code>.
	 * @param generatorName The name of the generator.
	 * @return The next double random number of that generator.
	 */
	double nextDouble(String generatorName);
	
	/**
	 * Retrieves the next int random number of the generator registered under the name <code>generatorName</code>.
	 * @param generatorName The name of the generator.
	 * @return The next int random number of that generator.
	 */
	int nextInt(String generatorName);
	
	/**
	 * Set a new seed. 
	 * All distributions are reset and the default generator is re-created with the new seed.
	 * @param seed The new seed.
	 */
	void setSeed(int seed);
	
	/**
	 * Get the seed last set for the default generator.
	 * @return The seed last set.
	 */
	int getSeed();
	
	/**
	 * Identifies the debug mode.
	 * @return <code>true</code>, if debug mode is enabled. Otherwise <code>false</code>.
	 */
	boolean isDebugEnabled();
	
	
	/**
	 * Returns the name under which an equal distribution is registered, or the string "Not
	 * identified." when none is, never null. Distributions created by getUniform(from, to,
	 * engine), getNewUniformDistribution or createNormal(mean, std, generator) are not registered,
	 * so they are not found.
	 */
	String identifyDistribution(AbstractDistribution distribution);
	
	/**
	 * Returns the name under which an equal generator is registered, or "Not identified." when
	 * none is. The default generator is stored under the null key, so it yields null rather than a
	 * name. The result is used only as text in log messages.
	 */
	String identifyGenerator(RandomEngine generator);
	

}
