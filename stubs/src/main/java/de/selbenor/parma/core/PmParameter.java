package de.selbenor.parma.core;

/**
 * Stand-in for the outside parameter manager, a separate library that is not part of this project:
 * a parameter known to the {@link PmParameterManager}.
 */
public interface PmParameter {

	/**
	 * @return The value of the parameter when nothing else is configured.
	 */
	Object getDefaultValue();
}
