/*
 * Exercises the document list base class through the Docs fake, whose addDocument overloads each
 * append a fresh proxy document. It covers neighbour and end lookups, an iterator that allows the
 * current document to be removed mid-loop, XML writing to files and writers, the wrapping of write
 * failures, and clones that do not share contents.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.mw.idoc.Fakes.Docs;

/** The document list of a caller's subclass. */
public class DocumentListTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listOperationsAndIteratorThatSurvivesRemoval()
	{
		Docs list = new Docs();
		IDoc.Document a = list.addDocument("ORDERS05");
		IDoc.Document b = list.addDocument("ORDERS05", "");
		IDoc.Document c = list.addDocument("ORDERS05", "", "620");
		assertSame(b, list.getNext(a));
		assertSame(a, list.getPrevious(b));
		assertSame(c, list.last());
		assertArrayEquals(new IDoc.Document[] { a, b, c }, list.toArray());

		List<IDoc.Document> seen = new ArrayList<>();
		IDoc.DocumentIterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			IDoc.Document document = iterator.nextDocument();
			seen.add(document);
			// Removes a and b during the loop; seen must still contain all three, so a removal
			// must not make the iterator skip c.
			if (document != c)
				iterator.remove();
		}
		assertEquals(List.of(a, b, c), seen);
		assertArrayEquals(new IDoc.Document[] { c }, list.toArray());
	}

	@Test
	public void iteratorRefusesRemovalTwiceAndReadingPastTheEnd()
	{
		Docs list = new Docs();
		list.addDocument("ORDERS05");
		IDoc.DocumentIterator iterator = list.iterator();
		iterator.next();
		iterator.remove();
		// A second remove without a call to next in between is refused, and next past the end
		// throws. An iterator built over null reports no elements.
		assertThrows(IllegalStateException.class, iterator::remove);
		assertThrows(NoSuchElementException.class, iterator::next);
		assertFalse(new IDoc.DocumentIterator(null).hasNext());
		assertNull(list.first());
		assertNull(list.last());
	}

	@Test
	public void writesXmlWithDeclarationAndEncodingRule() throws Exception
	{
		Docs list = new Docs();
		list.addDocument("ORDERS05");
		File file = new File(folder.getRoot(), "docs.xml");
		list.writeXML(file.getPath());
		// The declaration, a line separator, the toXML text and another line separator. With no
		// encoding given, the declaration carries no encoding attribute.
		String expected = "<?xml version=\"1.0\" ?>" + System.lineSeparator() + "<docs count=\"1\"/>" + System.lineSeparator();
		assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		list.writeXML(file.getPath(), "ISO-8859-1");
		// The declaration is expected to name the encoding as ISO8859_1, not in the ISO-8859-1
		// form passed in.
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("<?xml version=\"1.0\" encoding=\"ISO8859_1\" ?>"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		list.writeXML(new OutputStreamWriter(bytes, "UTF-16"));
		assertTrue(bytes.toString("UTF-16").startsWith("<?xml version=\"1.0\" ?>"));

		StringWriter writer = new StringWriter();
		list.writeXML(writer);
		assertEquals(expected, writer.toString());
	}

	@Test
	public void writeFailureIsNestedIoException()
	{
		// The target path is the temporary folder itself, so no file can be opened there. The
		// IOException is expected back nested in group IDOC_ERROR_IO_OPERATION.
		IDoc.NestedException thrown = assertThrows(IDoc.NestedException.class, () -> new Docs().writeXML(folder.getRoot().getPath(), "UTF-8"));
		assertEquals(IDoc.Exception.IDOC_ERROR_IO_OPERATION, thrown.getGroup());
		assertTrue(thrown.getNestedThrowable() instanceof java.io.IOException);
	}

	@Test
	public void cloneIsIndependent()
	{
		Docs list = new Docs();
		IDoc.Document a = list.addDocument("ORDERS05");
		// Each list then changes on its own side; both must still hold only their own documents,
		// so the clone must not share the original's storage.
		Docs copy = (Docs)list.clone();
		IDoc.Document b = copy.addDocument("ORDERS05");
		copy.remove(a);
		assertArrayEquals(new IDoc.Document[] { a }, list.toArray());
		assertArrayEquals(new IDoc.Document[] { b }, copy.toArray());
	}
}
