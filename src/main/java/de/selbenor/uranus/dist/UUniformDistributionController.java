/*
 * Colt uniform distribution that, after each draw, logs the value with the names the shared random
 * service has for this distribution and its engine, and writes a caller stack trace to the
 * stacktrace logger. Every override takes its number from the superclass first and only then logs,
 * so the values match a plain Uniform on the same engine. Names are looked up through
 * URandomService.getURandomService, which creates the shared service if none exists yet.
 */
package de.selbenor.uranus.dist;

import cern.jet.random.Uniform;
import cern.jet.random.engine.RandomEngine;

import de.selbenor.uranus.core.URandomService;
import de.selbenor.uranus.util.UIdentifyCallerException;

import org.apache.log4j.Logger;

/**
 * Uniform distribution that logs every random number it produces.
 */
public class UUniformDistributionController extends Uniform{
	
	
	/**
	 * Logging (Stack trace).
	 */
	private static Logger logger_st = Logger.getLogger(URandomService.class.getName()+".stacktrace");
	
	/**
	 * Logging
	 */
	private static Logger logger = Logger.getLogger(URandomService.class);
	
	private static final long serialVersionUID = 1L;

	//Constructor
	
	public UUniformDistributionController(RandomEngine randomGenerator) {
		super(randomGenerator);
	}

	public UUniformDistributionController(double min, double max, RandomEngine randomGenerator) {
		super(min, max, randomGenerator);
	}

	/**
	 * Colt builds a new engine of its own from the seed here; it is not registered with the
	 * service, so log lines name its generator Not identified.
	 */
	public UUniformDistributionController(double min, double max, int seed) {
		super(min, max, seed);
	}

	@Override
	public int nextIntFromTo(int from, int to) {
		int rand = super.nextIntFromTo(from, to);
		this.log(rand);
		// Written at error level on every draw, whatever the debug setting, unless the stacktrace
		// logger is configured to drop it.
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public boolean nextBoolean() {
		boolean rand = super.nextBoolean();
		// A boolean is not a Number, so this repeats the message of log inline instead of calling
		// it.
		this.logger.debug(URandomService.getURandomService().identifyDistribution(this)+"> Random number: "+ rand 
				+" (generator: "+ URandomService.getURandomService().identifyGenerator(this.randomGenerator)+")");
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public double nextDouble() {
		double rand = super.nextDouble();
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public double nextDoubleFromTo(double from, double to) {
		double rand = super.nextDoubleFromTo(from, to);
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public float nextFloatFromTo(float from, float to) {
		float rand = super.nextFloatFromTo(from, to);
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public int nextInt() {
		int rand = super.nextInt();
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}

	@Override
	public long nextLongFromTo(long from, long to) {
		long rand = super.nextLongFromTo(from, to);
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}
	

	/**
	 * The message and its two linear name scans are built before debug filtering, so the lookups
	 * run on every draw; boxed ints, longs, floats and doubles all arrive here as Number.
	 */
	protected void log(Number rand){
		this.logger.debug(URandomService.getURandomService().identifyDistribution(this)+"> Random number: "+ rand 
				+" (generator: "+ URandomService.getURandomService().identifyGenerator(this.randomGenerator)+")");
	}
	
	

}
