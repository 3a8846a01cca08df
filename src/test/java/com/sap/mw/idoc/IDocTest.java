/*
 * Checks copySegmentDataToCharArray against a fake two-field record, with A at offset 0 and B at
 * offset 5, each five characters long. Each copy goes into a buffer prefilled with dots, so
 * positions left untouched stay visible in the result. It also checks the static helpers that
 * compare release strings, remove dots and name the default encoding.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.Charset;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Node;

/** A segment's fields in a char array; version and text helpers. */
public class IDocTest
{
	private static Node segment(String a, String b)
	{
		Node node = new Node(null, "E1TXT");
		node.record = Fakes.record(new String[] { "A", "B" }, new int[] { 0, 5 }, new int[] { 5, 5 });
		node.values.put("A", a);
		node.values.put("B", b);
		return node;
	}

	private static String copy(Node node, int size, int offset, int length)
	{
		char[] dest = new char[size];
		java.util.Arrays.fill(dest, '.');
		IDoc.copySegmentDataToCharArray(node.segment, dest, offset, length);
		return new String(dest);
	}

	@Test
	public void copiesFieldsAsFixedWidthCharacters()
	{
		assertEquals("HELLOWORLD", copy(segment("HELLO", "WORLD"), 10, 0, 10));
	}

	@Test
	public void copyCutsPadsAndStopsAtTheEnd()
	{
		// Buffer of 13 starting at 2 with length 10: ABCDEFG is cut to ABCDE, the null B becomes
		// five blanks, and the last position keeps its dot.
		assertEquals("..ABCDE     .", copy(segment("ABCDEFG", null), 13, 2, 10));
		// The length of 20 exceeds the 9-character buffer: AB is padded to five characters, and
		// WORLD is cut at the buffer's end to WORL.
		assertEquals("AB   WORL", copy(segment("AB", "WORLD"), 9, 0, 20));
		assertEquals("HELLOWO...", copy(segment("HELLO", "WORLD"), 10, 0, 7));
		// Offset 4 in a 4-character buffer leaves nothing to write, and a length of 0 writes
		// nothing either.
		assertEquals("....", copy(segment("HELLO", "WORLD"), 4, 4, 5));
		assertEquals("..........", copy(segment("HELLO", "WORLD"), 10, 0, 0));
	}

	@Test
	public void comparesReleaseStrings()
	{
		// Parts compare as numbers, so 2 < 10, and an extra part makes the longer string greater.
		// Null sorts below every string including the empty one, and the empty string sorts below
		// 0. The empty part in 1..2 makes parsing throw.
		assertEquals(-1, IDoc.compareVersions("1.2", "1.10"));
		assertEquals(-1, IDoc.compareVersions("2", "10"));
		assertEquals(1, IDoc.compareVersions("1.2.0", "1.2"));
		assertEquals(0, IDoc.compareVersions("6.20", "6.20"));
		assertEquals(-1, IDoc.compareVersions(null, "5"));
		assertEquals(-1, IDoc.compareVersions(null, ""));
		assertEquals(-1, IDoc.compareVersions("", "0"));
		assertEquals(0, IDoc.compareVersions(null, null));
		assertEquals(1, IDoc.compareVersions("3", ""));
		assertThrows(NumberFormatException.class, () -> IDoc.compareVersions("1..2", "1.0.0"));
	}

	@Test
	public void removesDotsAndNamesTheDefaultEncoding()
	{
		assertEquals("46C", IDoc.removeAllDotsFromString("4.6C"));
		String plain = "620";
		// A string without dots is expected back as the same instance.
		assertSame(plain, IDoc.removeAllDotsFromString(plain));
		assertNull(IDoc.removeAllDotsFromString(null));
		assertEquals(Charset.defaultCharset(), Charset.forName(IDoc.getSystemDefaultCharEncoding()));
	}
}
