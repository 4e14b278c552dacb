package de.selbenor.uranus.util;

/**
 * Holds the revision number and time stamp of the source tree.
 */
public class UVersionInfo {
	/**
	 * These are compile-time constants, so classes that use them keep the old values until they
	 * are recompiled.
	 */
	public static final String revisionNumber = "-1";
	public static final String timeStamp = "2014-09-23 12:07:15";
}
