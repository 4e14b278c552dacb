package de.selbenor.uranus.param;

import cern.jet.random.engine.MersenneTwister;

import de.selbenor.parma.core.PmParameter;

/**
 * The basic parameters of Uranus.
 */
public enum UBasicPa implements PmParameter {
	
	/**
	 * The seed of the default generator of the random service (an Integer).
	 */
	RANDOM_SEED(Integer.valueOf(MersenneTwister.DEFAULT_SEED));
	
	/**
	 * The value used when nothing else is configured.
	 */
	private final Object defaultValue;
	
	private UBasicPa(Object defaultValue){
		this.defaultValue = defaultValue;
	}
	
	public Object getDefaultValue() {
		return this.defaultValue;
	}
}
