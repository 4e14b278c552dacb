package de.selbenor.parma.core;

/**
 * Stand-in for the outside parameter manager, a separate library that is not part of this project.
 * It holds only what the random service calls: with nothing configured, a parameter's value is
 * the default value that the parameter itself carries.
 */
public class PmParameterManager {

	/**
	 * Retrieves the value of a parameter.
	 * @param parameter The parameter.
	 * @return The value of the parameter (here always its default value).
	 */
	public static Object getParameter(PmParameter parameter){
		return parameter.getDefaultValue();
	}
}
