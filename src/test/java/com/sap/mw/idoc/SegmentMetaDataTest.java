/*
 * Tests the segment meta data tree from Fakes.tree and hand-built Meta nodes. It covers parent and
 * child links, segment keys, how a segment type is derived from a definition, how a child is found
 * by definition, and equality.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Meta;

/** The segment meta data tree of an IDoc type. */
public class SegmentMetaDataTest
{
	@Test
	public void treeIsKeyedAndMatchesVersionedDefinitions()
	{
		Meta root = Fakes.tree();
		IDoc.SegmentMetaData header = root.getChild(0);
		assertTrue(root.isRoot());
		assertSame(root, header.getParent());
		assertFalse(header.isRoot());
		// Child types are types, not definitions: the header child is listed as "E1HDR".
		assertArrayEquals(new String[] { "E1HDR" }, root.getChildTypes());
		assertEquals("ORDERS05||620||E2HDR001", header.getKey());
		// Null parts become empty and "6.20" becomes "620", so this key equals the header's stored
		// key.
		assertEquals(header.getKey(), IDoc.SegmentMetaData.createKey("ORDERS05", null, "6.20", null, "E2HDR001"));
		// "E2ITM005" finds the item child even though its definition has a different version
		// suffix.
		assertSame(header.getChild(0), header.getChildMatchingDefinition("E2ITM005"));
	}

	@Test
	public void childMatchingDefinitionTriesDefinitionThenTypes()
	{
		// The two-argument Meta takes a definition and a level; the three-argument Meta takes a
		// type, a definition and a level.
		Meta parent = new Meta("E2HDR001", 1);
		Meta byDefinition = parent.child(new Meta("E2ABC001", 2));
		Meta byVersionedType = parent.child(new Meta("Z1ABC001", "Z2ABC009", 2));

		assertSame(byDefinition, parent.getChildMatchingDefinition("E2ABC001"));
		// "E2ABC002" reaches the "E2ABC001" child, since both give the type "E1ABC" once the
		// version digits are dropped.
		assertSame(byDefinition, parent.getChildMatchingDefinition("E2ABC002"));
		assertSame(byDefinition, parent.getChildByType("E1ABC"));
		// The definitions "Z2ABC001" and "Z2ABC009" differ, but "Z2ABC001" with its digits kept
		// gives the type "Z1ABC001", which is this child's type.
		assertSame(byVersionedType, parent.getChildMatchingDefinition("Z2ABC001"));
		assertNull(parent.getChildMatchingDefinition("E2XYZ001"));
		assertNull(parent.getChildMatchingDefinition(null));
	}

	@Test
	public void typeIsCalculatedFromDefinition()
	{
		// true drops the three trailing version digits and false keeps them; in both cases "E2"
		// becomes "E1".
		assertEquals("E1ABC", IDoc.SegmentMetaData.calculateTypeFromDefinition("E2ABC001", true));
		assertEquals("E1ABC001", IDoc.SegmentMetaData.calculateTypeFromDefinition("E2ABC001", false));
		// "/X2Y001" keeps its "2" and loses only the trailing digits, while "E2AB1X" has no
		// trailing digits and only has its "2" changed.
		assertEquals("/X2Y", IDoc.SegmentMetaData.calculateTypeFromDefinition("/X2Y001", true));
		assertEquals("E1AB1X", IDoc.SegmentMetaData.calculateTypeFromDefinition("E2AB1X", true));
		assertNull(IDoc.SegmentMetaData.calculateTypeFromDefinition(null, true));
	}

	@Test
	public void equalsComparesFieldsAndChildren()
	{
		Meta segment = new Meta("E1ABC", "E2ABC001", 2);
		assertTrue(segment.equals(new Meta("E1ABC", "E2ABC001", 2)));
		// A different level alone makes two segments unequal.
		assertFalse(segment.equals(new Meta("E1ABC", "E2ABC001", 3)));
		assertFalse(segment.equals((IDoc.SegmentMetaData)null));
		Meta parent = new Meta("E2HDR001", 1);
		parent.child(segment);
		// After the segment is attached to a parent it no longer equals a detached copy, and a
		// parent with a child differs from a childless one.
		assertFalse(segment.equals(new Meta("E1ABC", "E2ABC001", 2)));
		assertFalse(new Meta("E2HDR001", 1).equals(parent));
		assertTrue(parent.equals(parent));
		assertTrue(new Meta("E2ABC001", 2).equals(new Meta("E2ABC001", 2)));
		// Two separately built trees are equal, so equality compares structure rather than
		// identity.
		assertTrue(Fakes.tree().equals(Fakes.tree()));
	}
}
