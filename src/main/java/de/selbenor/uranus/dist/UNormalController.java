package de.selbenor.uranus.dist;

import cern.jet.random.Normal;
import cern.jet.random.engine.RandomEngine;

import de.selbenor.uranus.core.URandomService;
import de.selbenor.uranus.util.UIdentifyCallerException;

import org.apache.log4j.Logger;

/**
 * Normal distribution that logs every random number it produces.
 */
public class UNormalController extends Normal{
	
	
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
	
	public UNormalController(double mean, double standardDeviation, RandomEngine randomGenerator) {
		super(mean, standardDeviation, randomGenerator);
	}

	/**
	 * Normal.nextDouble() draws through this method, so each number is logged once.
	 */
	@Override
	public double nextDouble(double mean, double standardDeviation) {
		double rand = super.nextDouble(mean, standardDeviation);
		this.log(rand);
		this.logger_st.error("Stack trace: ", new UIdentifyCallerException());
		return rand;
	}
	

	/**
	 * Both names are looked up through the singleton on every draw, as in
	 * {@link UUniformDistributionController}.
	 */
	protected void log(Number rand){
		this.logger.debug(URandomService.getURandomService().identifyDistribution(this)+"> Random number: "+ rand 
				+" (generator: "+ URandomService.getURandomService().identifyGenerator(this.randomGenerator)+")");
	}
	
	

}
