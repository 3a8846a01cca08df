/*
 * Checks field meta data through Fakes.Field, which varies only the dictionary type. It covers the
 * mapping of dictionary types to datatypes and the format checks for numbers, dates and times. It
 * also covers allowed single values and ranges with their descriptions, the datatype check coming
 * before the range check, and exact parsing of datatype names. Finally it checks that
 * serialization and cloning keep a field's datatype and values.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Field;
import com.sap.mw.idoc.IDoc.FieldMetaData.Datatype;

/** Field values checked against field meta data. */
public class FieldMetaDataTest
{
	@Test
	public void checksValuesByDatatypeAndAllowedValues()
	{
		Field numc = new Field("NUMC");
		assertSame(Datatype.NUMERIC, numc.getDatatype());
		assertTrue(numc.isValidValue("0042"));
		assertFalse(numc.isValidValue("42A"));

		Field status = new Field("CHAR");
		// A is allowed alone and K to M as a range. L lies inside the range and gets the range's
		// description Kept, while B lies outside both.
		status.addValue("A", "Active");
		status.addValueRange("K", "M", "Kept");
		assertTrue(status.isValidValue("L"));
		assertFalse(status.isValidValue("B"));
		assertEquals("Kept", status.getValueDescription("L"));
	}

	@Test
	public void datatypeComesFromTheDictionaryType()
	{
		assertSame(Datatype.DATE, new Field("DATS").getDatatype());
		assertSame(Datatype.TIME, new Field("TIMS").getDatatype());
		assertSame(Datatype.INTEGER, new Field("INT4").getDatatype());
		assertSame(Datatype.DECIMAL, new Field("DEC").getDatatype());
		assertSame(Datatype.BINARY, new Field("RAWSTRING").getDatatype());
		// Lowercase char and a null dictionary type both fall back to STRING.
		assertSame(Datatype.STRING, new Field("char").getDatatype());
		assertSame(Datatype.STRING, new Field(null).getDatatype());
	}

	@Test
	public void numbersAreCheckedPerDatatype()
	{
		Field numc = new Field("NUMC");
		// NUMC accepts surrounding blanks but no sign and no blank between digits, and a null
		// value counts as matching.
		assertTrue(numc.isValueMatchingDatatype("  42 "));
		assertFalse(numc.isValueMatchingDatatype("-1"));
		assertFalse(numc.isValueMatchingDatatype("42 1"));
		assertTrue(numc.isValueMatchingDatatype(null));

		Field int4 = new Field("INT4");
		// INT4 accepts a leading sign followed by digits, but rejects a sign alone or a trailing
		// sign.
		assertTrue(int4.isValueMatchingDatatype("+7"));
		assertFalse(int4.isValueMatchingDatatype("-"));
		assertFalse(int4.isValueMatchingDatatype("7-"));

		Field dec = new Field("DEC");
		// DEC accepts -12.50, .5 and 1E+05, but rejects a trailing point, two points, an unsigned
		// exponent, and a point inside the exponent.
		assertTrue(dec.isValueMatchingDatatype("-12.50"));
		assertTrue(dec.isValueMatchingDatatype(".5"));
		assertTrue(dec.isValueMatchingDatatype("1E+05"));
		assertFalse(dec.isValueMatchingDatatype("5."));
		assertFalse(dec.isValueMatchingDatatype("1.2.3"));
		assertFalse(dec.isValueMatchingDatatype("1E5"));
		assertFalse(dec.isValueMatchingDatatype("1E+5.0"));

		assertTrue(new Field("CHAR").isValueMatchingDatatype("any text"));
	}

	@Test
	public void datesAndTimesParseStrictly()
	{
		Field dats = new Field("DATS");
		assertTrue(dats.isValueMatchingDatatype("20040229"));
		// 2004 is a leap year, so 20040229 is valid, while 20030229 and 20040631 are not real
		// dates. All zeros and all nines, the latter with a trailing blank, are both accepted.
		assertTrue(dats.isValueMatchingDatatype("00000000"));
		assertTrue(dats.isValueMatchingDatatype("99999999 "));
		assertFalse(dats.isValueMatchingDatatype("20040631"));
		assertFalse(dats.isValueMatchingDatatype("20030229"));
		assertFalse(dats.isValueMatchingDatatype("2004063X"));
		assertFalse(dats.isValueMatchingDatatype("2004063"));

		Field tims = new Field("TIMS");
		assertTrue(tims.isValueMatchingDatatype("235959"));
		// Hour 25 is out of range, and a letter in any position is rejected.
		assertFalse(tims.isValueMatchingDatatype("250000"));
		assertFalse(tims.isValueMatchingDatatype("12595X"));
	}

	@Test
	public void rangesAreOrderedAndListedWithDescriptions()
	{
		Field field = new Field("CHAR");
		assertArrayEquals(new String[0], field.getValues());
		field.addValue("A", "Active");
		// The bounds M and K are stored as K - M, but 9 and 10 stay as 10 - 9. This fits string
		// order, where 10 sorts before 9. In the same order 5 lies between 10 and 9 because 1 < 5
		// < 9, so 5 is valid.
		field.addValueRange("M", "K", "Kept");
		field.addValueRange("9", "10");
		field.addValue("Z");

		assertArrayEquals(new String[] { "A", "K - M", "10 - 9", "Z" }, field.getValues());
		assertArrayEquals(new String[] { "K", "M" }, field.getValueRanges()[1]);
		// One description per entry in the order added, with null where none was given.
		assertArrayEquals(new String[] { "Active", "Kept", null, null }, field.getValueDescriptions());
		assertTrue(field.isValidValue("5"));
		assertFalse(field.isValidValue(null));
		assertNull(field.getValueDescription("B"));
	}

	@Test
	public void datatypeIsCheckedBeforeTheRanges()
	{
		Field numc = new Field("NUMC");
		// The range 0 to ZZ would admit A as a string, but the NUMC datatype check rejects it
		// first. With false as the second argument, A is expected to be accepted, so that check is
		// skipped.
		numc.addValueRange("0", "ZZ");
		assertFalse(numc.isValidValue("A"));
		assertTrue(numc.isValidValue("A", false));
	}

	@Test
	public void datatypeParsesExactNames() throws Exception
	{
		assertSame(Datatype.DECIMAL, Datatype.parse("DECIMAL"));
		for (String name : new String[] { "decimal", null })
		{
			// Names must match exactly: lowercase and null both throw Enum.Exception, and the
			// message quotes the name given.
			Exception thrown = assertThrows(com.sap.mw.idoc.util.Enum.Exception.class, () -> Datatype.parse(name));
			assertEquals("ParseException: Unknown type '" + name + "'", thrown.getMessage());
		}
	}

	@Test
	public void fieldReadBackStillChecksByDatatype() throws Exception
	{
		Field numc = new Field("NUMC");
		numc.addValueRange("10", "20");
		// assertSame holds because Enum.readResolve maps the deserialized datatype back to the
		// registered NUMERIC instance, so the datatype check still applies after reading.
		Field read = Fakes.roundTrip(numc);
		assertSame(Datatype.NUMERIC, read.getDatatype());
		assertFalse(read.isValidValue("1A"));
		assertTrue(read.isValidValue("15"));
	}

	@Test
	public void cloneHasItsOwnValues()
	{
		Field field = new Field("CHAR");
		field.addValue("A");
		// A value added to the copy must not appear in the original, so the clone cannot share the
		// value storage.
		Field copy = (Field)field.clone();
		copy.addValue("B");
		assertArrayEquals(new String[] { "A" }, field.getValues());
		assertTrue(copy.isValidValue("B"));
	}
}
