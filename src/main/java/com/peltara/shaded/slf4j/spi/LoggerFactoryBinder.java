package com.peltara.shaded.slf4j.spi;

import org.slf4j.ILoggerFactory;

/**
 * Supplies the {@link ILoggerFactory} instance that a binding provides.
 */
public interface LoggerFactoryBinder {

	/**
	 * Return the instance of {@link ILoggerFactory} that this binder supplies.
	 * 
	 * @return the instance of {@link ILoggerFactory} that this binder supplies.
	 */
	public ILoggerFactory getLoggerFactory();


	/**
	 * The String form of the {@link ILoggerFactory} object that this 
	 * <code>LoggerFactoryBinder</code> instance is <em>intended</em> to return.
	 * 
	 * @return the class name of the intended {@link ILoggerFactory} instance
	 */
	public String getLoggerFactoryClassStr();
}
