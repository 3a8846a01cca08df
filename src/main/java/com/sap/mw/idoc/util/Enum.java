package com.sap.mw.idoc.util;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Base class of types with a fixed set of named instances, which are compared with ==. An
 * instance read back by deserialization resolves to the instance of the same class and name.
 */
public abstract class Enum implements Serializable
{
	private static final long serialVersionUID = 1000L;

	/**
	 * All instances, keyed by class name and instance name.
	 */
	private static final Hashtable m_instances = new Hashtable();

	public final String name;



	protected Enum(String name)
	{
		this.name = name;
		m_instances.put(getClass().getName() + '|' + name, this);
	}



	protected Object readResolve() throws ObjectStreamException
	{
		Object instance = m_instances.get(getClass().getName() + '|' + name);
		if (instance == null)
			return this;
		return instance;
	}



	/**
	 * Thrown when a name matches no instance.
	 */
	public static class Exception extends java.lang.Exception
	{
		private static final long serialVersionUID = 1000L;

		public Exception(String message)
		{
			super(message);
		}
	}
}
