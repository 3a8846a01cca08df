/*
 * Tests IDoc.SegmentIterator over a fixed tree of Fakes.Node wrappers. The root has children A, B
 * and A. The first A holds two X segments, and the second A holds an X that holds another A.
 * Children and descendants modes use the (segment, mode[, type]) constructor, while siblings and
 * all modes use (mode, segment). The walk helper drains an iterator and maps each segment back to
 * its Node, so expected lists compare nodes by identity.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Node;

/** Segment navigation with SegmentIterator. */
public class SegmentIteratorTest
{
	/**
	 * Fields initialise in declaration order, so document order is root, a1, x1, x2, b, a2, x3,
	 * a3.
	 */
	private final Node root = new Node(null, "ROOT");
	private final Node a1 = root.add("A");
	private final Node x1 = a1.add("X");
	private final Node x2 = a1.add("X");
	private final Node b = root.add("B");
	private final Node a2 = root.add("A");
	private final Node x3 = a2.add("X");
	private final Node a3 = x3.add("A");

	private Node node(IDoc.Segment segment)
	{
		// Matches by reference against the eight nodes and returns null for a segment outside this
		// tree.
		for (Node node : List.of(root, a1, x1, x2, b, a2, x3, a3))
			if (node.segment == segment)
				return node;
		return null;
	}

	private List<Node> walk(IDoc.SegmentIterator iterator)
	{
		List<Node> seen = new ArrayList<>();
		while (iterator.hasNext())
			seen.add(node((IDoc.Segment)iterator.next()));
		return seen;
	}

	@Test
	public void iteratesChildrenDescendantsSiblingsAndAll()
	{
		// Children mode yields only direct children, so the X segments under the A nodes are
		// absent.
		assertEquals(List.of(a1, b, a2), walk(new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_CHILDREN)));
		assertEquals(List.of(x1, x2), walk(new IDoc.SegmentIterator(a1.segment, IDoc.ITERATE_OVER_DESCENDANTS)));
		// Siblings mode starts at the given segment and moves forward, so a1, which comes before
		// b, is left out.
		assertEquals(List.of(b, a2), walk(new IDoc.SegmentIterator(IDoc.ITERATE_OVER_SIBLINGS, b.segment)));
		// All mode yields every segment except the root, in document order, starting here from a1.
		assertEquals(List.of(a1, x1, x2, b, a2, x3, a3), walk(new IDoc.SegmentIterator(IDoc.ITERATE_OVER_ALL, a1.segment)));
	}

	@Test
	public void iteratesOneType()
	{
		assertEquals(List.of(a1, a2), walk(new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_CHILDREN, "A")));
		// Descendants are visited depth first, so a3, nested under x3, follows a2.
		assertEquals(List.of(a1, a2, a3), walk(new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_DESCENDANTS, "A")));
		assertEquals(List.of(x1, x2), walk(new IDoc.SegmentIterator(a1.segment, IDoc.ITERATE_OVER_DESCENDANTS, "X")));
		// Starting from x2 yields only x2, since x1 comes before it and the walk only moves
		// forward.
		assertEquals(List.of(x2), walk(new IDoc.SegmentIterator(IDoc.ITERATE_OVER_SIBLINGS_OF_SAME_TYPE, x2.segment)));
		// x1 comes before x2 in document order and is skipped, while x3 under another parent is
		// included.
		assertEquals(List.of(x2, x3), walk(new IDoc.SegmentIterator(IDoc.ITERATE_OVER_ALL_OF_SAME_TYPE, x2.segment)));
	}

	@Test
	public void removesOnTheWay()
	{
		// Removing the last X after two next calls leaves nothing further to return.
		IDoc.SegmentIterator iterator = new IDoc.SegmentIterator(a1.segment, IDoc.ITERATE_OVER_DESCENDANTS, "X");
		iterator.next();
		iterator.next();
		iterator.remove();
		assertFalse(iterator.hasNext());

		iterator = new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_DESCENDANTS);
		List<Node> seen = new ArrayList<>();
		while (iterator.hasNext())
		{
			Node node = node(iterator.nextSegment());
			seen.add(node);
			// Removes each X under a1 while the walk is underway; the expected lists show that the
			// walk then goes on to b and that a1 is left with no children.
			if (node.type.equals("X") && node.parent == a1)
				iterator.remove();
		}
		assertEquals(List.of(a1, x1, b, a2, x3, a3), seen);
		assertEquals(List.of(), a1.children);

		iterator = new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_CHILDREN, "A");
		iterator.next();
		iterator.remove();
		// remove is allowed once per next, so a second call without an intervening next throws.
		assertThrows(IllegalStateException.class, iterator::remove);
		// After the removal the iterator still yields the remaining A, and the root keeps only b
		// and a2.
		assertEquals(List.of(a2), walk(iterator));
		assertEquals(List.of(b, a2), root.children);
	}

	@Test
	public void refusesIterationTypesOutsideItsConstructor()
	{
		// The (mode, segment) constructor refuses 0 and the children mode; the (segment, mode)
		// constructor refuses 99 and the all mode, with or without a type.
		assertThrows(IllegalArgumentException.class, () -> new IDoc.SegmentIterator(0, a1.segment));
		assertThrows(IllegalArgumentException.class, () -> new IDoc.SegmentIterator(IDoc.ITERATE_OVER_CHILDREN, a1.segment));
		assertThrows(IllegalArgumentException.class, () -> new IDoc.SegmentIterator(root.segment, 99));
		assertThrows(IllegalArgumentException.class, () -> new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_ALL));
		assertThrows(IllegalArgumentException.class, () -> new IDoc.SegmentIterator(root.segment, IDoc.ITERATE_OVER_ALL, "A"));
		// A null start segment in all mode gives an empty iteration, not an exception.
		assertFalse(new IDoc.SegmentIterator(IDoc.ITERATE_OVER_ALL, null).hasNext());
	}
}
