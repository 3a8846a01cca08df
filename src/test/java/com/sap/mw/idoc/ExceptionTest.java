/*
 * Checks that exception groups map to keys and appear in toString as number, key and message, and
 * that group numbers outside the known ones give the unknown key. It also checks that a nested
 * exception keeps its cause. A syntax exception must report its record, segment, owning document
 * and field, whether it was built from a segment or from a document.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Node;

/** Exception groups, nested causes and syntax errors. */
public class ExceptionTest
{
	@Test
	public void groupsHaveKeysAndText()
	{
		IDoc.Exception exception = new IDoc.Exception(IDoc.Exception.IDOC_ERROR_IO_OPERATION, "disk full");
		assertEquals("IDOC_ERROR_IO_OPERATION", exception.getKey());
		// Expected layout: the class name, the group number 5 in parentheses, the key, then the
		// message.
		assertEquals("com.sap.mw.idoc.IDoc$Exception: (5) IDOC_ERROR_IO_OPERATION: disk full", exception.toString());
		assertEquals("IDOC_ERROR_INITIALIZATION", new IDoc.Exception(IDoc.Exception.IDOC_ERROR_INITIALIZATION, "").getKey());
		// Both 9 and -1 are expected to give IDOC_ERROR_UNKNOWN rather than fail.
		assertEquals("IDOC_ERROR_UNKNOWN", new IDoc.Exception(9, "").getKey());
		assertEquals("IDOC_ERROR_UNKNOWN", new IDoc.Exception(-1, "").getKey());

		Throwable cause = new IllegalStateException();
		IDoc.NestedException nested = new IDoc.NestedException(IDoc.Exception.IDOC_ERROR_INTERNAL, "wrapped", cause);
		assertSame(cause, nested.getNestedThrowable());
		assertEquals("IDOC_ERROR_INTERNAL", nested.getKey());
	}

	@Test
	public void syntaxErrorNamesRecordFieldSegmentAndDocument()
	{
		Node node = new Node(null, "E1ITM");
		// The exception is expected to reach the document through the segment's getDocument, which
		// the Node fake answers from this field.
		node.document = Fakes.document();
		IDoc.SyntaxException inSegment = new IDoc.SyntaxException(node.segment, "MENGE", "not a number");
		assertEquals(IDoc.Exception.IDOC_ERROR_SYNTAX, inSegment.getGroup());
		assertSame(node.segment, inSegment.getRecord());
		assertSame(node.segment, inSegment.getSegment());
		assertSame(node.document, inSegment.getDocument());
		assertEquals("MENGE", inSegment.getFieldName());

		// Built from a document instead of a segment, so segment and field name stay null. A null
		// document gives a null document back.
		IDoc.SyntaxException inDocument = new IDoc.SyntaxException(node.document, "no root");
		assertSame(node.document, inDocument.getDocument());
		assertNull(inDocument.getSegment());
		assertNull(inDocument.getFieldName());
		assertNull(new IDoc.SyntaxException(null, "none").getDocument());
	}
}
