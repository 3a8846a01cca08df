/*
 * Checks SegmentList and SegmentMetaDataList, the typed lists built on ObjectList, for adds
 * relative to an element, neighbour lookup, wrap-around search and clones that do not share
 * contents. It then checks ObjectList directly: null and -1 results at the ends and for absent
 * elements, and searches in each direction with and without wrap-around.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Meta;
import com.sap.mw.idoc.Fakes.Node;
import com.sap.mw.idoc.util.ObjectList;

/** Typed lists of segments and segment meta data over ObjectList. */
public class ListTest
{
	@Test
	public void segmentListInsertsFindsNeighboursAndClones()
	{
		IDoc.Segment a = new Node(null, "A").segment;
		IDoc.Segment b = new Node(null, "B").segment;
		IDoc.Segment c = new Node(null, "C").segment;
		// Initial capacity 2 with an increment of 1, so the third element forces the list to grow.
		IDoc.SegmentList list = new IDoc.SegmentList(2, 1);
		list.add(c);
		assertEquals(0, list.addBefore(c, a));
		assertEquals(1, list.addAfter(a, b));
		assertSame(c, list.getNext(b));
		assertSame(a, list.getPrevious(b));
		// The forward search from index 1 sees only b and c, then wraps to the start and finds a
		// at 0.
		assertEquals(0, list.indexOf(a, 1, true, true));

		IDoc.SegmentList copy = (IDoc.SegmentList)list.clone();
		copy.remove(b);
		// Removing b from the copy leaves the original holding a, b and c.
		assertArrayEquals(new IDoc.Segment[] { a, b, c }, list.toArray());
		assertArrayEquals(new IDoc.Segment[] { a, c }, copy.toArray());
	}

	@Test
	public void segmentMetaDataListClonesIndependently()
	{
		Meta a = new Meta("E2A001", 1);
		Meta b = new Meta("E2B001", 1);
		IDoc.SegmentMetaDataList list = new IDoc.SegmentMetaDataList();
		list.add(a);
		IDoc.SegmentMetaDataList copy = (IDoc.SegmentMetaDataList)list.clone();
		copy.addAfter(a, b);
		assertArrayEquals(new IDoc.SegmentMetaData[] { a }, list.toArray());
		assertArrayEquals(new IDoc.SegmentMetaData[] { a, b }, copy.toArray());
	}

	@Test
	public void endsAndAbsentElementsGiveNullOrMinusOne()
	{
		ObjectList list = new ObjectList(0);
		assertNull(list.first());
		assertNull(list.last());
		list.add("a");
		list.add("b");
		assertNull(list.getPrevious("a"));
		assertNull(list.getNext("b"));
		assertNull(list.getNext("x"));
		assertNull(list.getPrevious("x"));
		assertEquals(-1, list.addAfter("x", "c"));
		assertEquals(-1, list.addBefore("x", "c"));
		assertEquals(2, list.size());
	}

	@Test
	public void searchesInEitherDirectionWithWrapAround()
	{
		ObjectList list = new ObjectList("a");
		list.add("b");
		list.add("a");
		list.add("c");
		// The list is a, b, a, c. Forward from 1 finds a at 2; from 3 only c remains, so the
		// result is -1 without wrap-around and 0 with it.
		assertEquals(2, list.indexOf("a", 1, true));
		assertEquals(-1, list.indexOf("a", 3, true));
		assertEquals(0, list.indexOf("a", 3, true, true));
		// Backward from 1 finds a at 0. The c at 3 lies after the start index 2, so a backward
		// search finds it only when wrap-around restarts from the end.
		assertEquals(0, list.indexOf("a", 1, false));
		assertEquals(-1, list.indexOf("c", 2, false, false));
		assertEquals(3, list.indexOf("c", 2, false, true));
		assertEquals(-1, list.indexOf("x", 2, false, true));
	}
}
