package com.sap.mw.idoc.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date format that one instance can share among threads. It parses strictly: the whole text
 * must be one valid date or time of the pattern.
 */
public class SyncDateFormat
{
	protected SimpleDateFormat m_format = null;



	public SyncDateFormat(String pattern)
	{
		m_format = new SimpleDateFormat(pattern);
		m_format.setLenient(false);
		// UTC has no daylight saving gaps, so every valid date and time of day exists in it.
		m_format.setTimeZone(TimeZone.getTimeZone("UTC"));
	}



	public synchronized Date parse(String text) throws ParseException
	{
		ParsePosition position = new ParsePosition(0);
		Date date = m_format.parse(text, position);
		if (date == null)
			throw new ParseException("Unparseable date: \"" + text + "\"", position.getErrorIndex());
		if (position.getIndex() != text.length())
			throw new ParseException("Unparseable date: \"" + text + "\"", position.getIndex());
		return date;
	}
}
