/*
 * Runs the About program with -stdout while standard output is captured in a UTF-8 buffer. It
 * checks that the text starts with the title, that the version line follows the Versions heading,
 * and that the jar path line follows Library Paths. The expected path is built from the class's
 * code source in the same way AboutDialog builds it.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/** The About program as text on standard output. */
public class AboutTest
{
	@Test
	public void printsTitleVersionAndOwnPath() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try
		{
			About.main(new String[] { "-stdout" });
		}
		finally
		{
			// Restored in finally, so a failing main still leaves later tests printing to the real
			// output.
			System.setOut(out);
		}
		String text = bytes.toString("UTF-8");
		String classes = new File(About.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertTrue(text, text.startsWith("SAP Java Base IDoc Class Library"));
		assertTrue(text, text.indexOf("Versions") < text.indexOf("IDoc API: 1.0.2 (2004-06-30)"));
		assertTrue(text, text.indexOf("Library Paths") < text.indexOf("Path to sapidoc.jar: " + classes + System.lineSeparator()));
	}
}
