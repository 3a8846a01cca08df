package com.sap.mw.idoc.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * A growable list of objects. Vector supplies the list, capacity, clone and serialization
 * members; this class adds the neighbour, insert-relative and directional search members.
 */
public class ObjectList extends Vector implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1000L;



	public ObjectList()
	{
		super();
	}


	public ObjectList(int initialCapacity)
	{
		super(initialCapacity);
	}


	public ObjectList(int initialCapacity, int incrementCapacity)
	{
		super(initialCapacity, incrementCapacity);
	}


	/**
	 * Creates a list that holds the given element.
	 */
	public ObjectList(Object firstElement)
	{
		super();
		add(firstElement);
	}



	/**
	 * Inserts element right after the reference element and returns its index, or adds nothing
	 * and returns -1 when the reference element is not in the list.
	 */
	public synchronized int addAfter(Object after, Object element)
	{
		int index = indexOf(after);
		if (index < 0)
			return -1;
		add(++index, element);
		return index;
	}


	/**
	 * Inserts element right before the reference element and returns its index, or adds nothing
	 * and returns -1 when the reference element is not in the list.
	 */
	public synchronized int addBefore(Object before, Object element)
	{
		int index = indexOf(before);
		if (index < 0)
			return -1;
		add(index, element);
		return index;
	}


	/**
	 * The first element, or null when the list is empty.
	 */
	public synchronized Object first()
	{
		if (isEmpty())
			return null;
		return get(0);
	}


	/**
	 * The last element, or null when the list is empty.
	 */
	public synchronized Object last()
	{
		if (isEmpty())
			return null;
		return get(size() - 1);
	}


	/**
	 * The element after the given one, or null at the end or when it is not in the list.
	 */
	public synchronized Object getNext(Object element)
	{
		int index = indexOf(element);
		if ((index < 0) || (index + 1 >= size()))
			return null;
		return get(index + 1);
	}


	/**
	 * The element before the given one, or null at the start or when it is not in the list.
	 */
	public synchronized Object getPrevious(Object element)
	{
		int index = indexOf(element);
		if (index <= 0)
			return null;
		return get(index - 1);
	}


	public int indexOf(Object element, int startIndex, boolean directionForward)
	{
		return indexOf(element, startIndex, directionForward, false);
	}


	/**
	 * Searches from startIndex forward, or backward. With wrapAround a search that finds nothing
	 * goes on from the other end. Returns -1 when the element is absent.
	 */
	public synchronized int indexOf(Object element, int startIndex, boolean directionForward, boolean wrapAround)
	{
		int index = directionForward ? indexOf(element, startIndex) : lastIndexOf(element, startIndex);
		if ((index < 0) && wrapAround)
			index = directionForward ? indexOf(element) : lastIndexOf(element);
		return index;
	}
}
