/*
 * Holds named random number generators and named Colt distributions in two maps and hands them
 * out, with a default Mersenne Twister under the null key and a default uniform distribution built
 * on it. getURandomService creates one shared instance on first use, seeded from the parameter
 * manager, and reset discards it so the next call builds a new one. setSeed clears every
 * distribution and rebuilds the default engine and default uniform, while generators registered
 * under other names are kept. With debug logging on, distributions created here are logging
 * subclasses, and each direct draw through nextRaw, nextDouble or nextInt also writes a caller
 * stack trace to a separate logger.
 */
package de.selbenor.uranus.core;

import cern.jet.random.AbstractDistribution;
import cern.jet.random.Normal;
import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;
import cern.jet.random.engine.RandomEngine;

import de.selbenor.parma.core.PmParameterManager;
import de.selbenor.uranus.dist.UNormalController;
import de.selbenor.uranus.dist.UUniformDistributionController;
import de.selbenor.uranus.param.UBasicPa;
import de.selbenor.uranus.util.UIdentifyCallerException;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The Random Service.
 * 
 * Provides distributions and random number generators. Up to now takes default values from Parameter Manager.
 * 
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class URandomService implements UranusRandomService {
	
	/**
	 * Logging.
	 */
	private static Logger logger = Logger.getLogger(URandomService.class);
	
	/**
	 * Logging (Stack trace).
	 */
	private static Logger logger_st = Logger.getLogger(URandomService.class.getName() + ".stacktrace");
	
	
	/**
	 * The singleton instance of the Uranus random service.
	 */
	protected static URandomService randomService;
	
	/**
	 * The distributions known by the URanomService.
	 */
	private final Map<String, AbstractDistribution> distributions;
	
	/**
	 * The generators known by the URandomService.
	 */
	private final Map<String, RandomEngine> generators;
	
	/**
	 * Identification of the last seed used.
	 */
	private int seed;
	
	/**
	 * The constructor. Derives from singleton pattern.
	 * @param seed the new seed used by the new URandomService object.
	 */
	public URandomService(int seed){
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Init new Random service with seed "+seed);
		}
		this.seed = seed;
		this.generators = new HashMap<String,RandomEngine>();
		// The default engine lives under the null key, which HashMap permits, so
		// getGenerator(null), nextRaw(null) and the default distributions all resolve to this
		// engine.
		this.generators.put(null, new MersenneTwister(seed));
		this.distributions = new HashMap<String,AbstractDistribution>();
		if(this.logger.isDebugEnabled()){
			// The kind of default uniform is chosen once here: if debug logging is switched on
			// later, it stays a plain Uniform until setSeed rebuilds it.
			this.distributions.put(UNIFORM_DEFAULT, new UUniformDistributionController(this.generators.get(null)));
		} else{
			this.distributions.put(UNIFORM_DEFAULT, new Uniform(this.generators.get(null)));
		}
		
	}
	
	
	
	public boolean isDistributionRegistered(String name){
		return this.distributions.containsKey(name);
	}
	
	public  boolean isGeneratorRegistered(String name){
		return this.generators.containsKey(name);
	}
	
	
	
	/**
	 * Builds a uniform on the given engine without registering it, so identifyDistribution cannot
	 * name it; with debug on, the engine must be non-null because its class name is logged.
	 */
	public  Uniform getUniform(double from, double to, RandomEngine engine){
		Uniform u;
		if(this.isDebugEnabled()){
			u = new UUniformDistributionController(from,to,engine);
		} else{
			u = new Uniform(from,to,engine);
		}
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Create uniform distribution from "+from+" to "+to+"(Generator: "+engine.getClass().getName()+")");
		}
		return u;
	}
	
	
	
	public Normal getNormal(){
		// No normal exists until createNormal(mean, std) runs, and setSeed or reset remove it
		// again; in that case this warns and the map lookup returns null.
		if (!this.distributions.containsKey(NORMAL_DEFAULT)){
			this.logger.warn("Normal distributions has not been created!");
		}
		return (Normal) this.distributions.get(NORMAL_DEFAULT);
	}

	/**
	 * Replaces any earlier default normal on the default engine and returns the stored object
	 * through getNormal, so later getNormal calls return this same instance.
	 */
	public Normal createNormal(double mean, double std) {
		if(this.isDebugEnabled()){
			this.distributions.put(NORMAL_DEFAULT,new UNormalController(mean, std, this.generators.get(null)));
		} else{
			this.distributions.put(NORMAL_DEFAULT,new Normal(mean, std, this.generators.get(null)));
		}
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Create normal distribution with mean "+mean+" and std.dev. "+std+"(default Generator: "+this.generators.get(null).getClass().getName()+")");
		}
		return this.getNormal();
	}


	/**
	 * Unlike the two-argument form, the result is not stored, so getNormal and
	 * identifyDistribution do not know it.
	 */
	public  Normal createNormal(double mean, double std, RandomEngine generator){
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Create custom normal distribution with mean "+mean+" and std.dev. "+std+"(Generator: "+generator.getClass().getName()+")");
		}
		if(this.isDebugEnabled()){
			return new UNormalController(mean, std, generator);
		} else{
			return new Normal(mean, std, generator);
		}
		
	}
	
	

	public Uniform getUniform() {
		// Returns null after reset has cleared this instance's maps, since nothing rebuilds the
		// default uniform then.
		return (Uniform) this.distributions.get(UNIFORM_DEFAULT);
	}


	public void registerDistribution(AbstractDistribution dist, String name) {
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Register ditribution "+name);
		}
		// A duplicate name only warns; the put below replaces the old distribution.
		if(this.isDistributionRegistered(name)){
			this.logger.warn("The distribution "+name+" is already registered!");
		}
		this.distributions.put(name, dist);
	}
	
	

	/**
	 * Uses Colt's default range for Uniform(engine); the result is not registered.
	 */
	public Uniform getNewUniformDistribution(RandomEngine engine) {
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Request new uniform distribution with generator "+engine);
		}
		Uniform u = null;
		if(this.logger.isDebugEnabled()){
			u = new UUniformDistributionController(engine);
		}else{
			u = new Uniform(engine);
		}
		
		return u; 
	}

	
	public void setSeed(int seed) {
		this.logger.info("Set seed: "+seed+" and invalidate all distributions and general generator!");
		this.seed = seed;
		// Clearing must come before the new default uniform is put, or the clear would remove it.
		// Every distribution is dropped, the default normal and custom ones included, while named
		// generators other than the default keep their current state.
		this.invalidateDistributions();
		// Distributions that callers still hold keep drawing from the previous engine, not from
		// this newly seeded one.
		this.generators.put(null, new MersenneTwister(seed));
		if(this.isDebugEnabled()){
			this.distributions.put(UNIFORM_DEFAULT, new UUniformDistributionController(this.generators.get(null)));
		} else{
			this.distributions.put(UNIFORM_DEFAULT, new Uniform(this.generators.get(null)));
		}
	}
	
	/**
	 * All distributions are invalidated.
	 */
	private void invalidateDistributions(){
		if(this.distributions.size()>0){
			this.logger.warn("Distributions have been reset (probably because a new general Random Seed was set");
		}
		this.distributions.clear();
	}
	
	/**
	 * All generators are invalidated.
	 */
	private void invalidateGenerators(){
		if(this.generators.size()>0){
			this.logger.warn("Generators have been reset (probably because a new general Random Seed was set");
		}
		this.generators.clear();
	}
	
	

	public int getSeed() {
		return this.seed;
	}

	
	
	
	/**
	 * Retrieve the Random Service.
	 * 
	 * @return The random service.
	 */
	public static URandomService getURandomService(){
		if(randomService == null){
			// The cast unboxes the parameter, so a null RANDOM_SEED ends in NullPointerException
			// and a non-Integer value in ClassCastException.
			randomService = new URandomService((Integer) PmParameterManager.getParameter(UBasicPa.RANDOM_SEED));
		}
		return randomService;
	}
	
	public RandomEngine getGenerator(String name){
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Request generator "+name);
		}
		return this.getGeneratorCore(name);
	}
	
	protected RandomEngine getGeneratorCore(String name){
		// Tests containsKey rather than get for null, so a name registered with a null generator
		// returns null instead of throwing; the null name itself is the default engine.
		if(!this.generators.containsKey(name)){
			this.logger.error("The requested random number generator ("+name+") is not (yet) defined!");
			throw new IllegalStateException("The requested random number generator ("+name+") is not (yet) defined!");
		}
		return this.generators.get(name);
	}
	
	
	
	public void registerGenerator(String name, RandomEngine generator) {
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Register generator "+generator);
		}
		if(this.isGeneratorRegistered(name)){
			this.logger.warn("The generator "+name+" is already registered!");
		}
		this.generators.put(name, generator);
	}
	
	
	public boolean isDebugEnabled(){
		return this.logger.isDebugEnabled();
	}
	
	/**
	 * Invalidates all distributions and generators and discards the singleton instance.
	 */
	public static void reset(){
		logger.info("Reset URandomService.");
		// Both maps are cleared before the reference is dropped, so code still holding this
		// instance finds no generators and getGeneratorCore throws for every name, the null
		// default included.
		if (randomService != null){
			randomService.invalidateDistributions();
			randomService.invalidateGenerators();
			randomService = null;
		}
		
	}



	public AbstractDistribution getDistribution(String name) {
		if(this.logger.isDebugEnabled()){
			this.logger.debug("Request distribution "+name);
		}
		if (!this.distributions.containsKey(name)){
			this.logger.error("The requested ditribution ("+name+") is not available!");
			throw new IllegalStateException("The requested ditribution ("+name+") is not available!"); 
		}
		return this.distributions.get(name);
	}



	public String identifyDistribution(AbstractDistribution distribution) {
		// This is a linear scan using equals. If one object sits under several names, HashMap
		// order decides which name is returned.
		for(Map.Entry<String,AbstractDistribution> e : this.distributions.entrySet()){
			if(e.getValue().equals(distribution)) return e.getKey();
		}
		return "Not identified.";
	}



	/**
	 * The default engine is stored under the null key, so for it this returns null rather than Not
	 * identified.
	 */
	public String identifyGenerator(RandomEngine generator) {
		for(Map.Entry<String,RandomEngine> e : this.generators.entrySet()){
			if(e.getValue().equals(generator)) return e.getKey();
		}
		return "Not identified.";
	}



	public double nextRaw(String generatorName) {
		// Draws straight from the engine, bypassing any distribution and its logging; with debug
		// on, the value is logged and a caller stack trace goes at error level to the stacktrace
		// logger, so it can be routed separately.
		RandomEngine generator =  this.getGeneratorCore(generatorName);
		double rand = generator.raw();
		if(this.isDebugEnabled()){
			this.logger.debug("Raw next raw double random number: "+rand+" (generator: "+ generatorName+")");
			this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		}
		return rand;
	}



	public double nextDouble(String generatorName) {
		// Same path as nextRaw, using the engine's nextDouble.
		RandomEngine generator =  this.getGeneratorCore(generatorName);
		double rand = generator.nextDouble();
		if(this.isDebugEnabled()){
			this.logger.debug("Raw next double random number: "+rand+" (generator: "+ generatorName+")");
			this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		}
		return rand;
	}



	public int nextInt(String generatorName) {
		RandomEngine generator =  this.getGeneratorCore(generatorName);
		// Same path as nextRaw; the int comes straight from the engine's nextInt, so it spans the
		// whole int range.
		int rand = generator.nextInt();
		if(this.isDebugEnabled()){
			this.logger.debug("Raw next int random number: "+rand+" (generator: "+ generatorName+")");
			this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		}
		return rand;
	}
	

}
