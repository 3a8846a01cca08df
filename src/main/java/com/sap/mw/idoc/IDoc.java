package com.sap.mw.idoc;

import com.sap.mw.idoc.util.ObjectList;
import com.sap.mw.idoc.util.SyncDateFormat;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Shared constants, helpers, base classes, meta data types and interfaces of the IDoc model live
 * here as nested members. The outer class is abstract with a protected constructor, so only
 * subclasses create instances.
 */
public abstract class IDoc
{
	/*-----------------------------------------------------------------
	 * bit flags for syntax checking
	 *-----------------------------------------------------------------*/
	public static final int CHECK_MANDATORY_DOCUMENT_FIELDS = 1;
	/**
	 * Check flags are single bits meant to be combined with "|", for example 1 | 2 | 512 = 515 for
	 * all field-level checks.
	 */
	public static final int CHECK_DOCUMENT_FIELD_VALUES = 2;

	public static final int CHECK_MANDATORY_SEGMENTS = 4;
	public static final int CHECK_SEGMENTS_OCCURRENCE_LIMITS = 8;

	/**
	 * These reuse the values 4 and 8. CHECK_MANDATORY_CHILD_SEGMENTS therefore selects the same
	 * bit as CHECK_MANDATORY_SEGMENTS, and the two occurrence-limit flags also share a bit.
	 */
	public static final int CHECK_MANDATORY_CHILD_SEGMENTS = 4;
	public static final int CHECK_CHILD_SEGMENTS_OCCURRENCE_LIMITS = 8;

	public static final int CHECK_SEGMENT_FIELD_VALUES = 512;

	/**
	 * This is bit 16 (65536), well above every other flag, so it can be added to any combination
	 * without colliding.
	 */
	public static final int CHECK_CURRENT_SEGMENT_ONLY = 65536;

	/*-----------------------------------------------------------------
	 * iteration types
	 *-----------------------------------------------------------------*/
	public static final int ITERATE_OVER_ALL = 1;
	public static final int ITERATE_OVER_ALL_OF_SAME_TYPE = 2;
	public static final int ITERATE_OVER_SIBLINGS = 3;
	public static final int ITERATE_OVER_SIBLINGS_OF_SAME_TYPE = 4;
	/**
	 * CHILDREN and DESCENDANTS are accepted only by the parent-segment SegmentIterator
	 * constructors. Those constructors translate them into SIBLINGS(_OF_SAME_TYPE) and
	 * ALL(_OF_SAME_TYPE), so a running iterator only ever holds 1 to 4.
	 */
	public static final int ITERATE_OVER_CHILDREN = 5;
	public static final int ITERATE_OVER_DESCENDANTS = 6;

	/**
	 * This is the definition of every root segment and the last component of its cache key.
	 * getCachedIDocTypes finds root entries by this suffix.
	 */
	protected static final String ROOT = "ROOT";

	protected static final String ROOT_SEGMENT_DESCRIPTION = "General root segment";


	/**
	 * Filled lazily by getSystemDefaultCharEncoding and never reset afterwards.
	 */
	private static String m_systemDefaultCharEncoding = null;
	

	protected IDoc()
	{
	}



	/*-----------------------------------------------------------------
	 * Utility methods
	 *-----------------------------------------------------------------*/

	protected static int compareVersions(String version1, String version2) throws NumberFormatException
	{
		// Handle null and empty version parameters.
		if (version1 == null)
		{
			// Null and empty versions order as null < "" < "0". Otherwise a null or empty side is
			// treated as "0", so null against "5" compares "0" with "5" and returns -1.
			if (version2 == null)
				return 0;
			else if (version2.length() == 0)
				return -1;
			else if (version2.equals("0"))
				return -1;
			else
				version1 = "0";
		}
		if (version2 == null)
		{
			if (version1.length() == 0)
				return 1;
			else if (version1.equals("0"))
				return 1;
			else
				version2 = "0";
		}
		if (version1.length() == 0)
		{
			if (version2.length() == 0)
				return 0;
			else if (version2.equals("0"))
				return -1;
			else
				version1 = "0";
		}
		else if (version2.length() == 0)
		{
			if (version1.equals("0"))
				return 1;
			else
				version2 = "0";
		}

		// The loop walks both strings one dot-separated part at a time and compares each part as
		// an int, not as text. ("1.2", "1.10") gives -1 because 2 < 10, and ("2", "10") gives -1
		// as well.
		int i = -1;
		int j = -1;
		int startIndex1, startIndex2;
		int value1 = 0;
		int value2 = 0;
		do
		{
			// Get next version value from each version string.
			startIndex1 = i + 1;
			startIndex2 = j + 1;
			i = version1.indexOf('.', startIndex1);
			j = version2.indexOf('.', startIndex2);
			if (i == -1)
				i = version1.length();
			if (j == -1)
				j = version2.length();
			// A non-numeric part, or an empty part such as the middle of "1..2", throws
			// NumberFormatException to the caller.
			value1 = Integer.parseInt(version1.substring(startIndex1, i));
			value2 = Integer.parseInt(version2.substring(startIndex2, j));

			// Compare version values.
			if (value1 > value2)
				return 1;
			else if (value1 < value2)
				return -1;
		}
		while ((i < version1.length()) && (j < version2.length()));
		// When all common parts are equal, the string with more parts is greater, even if those
		// extra parts are zero. ("1.2", "1.2.0") gives -1.
		if ((i == version1.length()) && (j == version2.length()))
			return 0;
		else if (i == version1.length())
			return -1;
		else
			return 1;
	}



	protected static void copySegmentDataToCharArray(Segment segment, char[] dest, int destOffset, int destLength)
	{
		// Invalid arguments make this a silent no-op rather than an exception.
		if ((segment == null) ||
		    (dest == null) ||
		    (destOffset < 0) ||
		    (destOffset > dest.length) ||
		    (destLength <= 0))
			return;

		RecordMetaData recordMetaData = segment.getRecordMetaData();
		if (recordMetaData == null)
			return;

		int destEndOffset = destOffset + destLength;
		if (destEndOffset > dest.length)
			destEndOffset = dest.length;

		String field = null;
		int numFields = recordMetaData.getNumFields();
		int metaLength = 0;
		int metaOffset = 0;
		int offset = 0;
		int endOffset = 0;
		int numChars = 0;
		// Each field is written at destOffset plus its meta data offset and runs up to the start
		// of the next field. The value is cut to its internal length, and the rest of the slot is
		// filled with blanks.
		for (int i = 0; i < numFields; i++)
		{
			field = segment.getString(recordMetaData.getName(i));
			metaLength = recordMetaData.getInternalLength(i);
			metaOffset = recordMetaData.getOffset(i);
			// Worked example: with destOffset 100, field 0 at offset 0 with internal length 4, and
			// field 1 at offset 4, the value "AB" fills 100..103 with "AB  ", and "ABCDEF" becomes
			// "ABCD".
			offset = destOffset + metaOffset;
			if (i + 1 < numFields)
			{
				// The slot ends where the next field begins, so any gap between this field's
				// internal length and the next offset is also blank-filled.
				endOffset = destOffset + recordMetaData.getOffset(i + 1);
				if (endOffset > destEndOffset)
				{
					endOffset = destEndOffset;
					// When the next field would start past the end of the target range, the slot
					// is clamped and the loop index is pushed to the end, so no later field is
					// written.
					i = numFields;
				}
			}
			else
				endOffset = destEndOffset;
			// A null field value writes nothing and leaves the whole slot to the blank fill below.
			if (field != null)
			{
				numChars = field.length();
				// The copy length is the smallest of the value length, the internal length and the
				// room left in the slot.
				if (offset + metaLength > endOffset)
					metaLength = endOffset - offset;
				if (numChars > metaLength)
					numChars = metaLength;
				field.getChars(0, numChars, dest, offset);
				offset += numChars;
			}

			while (offset < endOffset)
				dest[offset++] = ' ';
		}
	}




	public static String getVersion()
	{
		return "1.0.1 (2003-07-30)";
	}




	/**
	 * The name is cached in a static after the first call. An InputStreamReader built without a
	 * charset reports the platform default encoding.
	 */
	protected static String getSystemDefaultCharEncoding()
	{
		if (m_systemDefaultCharEncoding == null)
		{
			InputStreamReader converter = new InputStreamReader(
						new ByteArrayInputStream(new byte[0]));
			m_systemDefaultCharEncoding = converter.getEncoding();
		}
		return m_systemDefaultCharEncoding;
	}


	protected static String removeAllDotsFromString(String string)
	{
		if (string == null)
			return null;

		// A string without dots is returned as the same instance, with no copy made.
		if (string.indexOf('.') < 0)
			return string;

		char c;
		int length = string.length();
		// At least one dot is known to be removed, so length - 1 is enough capacity. "4.6C"
		// becomes "46C".
		StringBuffer strBuf = new StringBuffer(length - 1);
		for (int i = 0; i < length; i++)
		{
			c = string.charAt(i);
			if (c != '.')
				strBuf.append(c);
		}

		return strBuf.toString();
	}





	/*=================================================================
	  basic classes implementing some common functionality
	 *=================================================================*/



	public static abstract class BasicDocumentList implements DocumentList, Cloneable, Serializable
	{
		private static final long serialVersionUID = 1000L;

		/**
		 * Every list operation delegates to m_list. Subclasses provide add, addDocument and the
		 * XML rendering.
		 */
		protected ObjectList m_list = null;



		protected BasicDocumentList()
		{
			m_list = new ObjectList(10, 0);
		}



		public void clear()
		{
			m_list.clear();
		}


		protected Object clone()
		{
			try
			{
				// The copy receives a clone of m_list, so adding or removing through one list
				// does not change the other.
				BasicDocumentList cloned = (BasicDocumentList)super.clone();
				cloned.m_list = (ObjectList)m_list.clone();
				return cloned;
			}
			catch (CloneNotSupportedException ex)
			{
				// This is unreachable because the class implements Cloneable.
				throw new InternalError();
			}
		}


		public void ensureCapacity(int minCapacity)
		{
			m_list.ensureCapacity(minCapacity);
		}


		public Document first()
		{
			return (Document)m_list.first();
		}


		public Document get(int index)
		{
			return (Document)m_list.get(index);
		}


		public Document getNext(Document document)
		{
			return (Document)m_list.getNext(document);
		}


		public int getNumDocuments()
		{
			return m_list.size();
		}


		public Document getPrevious(Document document)
		{
			return (Document)m_list.getPrevious(document);
		}


		public int indexOf(Document document)
		{
			return m_list.indexOf(document);
		}


		public int indexOf(Document document, int startIndex)
		{
			return m_list.indexOf(document, startIndex);
		}


		public boolean isEmpty()
		{
			return m_list.isEmpty();
		}


		public DocumentIterator iterator()
		{
			return new DocumentIterator(this);
		}


		public Document last()
		{
			return (Document)m_list.last();
		}


		public int lastIndexOf(Document document)
		{
			return m_list.lastIndexOf(document);
		}


		public Document remove(int index)
		{
			return (Document)m_list.remove(index);
		}


		public boolean remove(Document document)
		{
			return m_list.remove(document);
		}


		public int size()
		{
			return m_list.size();
		}


		public Document[] toArray()
		{
			Object[] objectArray = m_list.toArray();
			// The elements are copied into a Document[] so callers get a typed array.
			// System.arraycopy throws ArrayStoreException if an element is not a Document.
			Document[] documentArray = new Document[objectArray.length];
			System.arraycopy(objectArray, 0, documentArray, 0, objectArray.length);
			return documentArray;
		}


		public final void trimToSize()
		{
			m_list.trimToSize();
		}


		public void writeXML(OutputStreamWriter writer)
		{
			PrintWriter out = new PrintWriter(writer);
			out.print("<?xml version=\"1.0\" ");
			// Lowercasing uses Locale.ENGLISH so that locale-specific case rules cannot alter
			// names such as "ASCII" before the tests below.
			String encoding = writer.getEncoding().toLowerCase(Locale.ENGLISH);
			// The encoding attribute is left out for UTF-8, UTF-16 and ASCII names, including
			// spellings such as "UTF8", because an XML parser detects these without a declaration.
			// "ISO8859_1", for example, still gets encoding="ISO8859_1".
			if (!((encoding.startsWith("utf") && (encoding.endsWith("8") || encoding.endsWith("16"))) || (encoding.indexOf("ascii") >= 0)))
				out.print("encoding=\"" + writer.getEncoding() + "\" ");
			out.println("?>");
			out.println(toXML());
			out.flush();
			// Closing the PrintWriter also closes the writer passed in and the stream beneath it.
			out.close();
		}


		public void writeXML(String filename)
		{
			// Files are written as UTF-8 unless an encoding is given.
			writeXML(filename, "UTF-8");
		}


		public void writeXML(String filename, String charEncoding)
		{
			FileOutputStream out = null;

			try
			{
				out = new FileOutputStream(filename);

				// An unknown charEncoding throws UnsupportedEncodingException, an IOException,
				// which is wrapped below.
				writeXML(new OutputStreamWriter(out, charEncoding));
				// The stream is already closed through the PrintWriter in
				// writeXML(OutputStreamWriter), so this call has no further effect.
				out.close();
			}
			catch (IOException ex)
			{
				// An unknown charEncoding fails before the PrintWriter exists, so the file is closed here.
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException closeEx)
					{
					}
				}
				// I/O failures surface as an unchecked NestedException in group
				// IDOC_ERROR_IO_OPERATION that carries the original exception.
				throw new NestedException(IDoc.Exception.IDOC_ERROR_IO_OPERATION,
							"java.lang.IOException occurred while writing IDoc.DocumentList to XML file '" + filename + "'.", ex);
			}
		}


		public void writeXML(Writer writer)
		{
			PrintWriter out = new PrintWriter(writer);
			// A plain Writer does not expose its encoding, so no encoding attribute is written.
			out.println("<?xml version=\"1.0\" ?>");
			out.println(toXML());
			out.flush();
			out.close();
		}


		/* ************************************************************************
		 *  DocumentList interface method declarations
		 * ************************************************************************/

		public abstract String toXML(String charEncoding);

		public abstract String toXML();

		public abstract Document addDocument(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease);

		public abstract Document addDocument(String iDocType, String iDocTypeExtension, String systemRelease);

		public abstract Document addDocument(String iDocType, String iDocTypeExtension);

		public abstract Document addDocument(String iDocType);

		public abstract boolean add(Document document);

	}








	public static class BasicRepository implements Repository
	{
		private static final long serialVersionUID = 1000L;

		protected String m_name = null;
		/**
		 * The cache is keyed by SegmentMetaData.getKey(),
		 * "iDocType|extension|systemRelease|applicationRelease|definition", with dots removed from
		 * the releases.
		 */
		protected Hashtable m_segmentMetaDataCache = new Hashtable(101);
		/**
		 * The link to the next repository is transient. After deserialization this repository has
		 * no successor until setNextRepository is called again.
		 */
		protected transient Repository m_nextRepository = null;



		protected BasicRepository(String name)
		{
			m_name = name;
		}



		/**
		*  Add segment meta data to cache.
		*/
		public void addSegmentMetaDataToCache(SegmentMetaData segmentMetaData)
		{
			// An entry with the same key is replaced, and null is ignored.
			if (segmentMetaData != null)
				m_segmentMetaDataCache.put(segmentMetaData.getKey(), segmentMetaData);
		}


		/**
		*  Add entire tree of segment meta data to cache.
		*/
		public void addSegmentMetaDataTreeToCache(SegmentMetaData segmentMetaData)
		{
			if (segmentMetaData != null)
			{
				// This recurses over the whole child tree, so recursion depth equals tree depth
				// and every node becomes reachable by its own key.
				m_segmentMetaDataCache.put(segmentMetaData.getKey(), segmentMetaData);
				int numChilds = segmentMetaData.getNumChildren();
				for (int i = 0; i < numChilds; i++)
					addSegmentMetaDataTreeToCache(segmentMetaData.getChild(i));
			}
		}


		/**
		*  Clear repository in local memory.
		*/
		public void clear()
		{
			// Only this repository's cache is emptied. The next repository is neither cleared nor
			// unlinked.
			m_segmentMetaDataCache = new Hashtable(101);
		}


		/**
		*  Get all cached IDoc types.
		*
		*  @return  A two-dimensional String array describing all cached IDoc types.
		*           In each one-dimensional array element information is stored about
		*           one IDoc type in the repository. Each one-dimensional array
		*           contains: <ul>
		*             <li>array[0]: iDocType</li>
		*             <li>array[1]: iDocTypeExtension</li>
		*             <li>array[2]: systemRelease</li>
		*             <li>array[3]: applicationRelease</li></ul>
		*/
		public String[][] getCachedIDocTypes()
		{
			Enumeration keys = m_segmentMetaDataCache.keys();
			ObjectList rootKeys = new ObjectList(m_segmentMetaDataCache.size());
			String key = null;
			while (keys.hasMoreElements())
			{
				key = (String)keys.nextElement();
				// Only root entries are collected, because their keys end with the ROOT
				// definition.
				if (key.endsWith(ROOT))
					rootKeys.add(key);
			}
			String[][] iDocTypes = new String[rootKeys.size()][4];
			int beginIndex = 0;
			int endIndex = 0;
			for (int i = 0; i < rootKeys.size(); i++)
			{
				key = (String)rootKeys.get(i);
				// The key is split at its first four '|' characters. "A|B|620||ROOT" yields {"A",
				// "B", "620", ""}. Row order follows Hashtable enumeration, not insertion order.
				endIndex = key.indexOf('|');
				iDocTypes[i][0] = key.substring(0, endIndex);
				beginIndex = endIndex + 1;
				endIndex = key.indexOf('|', beginIndex);
				iDocTypes[i][1] = key.substring(beginIndex, endIndex);
				beginIndex = endIndex + 1;
				endIndex = key.indexOf('|', beginIndex);
				iDocTypes[i][2] = key.substring(beginIndex, endIndex);
				beginIndex = endIndex + 1;
				endIndex = key.indexOf('|', beginIndex);
				iDocTypes[i][3] = key.substring(beginIndex, endIndex);
			}
			return iDocTypes;
		}


		/**
		*  Get cached root segment meta data.
		*/
		public SegmentMetaData getCachedRootSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease)
		{
			// This looks in this repository's cache only and never asks the next repository.
			String key = SegmentMetaData.createKey(iDocType, iDocTypeExtension, systemRelease, applicationRelease, ROOT);
			return (SegmentMetaData)m_segmentMetaDataCache.get(key);
		}



		/**
		*  Get cached segment meta data.
		*/
		public SegmentMetaData getCachedSegmentMetaData(String key)
		{
			return (SegmentMetaData)m_segmentMetaDataCache.get(key);
		}



		/**
		*  Get cached segment meta data.
		*/
		public SegmentMetaData getCachedSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition)
		{
			if (ROOT.equals(definition))
				return getCachedRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			String key = SegmentMetaData.createKey(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition);
			return (SegmentMetaData)m_segmentMetaDataCache.get(key);
		}



		/**
		*  Get repository name.
		*/
		public String getName()
		{
			return m_name;
		}



		/**
		*  Get next repository.
		*/
		public Repository getNextRepository()
		{
			return m_nextRepository;
		}



		/**
		*  Get root segment meta data from repository.
		*/
		public SegmentMetaData getRootSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease)
		{
			return getRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, null);
		}



		/**
		*  Get root segment meta data from repository.
		*/
		public SegmentMetaData getRootSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, Vector queriedRepositories)
		{
			// The cycle guard works like this: each repository adds itself to queriedRepositories
			// before delegating. A repository already in the vector answers null, so a loop such
			// as A -> B -> A stops instead of recursing without end.
			if ((queriedRepositories != null) && queriedRepositories.contains(this))
				return null;

			SegmentMetaData rootSegmentMetaData = getCachedRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			if (rootSegmentMetaData == null)
			{
				// The chain is followed only after a local miss. The vector is created lazily and
				// shared along the whole chain.
				Repository nextRepository = m_nextRepository;
				if (nextRepository != null)
				{
					if (queriedRepositories == null)
						queriedRepositories = new Vector(5);
					queriedRepositories.add(this);
					rootSegmentMetaData = nextRepository.getRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, queriedRepositories);
				}
			}
			return rootSegmentMetaData;
		}



		/**
		*  Get segment meta data from repository.
		*/
		public SegmentMetaData getSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition)
		{
			// A ROOT definition goes to the root lookup, whose key and cycle check differ from the
			// non-root path.
			if (ROOT.equals(definition))
				return getRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, null);
			return getSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition, null);
		}



		/**
		*  Get segment meta data from repository.
		*/
		public SegmentMetaData getSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition, Vector queriedRepositories)
		{
			if (ROOT.equals(definition))
				return getRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, queriedRepositories);
			// This check comes after the ROOT redirect because getRootSegmentMetaData performs its
			// own check with the same vector.
			if ((queriedRepositories != null) && queriedRepositories.contains(this))
				return null;

			String key = SegmentMetaData.createKey(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition);
			SegmentMetaData segmentMetaData = getCachedSegmentMetaData(key);
			if (segmentMetaData == null)
			{
				// A cached root tree may be stored only under its root key. On the first miss for
				// one of its segments, the whole tree is flattened into the cache so later lookups
				// hit directly.
				SegmentMetaData rootSegmentMetaData = getCachedRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
				if (rootSegmentMetaData != null)
				{
					// Loads the entire tree of segment meta data to the cache.
					addSegmentMetaDataTreeToCache(rootSegmentMetaData);
					// Get the segment meta data from the cache.
					segmentMetaData = getCachedSegmentMetaData(key);
				}
				if (segmentMetaData == null)
				{
					// The next repository is asked only after neither the direct key nor a cached
					// root tree gave a result here.
					Repository nextRepository = m_nextRepository;
					if (nextRepository != null)
					{
						if (queriedRepositories == null)
							queriedRepositories = new Vector(5);
						queriedRepositories.add(this);
						segmentMetaData = nextRepository.getSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition, queriedRepositories);
					}
				}
			}
			return segmentMetaData;
		}



		/**
		*  Remove root segment meta data from local memory.
		*/
		public SegmentMetaData removeRootSegmentMetaDataFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease)
		{
			// Only the root entry is removed. Child entries flattened into the cache by
			// getSegmentMetaData stay until removed separately.
			SegmentMetaData segmentMetaData = getCachedRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			if (removeSegmentMetaDataFromCache(segmentMetaData))
				return segmentMetaData;
			return null;
		}



		/**
		*  Remove entire tree of root segment meta data from local memory.
		*/
		public SegmentMetaData removeRootSegmentMetaDataTreeFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease)
		{
			SegmentMetaData segmentMetaData = getCachedRootSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			if (removeSegmentMetaDataTreeFromCache(segmentMetaData))
				return segmentMetaData;
			return null;
		}



		/**
		*  Remove segment meta data from local memory.
		*/
		public boolean removeSegmentMetaDataFromCache(SegmentMetaData segmentMetaData)
		{
			if (segmentMetaData == null)
				return false;
			return (m_segmentMetaDataCache.remove(segmentMetaData.getKey()) != null);
		}



		/**
		*  Remove entire tree of segment meta data from local memory.
		*/
		public boolean removeSegmentMetaDataTreeFromCache(SegmentMetaData segmentMetaData)
		{
			if (segmentMetaData == null)
				return false;
			// The children are removed even when the top node itself was not cached. The return
			// value reports only the top node.
			boolean removed = (m_segmentMetaDataCache.remove(segmentMetaData.getKey()) != null);
			int numChilds = segmentMetaData.getNumChildren();
			for (int i = 0; i < numChilds; i++)
				removeSegmentMetaDataTreeFromCache(segmentMetaData.getChild(i));
			return removed;
		}


		/**
		*  Remove segment meta data or root segment meta data from local memory.
		*/
		public SegmentMetaData removeSegmentMetaDataFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition)
		{
			if (ROOT.equals(definition))
				return removeRootSegmentMetaDataFromCache(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			SegmentMetaData segmentMetaData = getCachedSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition);
			if (removeSegmentMetaDataFromCache(segmentMetaData))
				return segmentMetaData;
			return null;
		}


		/**
		*  Remove entire tree of segment meta data or root segment meta data from local memory.
		*/
		public SegmentMetaData removeSegmentMetaDataTreeFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition)
		{
			if (ROOT.equals(definition))
				return removeRootSegmentMetaDataTreeFromCache(iDocType, iDocTypeExtension, systemRelease, applicationRelease);
			SegmentMetaData segmentMetaData = getCachedSegmentMetaData(iDocType, iDocTypeExtension, systemRelease, applicationRelease, definition);
			if (removeSegmentMetaDataTreeFromCache(segmentMetaData))
				return segmentMetaData;
			return null;
		}


		/**
		*  Set next repository.
		*/
		public void setNextRepository(Repository nextRepository)
		{
			// Only a direct self-link is turned into null. Longer loops are allowed and are
			// stopped by the queriedRepositories check during lookups.
			if (nextRepository != this)
				m_nextRepository = nextRepository;
			else
				m_nextRepository = null;
		}
	}








	/**
	*  Iterator through document list which remains valid during removal of documents.
	*/
	public static class DocumentIterator implements Iterator
	{
		/**
		 * The iterator stays valid while documents are removed because the successor is always
		 * computed from the current document at the time it is needed, never from an index.
		 */
		protected DocumentList m_documentList = null;

		protected Document m_currentDocument = null;
		protected Document m_nextDocument = null;



		public DocumentIterator(DocumentList documentList)
		{
			// A null list gives an iterator whose hasNext is always false.
			if (documentList == null)
				return;

			m_documentList = documentList;
			m_nextDocument = documentList.first();
		}



		/**
		*  Checks if document iterator has more documents.
		*/
		public boolean hasNext()
		{
			if (m_nextDocument != null)
				return true;

			if (m_currentDocument == null)
				return false;

			// The successor is fetched lazily and cached in m_nextDocument until nextDocument
			// consumes it.
			m_nextDocument = m_documentList.getNext(m_currentDocument);
			if (m_nextDocument == null)
				return false;

			return true;
		}



		/**
		*  Gets next document in document iterator.
		*/
		public Object next()
		{
			return nextDocument();
		}



		/**
		*  Gets next document in document iterator.
		*/
		public Document nextDocument()
		{
			if (hasNext())
				m_currentDocument = m_nextDocument;
			else
			{
				// After exhaustion both references are null, so hasNext keeps returning false.
				m_currentDocument = null;
				throw new NoSuchElementException("DocumentIterator.nextDocument()");
			}

			// Clearing this makes the next hasNext ask the list again for the successor of the
			// current document.
			m_nextDocument = null;
			return m_currentDocument;
		}



		/**
		*  Remove document from its document list.
		*/
		public void remove()
		{
			if (m_currentDocument == null)
				throw new IllegalStateException("DocumentIterator.remove()");

			// The successor must be taken before removal, because a removed document no longer has
			// a position in the list.
			m_nextDocument = m_documentList.getNext(m_currentDocument);

			m_documentList.remove(m_currentDocument);

			// A second remove without an intervening nextDocument throws IllegalStateException.
			m_currentDocument = null;
		}
	}





	/**
	 * This exception is unchecked, so callers are never forced to catch it. getGroup returns one
	 * of the IDOC_ERROR_* codes below.
	 */
	public static class Exception extends RuntimeException
	{
		public final static int IDOC_ERROR_INTERNAL = 0;
		public final static int IDOC_ERROR_SYNTAX = 1;
		public final static int IDOC_ERROR_METADATA_UNAVAILABLE = 2;
		public final static int IDOC_ERROR_ILLEGAL_TYPE = 3;
		public final static int IDOC_ERROR_UNSUPPORTED_OPERATION = 4;
		public final static int IDOC_ERROR_IO_OPERATION = 5;
		public final static int IDOC_ERROR_FIELD_CONVERSION = 6;
		public final static int IDOC_ERROR_RECORD_OPERATION = 7;
		public final static int IDOC_ERROR_INITIALIZATION = 8;

		private int m_group;



		public Exception(int group, String detailMessage)
		{
			super(detailMessage);
			m_group = group;
		}



		public final int getGroup()
		{
			return m_group;
		}



		public String getKey()
		{
			switch (m_group)
			{
				case IDOC_ERROR_INTERNAL:
					return "IDOC_ERROR_INTERNAL";
				case IDOC_ERROR_SYNTAX:
					return "IDOC_ERROR_SYNTAX";
				case IDOC_ERROR_METADATA_UNAVAILABLE:
					return "IDOC_ERROR_METADATA_UNAVAILABLE";
				case IDOC_ERROR_ILLEGAL_TYPE:
					return "IDOC_ERROR_ILLEGAL_TYPE";
				case IDOC_ERROR_UNSUPPORTED_OPERATION:
					return "IDOC_ERROR_UNSUPPORTED_OPERATION";
				case IDOC_ERROR_IO_OPERATION:
					return "IDOC_ERROR_IO_OPERATION";
				case IDOC_ERROR_FIELD_CONVERSION:
					return "IDOC_ERROR_FIELD_CONVERSION";
				case IDOC_ERROR_RECORD_OPERATION:
					return "IDOC_ERROR_RECORD_OPERATION";
				case IDOC_ERROR_INITIALIZATION:
					return "IDOC_ERROR_INITIALIZATION";
				default:
					// Any group outside 0..8 maps to this key rather than throwing.
					return "IDOC_ERROR_UNKNOWN";
			}
		}



		public String toString()
		{
			// The text has the form "<class name>: (5) IDOC_ERROR_IO_OPERATION: <message>".
			return getClass().getName() + ": " + "(" + m_group + ") " + getKey() + ": " + getMessage();
		}
	}








	/**
	 * Describes one field of a record: its lengths, its dictionary type, and an optional list of
	 * allowed values or ranges that isValidValue checks against.
	 */
	public static class FieldMetaData implements Cloneable, Serializable
	{
		private static final long serialVersionUID = 1000L;

		/**
		 * This class has a fixed set of instances, so Datatype values can be compared with ==, as
		 * isValueMatchingDatatype does.
		 */
		public static class Datatype extends com.sap.mw.idoc.util.Enum implements Serializable
		{
			private static final long serialVersionUID = 1000L;

			public static final Datatype STRING = new Datatype("STRING");
			public static final Datatype NUMERIC = new Datatype("NUMERIC");
			public static final Datatype INTEGER = new Datatype("INTEGER");
			public static final Datatype DECIMAL = new Datatype("DECIMAL");
			public static final Datatype DATE = new Datatype("DATE");
			public static final Datatype TIME = new Datatype("TIME");
			public static final Datatype BINARY = new Datatype("BINARY");

			protected Datatype(String name)
			{
				super(name);
			}


			public static Datatype parse(String name) throws com.sap.mw.idoc.util.Enum.Exception
			{
				// Matching is exact and case-sensitive. Null or an unknown name throws
				// Enum.Exception.
				if(name != null){
					if (name.equals(STRING.name)) {
						return STRING;
					} else if (name.equals(NUMERIC.name)) {
						return NUMERIC;
					} else if (name.equals(INTEGER.name)) {
						return INTEGER;
					} else if (name.equals(DECIMAL.name)) {
						return DECIMAL;
					} else if (name.equals(DATE.name)) {
						return DATE;
					} else if (name.equals(TIME.name)) {
						return TIME;
					} else if (name.equals(BINARY.name)) {
						return BINARY;
					}
				}
				throw new com.sap.mw.idoc.util.Enum.Exception("ParseException: Unknown type '" + name + "'");
			}

			
			
			protected static Datatype parseDataDictionaryType(String type)
			{
				if (type != null)
				{
					// The length test only narrows which comparisons run. Matching is exact and
					// case-sensitive.
					if (type.length() == 4)
					{
						if (type.equals("CHAR"))
							return STRING;
						if (type.equals("QUAN"))
							return DECIMAL;
						if (type.equals("UNIT"))
							return STRING;
						if (type.equals("NUMC"))
							return NUMERIC;
						if (type.equals("DATS"))
							return DATE;
						if (type.equals("TIMS"))
							return TIME;
						if (type.equals("CURR"))
							return DECIMAL;
						if (type.equals("CUKY"))
							return STRING;
						if (type.equals("LANG"))
							return STRING;
						if (type.equals("CLNT"))
							return STRING;
						if (type.equals("INT1"))
							return INTEGER;
						if (type.equals("INT2"))
							return INTEGER;
						if (type.equals("INT4"))
							return INTEGER;
						if (type.equals("FLTP"))
							return DECIMAL;
						if (type.equals("ACCP"))
							return NUMERIC;
						if (type.equals("PREC"))
							return NUMERIC;
						if (type.equals("LRAW"))
							return BINARY;
					}
					else if (type.length() == 3)
					{
						if (type.equals("DEC"))
							return DECIMAL;
						if (type.equals("RAW"))
							return BINARY;
					}
					else
					{
						if (type.equals("STRING"))
							return STRING;
						if (type.equals("RAWSTRING"))
							return BINARY;
					}
				}
				// Null and every unrecognised type name fall back to STRING, which
				// isValueMatchingDatatype always accepts.
				return STRING;
			}
		}


		/**
		 * This is either a single allowed value (high is null) or an inclusive range whose bounds
		 * are ordered by String.compareTo.
		 */
		protected static class ValueRange implements Serializable
		{
			private static final long serialVersionUID = 1000L;

			protected String m_lowValueString = null;
			protected String m_highValueString = null;
			protected String m_description = null;

			public ValueRange(String value)
			{
				this(value, null, null);
			}

			public ValueRange(String lowValue, String highValue)
			{
				this(lowValue, highValue, null);
			}

			public ValueRange(String lowValue, String highValue, String description)
			{
				// Null or empty high, or high equal to low, gives a single value. With a null low,
				// the high value becomes the single value.
				if (lowValue != null)
				{
					if ((highValue == null) || (highValue.length() == 0))
						m_lowValueString = lowValue;
					else
					{
						// The ordering is lexicographic, not numeric. ("9", "10") is stored as low
						// "10" and high "9", because "10" sorts before "9".
						int compare = lowValue.compareTo(highValue);
						if (compare < 0)
						{
							m_lowValueString = lowValue;
							m_highValueString = highValue;
						}
						else if (compare == 0)
							m_lowValueString = lowValue;
						else
						{
							m_lowValueString = highValue;
							m_highValueString = lowValue;
						}
					}
				}
				else
					m_lowValueString = highValue;
				m_description = description;
			}

			public final String getDescription()
			{
				return m_description;
			}

			public final String getHighValue()
			{
				return m_highValueString;
			}

			public final String getLowValue()
			{
				return m_lowValueString;
			}

			public final boolean isInValueRange(String value)
			{
				if (value == null)
					return false;

				if (m_highValueString == null)
				{
					// A single value matches only an exactly equal string, and a null value never
					// matches.
					if (value.equals(m_lowValueString))
						return true;
				}
				else if ((value.compareTo(m_lowValueString) >= 0) &&
				         (value.compareTo(m_highValueString) <= 0))
					return true;
				return false;
			}
		}



		/**
		 * These formats are shared by all instances and parse the fixed layouts yyyyMMdd (for
		 * example 20030730) and HHmmss (for example 235959).
		 */
		protected static final SyncDateFormat m_dateFormat = new SyncDateFormat("yyyyMMdd");
		protected static final SyncDateFormat m_timeFormat = new SyncDateFormat("HHmmss");



		protected String m_fieldName = null;
		protected int m_internalLength = 0;
		protected int m_outputLength = 0;
		protected String m_dataTypeName = null;
		protected String m_dataElementName = null;
		protected String m_domainName = null;
		protected String m_description = null;
		protected String m_checkTableName = null;
		protected boolean m_isISOCode = false;

		protected ObjectList m_valueRangeList = null;

		protected Datatype m_datatype = null;


		protected FieldMetaData(
			String fieldName,
			int internalLength,
			int outputLength,
			String dataTypeName,
			String dataElementName,
			String domainName,
			String description,
			String checkTableName,
			boolean isISOCode)
		{
			m_fieldName = fieldName;
			m_internalLength = internalLength;
			m_outputLength = outputLength;
			m_dataTypeName = dataTypeName;
			m_dataElementName = dataElementName;
			m_domainName = domainName;
			m_description = description;
			m_checkTableName = checkTableName;
			m_isISOCode = isISOCode;

			// The Datatype is derived once here from the dictionary type name. Nothing in this
			// class changes it afterwards.
			m_datatype = Datatype.parseDataDictionaryType(m_dataTypeName);
		}


		public void addValue(String value)
		{
			addValueRange(new ValueRange(value, null, null));
		}


		public void addValue(String value, String description)
		{
			addValueRange(new ValueRange(value, null, description));
		}


		public void addValueRange(String lowValue, String highValue)
		{
			addValueRange(new ValueRange(lowValue, highValue, null));
		}


		public void addValueRange(String lowValue, String highValue, String description)
		{
			addValueRange(new ValueRange(lowValue, highValue, description));
		}


		private final void addValueRange(ValueRange valueRange)
		{
			// The list is created on the first addition. While it is null, isValidValue applies no
			// value restriction.
			if (m_valueRangeList != null)
				m_valueRangeList.add(valueRange);
			else
				m_valueRangeList = new ObjectList(valueRange);
		}


		protected Object clone()
		{
			try
			{
				FieldMetaData cloned = (FieldMetaData)super.clone();
				// The copy receives a clone of the range list, so it does not hold the same list
				// object. The ValueRange elements are not cloned.
				if (m_valueRangeList != null)
					cloned.m_valueRangeList = (ObjectList)m_valueRangeList.clone();
				return cloned;
			}
			catch (CloneNotSupportedException ex)
			{
				throw new InternalError();
			}
		}


		/**
		*  Creates field meta data key.
		*/
		public static String createKey(String recordType, String fieldName)
		{
			// The key has the form "recordType|fieldName". The capacity of 61 is only an initial
			// size.
			StringBuffer key = new StringBuffer(61);
			key.append(recordType);
			key.append('|');
			key.append(fieldName);

			return key.toString();
		}


		public String getCheckTableName()
		{
			return m_checkTableName;
		}


		public Datatype getDatatype()
		{
			return m_datatype;
		}


		public String getDataTypeName()
		{
			return m_dataTypeName;
		}


		public String getDataElementName()
		{
			return m_dataElementName;
		}


		public String getDescription()
		{
			return m_description;
		}


		public String getDomainName()
		{
			return m_domainName;
		}


		public int getInternalLength()
		{
			return m_internalLength;
		}


		public String getFieldName()
		{
			return m_fieldName;
		}


		public int getOutputLength()
		{
			return m_outputLength;
		}


		public String getValueDescription(String value)
		{
			// The first range containing the value supplies the description. The result is null
			// when nothing matches or no ranges exist.
			if (m_valueRangeList != null)
			{
				ValueRange valueRange = null;
				int numValueRanges = m_valueRangeList.size();
				for (int i = 0; i < numValueRanges; i++)
				{
					valueRange = (ValueRange)m_valueRangeList.get(i);
					if (valueRange.isInValueRange(value))
						return valueRange.getDescription();
				}
			}
			return null;
		}


		public String[] getValueDescriptions()
		{
			String[] descriptions = null;
			if (m_valueRangeList != null)
			{
				int numValueRanges = m_valueRangeList.size();
				descriptions = new String[numValueRanges];
				for (int i = 0; i < numValueRanges; i++)
					descriptions[i] = ((ValueRange)m_valueRangeList.get(i)).getDescription();
			}
			else
				descriptions = new String[0];
			return descriptions;
		}


		public String[][] getValueRanges()
		{
			String[][] valueRanges = null;
			if (m_valueRangeList != null)
			{
				ValueRange valueRange = null;
				int numValueRanges = m_valueRangeList.size();
				valueRanges = new String[numValueRanges][2];
				for (int i = 0; i < numValueRanges; i++)
				{
					valueRange = (ValueRange)m_valueRangeList.get(i);
					valueRanges[i][0] = valueRange.getLowValue();
					valueRanges[i][1] = valueRange.getHighValue();
				}
			}
			else
				valueRanges = new String[0][0];
			return valueRanges;
		}


		public String[] getValues()
		{
			String[] values = null;
			if (m_valueRangeList != null)
			{
				ValueRange valueRange = null;
				int numValueRanges = m_valueRangeList.size();
				values = new String[numValueRanges];
				for (int i = 0; i < numValueRanges; i++)
				{
					valueRange = (ValueRange)m_valueRangeList.get(i);
					// Single values are shown alone and ranges as "low - high", for example "A -
					// F".
					if (valueRange.getHighValue() == null)
						values[i] = valueRange.getLowValue();
					else
						values[i] = valueRange.getLowValue() + " - " + valueRange.getHighValue();
				}
			}
			else
				values = new String[0];
			return values;
		}


		public boolean isISOCode()
		{
			return m_isISOCode;
		}


		public boolean isValidValue(String value)
		{
			return isValidValue(value, true, null);
		}


		public boolean isValidValue(String value, boolean checkDatatype)
		{
			return isValidValue(value, checkDatatype, null);
		}


		private boolean isValidValue(String value, Repository repository)
		{
			return isValidValue(value, true, repository);
		}


		private boolean isValidValue(String value, boolean checkDatatype, Repository repository)
		{
			boolean valid = true;
			// A value that fails the datatype check is rejected without looking at the ranges.
			if (checkDatatype)
				valid = isValueMatchingDatatype(value);
			// With ranges present, a null value fails because isInValueRange(null) is false,
			// although the datatype check accepts null.
			if (valid && (m_valueRangeList != null))
			{
				valid = false;
				int numValueRanges = m_valueRangeList.size();
				for (int i = 0; i < numValueRanges; i++)
				{
					if (((ValueRange)m_valueRangeList.get(i)).isInValueRange(value))
					{
						valid = true;
						break;
					}
				}
			}
			return valid;
		}


		public boolean isValueMatchingDatatype(String value)
		{
			// Null, empty and all-blank values always pass, whatever the datatype.
			if (value == null)
				return true;

			int len = value.length();
			if (len == 0)
				return true;

			// STRING and BINARY accept any content.
			if ((m_datatype == Datatype.STRING) || (m_datatype == Datatype.BINARY))
				return true;

			int i = 0;
			// Leading blanks are skipped. The type-specific checks start at the first non-blank
			// character, and blanks after the value are checked at the end of this method.
			while ((i < len) && (value.charAt(i) == ' '))
			{
				i++;
			}
			if (i == len)
				return true;

			char c = ' ';
	
			if (m_datatype == Datatype.NUMERIC)
			{
				// NUMERIC allows digits only, with no sign or dot. "0042" passes and "-1" fails. A
				// blank ends the digits.
				for (; i < len; i++)
				{
					c = value.charAt(i);
					if (c == ' ')
						break;
					if ((c < '0') || (c > '9'))
						return false;
				}
			}
			else if (m_datatype == Datatype.INTEGER)
			{
				// Parse sign.
				c = value.charAt(i++);
				// INTEGER needs an optional sign followed by at least one digit. "+7" passes,
				// while "-" and "7-" fail.
				if ((c == '-') || (c == '+'))
				{
					// Next digit must be parsed.
					if (i == len)
						return false;
					c = value.charAt(i++);
					if ((c < '0') || (c > '9'))
						return false;
				}
				else if ((c < '0') || (c > '9'))
					return false;
				// Parse remaining digits.
				while (i < len)
				{
					c = value.charAt(i++);
					if (c == ' ')
						break;
					if ((c < '0') || (c > '9'))
						return false;
				}
			}
			else if (m_datatype == Datatype.DECIMAL)
			{
				boolean dotParsed = false;
				boolean expParsed = false;

				// Parse sign.
				c = value.charAt(i++);
				// DECIMAL allows an optional sign, at most one dot followed by a digit, and an
				// optional exponent. "-12.50" and ".5" pass, while "5." and "1.2.3" fail.
				if ((c == '-') || (c == '+'))
				{
					// Next digit or . must be parsed.
					if (i == len)
						return false;
					c = value.charAt(i++);
					if (c == '.')
					{
						if (i == len)
							return false;
						c = value.charAt(i++);
						if ((c < '0') || (c > '9'))
							return false;
						dotParsed = true;
					}
					else if ((c < '0') || (c > '9'))
						return false;
				}
				else if (c == '.')
				{
					if (i == len)
						return false;
					c = value.charAt(i++);
					if ((c < '0') || (c > '9'))
						return false;
					dotParsed = true;
				}
				else if ((c < '0') || (c > '9'))
					return false;
				// Parse remaining digits.
				while (i < len)
				{
					c = value.charAt(i++);
					if (c == ' ')
						break;
					// A dot must be followed directly by a digit, so a value cannot end with a
					// dot.
					if ((c == '.') && (!dotParsed))
					{
						if (i == len)
							return false;
						c = value.charAt(i++);
						if ((c < '0') || (c > '9'))
							return false;
						dotParsed = true;
					}
					else if (((c == 'E') || (c == 'e')) && (!expParsed))
					{
						// Parse exponent.
						if (i + 1 >= len)
							return false;
						// The exponent needs an explicit sign and a digit. "1E+05" passes and
						// "1E5" fails.
						c = value.charAt(i++);
						if ((c == '+') || (c == '-'))
						{
							c = value.charAt(i++);
							if ((c < '0') || (c > '9'))
								return false;
							// Marking the dot as parsed makes a dot after the exponent fail, so
							// "1E+5.0" is rejected.
							dotParsed = true;
							expParsed = true;
						}
						else
							return false;
					}
					else if ((c < '0') || (c > '9'))
						return false;
				}
			}
			else if (m_datatype == Datatype.DATE)
			{
				if (i + 8 > len)
					return false;
				String date = value.substring(i, i + 8);
				// The placeholder dates "00000000" and "99999999" are accepted without parsing.
				// Any other 8 characters must parse as yyyyMMdd.
				if (!(date.equals("00000000") || date.equals("99999999")))
				{
					try
					{
						m_dateFormat.parse(date);
					}
					catch (ParseException ex)
					{
						return false;
					}
				}
				i += 8;
			}
			else if (m_datatype == Datatype.TIME)
			{
				// Exactly six characters after leading blanks are parsed as HHmmss. Fewer
				// characters fail.
				if (i + 6 > len)
					return false;
				String time = value.substring(i, i + 6);
				try
				{
					m_timeFormat.parse(time);
					i += 6;
				}
				catch (ParseException ex)
				{
					return false;
				}
			}
			else
				return true;

			// Only blanks may follow the value, so "42 1" fails for NUMERIC even though "42 "
			// passes.
			while (i < len)
			{
				if (value.charAt(i++) != ' ')
					return false;
			}
			return true;
		}
	}












	public static class NestedException
		extends IDoc.Exception
	{
		protected Throwable m_nestedThrowable = null;


		public NestedException(int group, String detailMessage, Throwable throwable)
		{
			// The wrapped throwable is kept in its own field and is returned by
			// getNestedThrowable. The super constructor receives only the group and the message.
			super(group, detailMessage);
			m_nestedThrowable = throwable;
		}


		public Throwable getNestedThrowable()
		{
			return m_nestedThrowable;
		}
	}








	public static class SegmentIterator implements Iterator
	{
		protected Segment m_currentSegment = null;
		protected Segment m_nextSegment = null;
		protected String m_segmentType = null;
		protected int m_iterationType = 0;
		/**
		 * A value of -1 means no bound. Otherwise, the walk stops at the first segment whose
		 * hierarchy level is less than or equal to this one.
		 */
		protected int m_parentLevel = -1;



		public SegmentIterator(int iterationType, Segment firstSegment)
		{
			if ((iterationType < ITERATE_OVER_ALL) ||
			    (iterationType > ITERATE_OVER_SIBLINGS_OF_SAME_TYPE))
				throw new IllegalArgumentException("Invalid iteration type (iterationType == " + iterationType + ")");

			// With a null start segment, m_iterationType stays 0 and both segment references stay
			// null, so hasNext is false from the start.
			if (firstSegment == null)
				return;

			m_iterationType = iterationType;
			m_nextSegment = firstSegment;
			// For the same-type modes, the type to match is taken from the first segment.
			if ((iterationType == ITERATE_OVER_ALL_OF_SAME_TYPE) || (iterationType == ITERATE_OVER_SIBLINGS_OF_SAME_TYPE))
				m_segmentType = firstSegment.getType();
		}


		public SegmentIterator(Segment parentSegment, int iterationType)
		{
			if ((iterationType < ITERATE_OVER_CHILDREN) ||
			    (iterationType > ITERATE_OVER_DESCENDANTS))
				throw new IllegalArgumentException("Invalid iteration type (iterationType == " + iterationType + ")");

			if (parentSegment == null)
				return;

			// Iteration starts at the parent's first child, so the parent itself is never
			// returned.
			m_nextSegment = parentSegment.getFirstChild();
			switch (iterationType)
			{
				case ITERATE_OVER_CHILDREN:
					m_iterationType = ITERATE_OVER_SIBLINGS;
					break;
				case ITERATE_OVER_DESCENDANTS:
					m_iterationType = ITERATE_OVER_ALL;
					// Worked example: for a parent at level 2, children at level 3 and
					// grandchildren at level 4 are returned in document order. The first later
					// segment at level 2 or lower ends the walk.
					m_parentLevel = parentSegment.getHierarchyLevel();
					break;
				default:
					break;
			}
		}


		public SegmentIterator(Segment parentSegment, int iterationType, String segmentType)
		{
			if ((iterationType < ITERATE_OVER_CHILDREN) ||
			    (iterationType > ITERATE_OVER_DESCENDANTS))
				throw new IllegalArgumentException("Invalid iteration type (iterationType == " + iterationType + ")");

			if (parentSegment == null)
				return;

			// The walk starts at the first child of the given type, and the same type filters
			// every later step.
			m_nextSegment = parentSegment.getFirstChild(segmentType);
			m_segmentType = segmentType;
			switch (iterationType)
			{
				case ITERATE_OVER_CHILDREN:
					m_iterationType = ITERATE_OVER_SIBLINGS_OF_SAME_TYPE;
					break;
				case ITERATE_OVER_DESCENDANTS:
					m_iterationType = ITERATE_OVER_ALL_OF_SAME_TYPE;
					m_parentLevel = parentSegment.getHierarchyLevel();
					break;
				default:
					break;
			}
		}



		/**
		*  Checks if segment iterator has more segments.
		*/
		public boolean hasNext()
		{
			if (m_nextSegment != null)
				return true;

			if (m_currentSegment == null)
				return false;

			switch (m_iterationType)
			{
				case ITERATE_OVER_ALL:
					m_nextSegment = m_currentSegment.getNext();
					break;
				case ITERATE_OVER_ALL_OF_SAME_TYPE:
					m_nextSegment = keepWithinParent(m_currentSegment.getNext(m_segmentType));
					break;
				case ITERATE_OVER_SIBLINGS:
					m_nextSegment = m_currentSegment.getNextSibling();
					// Siblings cannot leave the parent's subtree, so the sibling modes skip the
					// level bound check.
					return (m_nextSegment != null);
				case ITERATE_OVER_SIBLINGS_OF_SAME_TYPE:
					m_nextSegment = m_currentSegment.getNextSibling(m_segmentType);
					return (m_nextSegment != null);
				default:
					break;
			}
			if (m_nextSegment == null)
				return false;
			// The ALL modes follow document order, which runs past the subtree. The level bound
			// cuts the walk off at the first segment outside it.
			if ((m_parentLevel > -1) && (m_nextSegment.getHierarchyLevel() <= m_parentLevel))
			{
				m_nextSegment = null;
				return false;
			}

			return true;
		}



		/**
		 * Returns null when a segment between the current one and the given one lies outside
		 * the parent's subtree, as getNext(segmentType) steps over segments of other types.
		 */
		private Segment keepWithinParent(Segment segment)
		{
			if (m_parentLevel > -1)
			{
				for (Segment between = m_currentSegment.getNext(); (between != null) && (between != segment); between = between.getNext())
				{
					if (between.getHierarchyLevel() <= m_parentLevel)
						return null;
				}
			}
			return segment;
		}



		/**
		*  Gets next segment in segment iterator.
		*/
		public Object next()
		{
			return nextSegment();
		}



		/**
		*  Gets next segment in segment iterator.
		*/
		public Segment nextSegment()
		{
			if (hasNext())
				m_currentSegment = m_nextSegment;
			else
			{
				m_currentSegment = null;
				throw new NoSuchElementException("SegmentIterator.nextSegment()");
			}

			// Clearing this makes the next hasNext compute the successor from the current segment.
			m_nextSegment = null;
			return m_currentSegment;
		}



		/**
		*  Remove segment from its parent segment.
		*/
		public void remove()
		{
			if (m_currentSegment == null)
				throw new IllegalStateException("SegmentIterator.remove()");

			switch (m_iterationType)
			{
				case ITERATE_OVER_ALL:
					// The successor is chosen before the removal, while the current segment is
					// still linked. The next sibling is tried first so the walk continues after
					// the removed segment.
					m_nextSegment = m_currentSegment.getNextSibling();
					if (m_nextSegment == null)
					{
						m_nextSegment = m_currentSegment.getNext();
						if ((m_parentLevel > -1) && (m_nextSegment != null) && (m_nextSegment.getHierarchyLevel() <= m_parentLevel))
							m_nextSegment = null;
					}
					break;
				case ITERATE_OVER_ALL_OF_SAME_TYPE:
					m_nextSegment = m_currentSegment.getNextSibling(m_segmentType);
					if (m_nextSegment == null)
					{
						m_nextSegment = keepWithinParent(m_currentSegment.getNext(m_segmentType));
						if ((m_parentLevel > -1) && (m_nextSegment != null) && (m_nextSegment.getHierarchyLevel() <= m_parentLevel))
							m_nextSegment = null;
					}
					break;
				case ITERATE_OVER_SIBLINGS:
					m_nextSegment = m_currentSegment.getNextSibling();
					break;
				case ITERATE_OVER_SIBLINGS_OF_SAME_TYPE:
					m_nextSegment = m_currentSegment.getNextSibling(m_segmentType);
					break;
				default:
					break;
			}

			// Removal happens only after the successor is fixed. m_currentSegment is then cleared,
			// so a repeated remove throws IllegalStateException.
			m_currentSegment.remove();

			m_currentSegment = null;
		}
	}







	/**
	 * This is a typed wrapper around ObjectList. Every method delegates, and the get methods
	 * cast the result to Segment.
	 */
	protected static class SegmentList implements Cloneable, Serializable
	{
		private static final long serialVersionUID = 1000L;

		protected ObjectList m_list = null;


		public SegmentList()
		{
			m_list = new ObjectList();
		}


		public SegmentList(int initialCapacity)
		{
			m_list = new ObjectList(initialCapacity);
		}


		public SegmentList(int initialCapacity, int incrementCapacity)
		{
			m_list = new ObjectList(initialCapacity, incrementCapacity);
		}


		public final boolean add(Segment segment)
		{
			return m_list.add(segment);
		}


		public final void add(int index, Segment segment)
		{
			m_list.add(index, segment);
		}


		public final int addAfter(Segment afterSegment, Segment newSegment)
		{
			return m_list.addAfter(afterSegment, newSegment);
		}


		public final int addBefore(Segment beforeSegment, Segment newSegment)
		{
			return m_list.addBefore(beforeSegment, newSegment);
		}


		public final int capacity()
		{
			return m_list.capacity();
		}


		public final void clear()
		{
			m_list.clear();
		}


		public Object clone()
		{
			try
			{
				SegmentList cloned = (SegmentList)super.clone();
				// The copy receives a clone of the ObjectList, so it does not hold the same list
				// object as the original.
				cloned.m_list = (ObjectList)m_list.clone();
				return cloned;
			}
			catch (CloneNotSupportedException ex)
			{
				throw new InternalError();
			}
		}


		public final boolean contains(Segment segment)
		{
			return m_list.contains(segment);
		}


		public final void ensureCapacity(int minCapacity)
		{
			m_list.ensureCapacity(minCapacity);
		}


		public final Segment first()
		{
			return (Segment)m_list.first();
		}


		public final Segment get(int index)
		{
			return (Segment)m_list.get(index);
		}


		public final Segment getNext(Segment segment)
		{
			return (Segment)m_list.getNext(segment);
		}


		public final Segment getPrevious(Segment segment)
		{
			return (Segment)m_list.getPrevious(segment);
		}


		public final int indexOf(Segment segment)
		{
			return m_list.indexOf(segment);
		}


		public final int indexOf(Segment segment, int startIndex)
		{
			return m_list.indexOf(segment, startIndex);
		}


		public final int indexOf(Segment segment, int startIndex, boolean directionForward)
		{
			return m_list.indexOf(segment, startIndex, directionForward);
		}


		public final int indexOf(Segment segment, int startIndex, boolean directionForward, boolean wrapAround)
		{
			return m_list.indexOf(segment, startIndex, directionForward, wrapAround);
		}


		public final boolean isEmpty()
		{
			return m_list.isEmpty();
		}


		public final Segment last()
		{
			return (Segment)m_list.last();
		}


		public final int lastIndexOf(Segment segment)
		{
			return m_list.lastIndexOf(segment);
		}


		public final Segment remove(int index)
		{
			return (Segment)m_list.remove(index);
		}


		public final boolean remove(Segment segment)
		{
			return m_list.remove(segment);
		}


		public final Segment set(int index, Segment segment)
		{
			return (Segment)m_list.set(index, segment);
		}


		public final int size()
		{
			return m_list.size();
		}


		public final Segment[] toArray()
		{
			Object[] objectArray = m_list.toArray();
			Segment[] segmentArray = new Segment[objectArray.length];
			System.arraycopy(objectArray, 0, segmentArray, 0, objectArray.length);
			return segmentArray;
		}


		public final void trimToSize()
		{
			m_list.trimToSize();
		}
	}







	/**
	 * This is a typed wrapper around ObjectList for SegmentMetaData, built the same way as
	 * SegmentList.
	 */
	protected static class SegmentMetaDataList implements Cloneable, Serializable
	{
		private static final long serialVersionUID = 1000L;

		protected ObjectList m_list = null;


		public SegmentMetaDataList()
		{
			m_list = new ObjectList();
		}


		public SegmentMetaDataList(int initialCapacity)
		{
			m_list = new ObjectList(initialCapacity);
		}


		public SegmentMetaDataList(int initialCapacity, int incrementCapacity)
		{
			m_list = new ObjectList(initialCapacity, incrementCapacity);
		}


		public final boolean add(SegmentMetaData segmentMetaData)
		{
			return m_list.add(segmentMetaData);
		}


		public final void add(int index, SegmentMetaData segmentMetaData)
		{
			m_list.add(index, segmentMetaData);
		}


		public final int addAfter(SegmentMetaData afterSegmentMetaData, SegmentMetaData newSegmentMetaData)
		{
			return m_list.addAfter(afterSegmentMetaData, newSegmentMetaData);
		}


		public final int addBefore(SegmentMetaData beforeSegmentMetaData, SegmentMetaData newSegmentMetaData)
		{
			return m_list.addBefore(beforeSegmentMetaData, newSegmentMetaData);
		}


		public final int capacity()
		{
			return m_list.capacity();
		}


		public final void clear()
		{
			m_list.clear();
		}


		public Object clone()
		{
			try
			{
				SegmentMetaDataList cloned = (SegmentMetaDataList)super.clone();
				cloned.m_list = (ObjectList)m_list.clone();
				return cloned;
			}
			catch (CloneNotSupportedException ex)
			{
				throw new InternalError();
			}
		}


		public final boolean contains(SegmentMetaData segmentMetaData)
		{
			return m_list.contains(segmentMetaData);
		}


		public final void ensureCapacity(int minCapacity)
		{
			m_list.ensureCapacity(minCapacity);
		}


		public final SegmentMetaData first()
		{
			return (SegmentMetaData)m_list.first();
		}


		public final SegmentMetaData get(int index)
		{
			return (SegmentMetaData)m_list.get(index);
		}


		public final SegmentMetaData getNext(SegmentMetaData segmentMetaData)
		{
			return (SegmentMetaData)m_list.getNext(segmentMetaData);
		}


		public final SegmentMetaData getPrevious(SegmentMetaData segmentMetaData)
		{
			return (SegmentMetaData)m_list.getPrevious(segmentMetaData);
		}


		public final int indexOf(SegmentMetaData segmentMetaData)
		{
			return m_list.indexOf(segmentMetaData);
		}


		public final int indexOf(SegmentMetaData segmentMetaData, int startIndex)
		{
			return m_list.indexOf(segmentMetaData, startIndex);
		}


		public final int indexOf(SegmentMetaData segmentMetaData, int startIndex, boolean directionForward)
		{
			return m_list.indexOf(segmentMetaData, startIndex, directionForward);
		}


		public final int indexOf(SegmentMetaData segmentMetaData, int startIndex, boolean directionForward, boolean wrapAround)
		{
			return m_list.indexOf(segmentMetaData, startIndex, directionForward, wrapAround);
		}


		public final boolean isEmpty()
		{
			return m_list.isEmpty();
		}


		public final SegmentMetaData last()
		{
			return (SegmentMetaData)m_list.last();
		}


		public final int lastIndexOf(SegmentMetaData segmentMetaData)
		{
			return m_list.lastIndexOf(segmentMetaData);
		}


		public final SegmentMetaData remove(int index)
		{
			return (SegmentMetaData)m_list.remove(index);
		}


		public final boolean remove(SegmentMetaData segmentMetaData)
		{
			return m_list.remove(segmentMetaData);
		}


		public final SegmentMetaData set(int index, SegmentMetaData segmentMetaData)
		{
			return (SegmentMetaData)m_list.set(index, segmentMetaData);
		}


		public final int size()
		{
			return m_list.size();
		}


		public final SegmentMetaData[] toArray()
		{
			Object[] objectArray = m_list.toArray();
			SegmentMetaData[] segmentMetaDataArray = new SegmentMetaData[objectArray.length];
			System.arraycopy(objectArray, 0, segmentMetaDataArray, 0, objectArray.length);
			return segmentMetaDataArray;
		}


		public final void trimToSize()
		{
			m_list.trimToSize();
		}
	}







	/*=================================================================
	  meta data classes
	 *=================================================================*/



	/**
	 * Describes one segment of an IDoc type: where it sits in the tree, its occurrence limits,
	 * and its record layout. Its key identifies it in a Repository cache.
	 */
	public static class SegmentMetaData implements Serializable
	{
		private static final long serialVersionUID = 1000L;

		protected String m_iDocType = null;
		protected String m_iDocTypeExtension = null;
		protected String m_systemRelease = null;
		protected String m_applicationRelease = null;
		protected String m_type = null;
		protected String m_definition = null;
		protected int m_hierarchyLevel = 0;
		protected String m_description = null;
		protected boolean m_mandatoryFlag = false;
		protected long m_minOccurrence = 0;
		protected long m_maxOccurrence = 0;
		protected boolean m_qualifiedFlag = false;


		protected SegmentMetaData m_parent = null;
		protected RecordMetaData m_recordMetaData = null;
		/**
		 * Children keep their insertion order, and addChild sets each child's parent link.
		 */
		protected SegmentMetaDataList m_childs = new SegmentMetaDataList(5);

		/**
		 * The key is transient and built lazily by getKey, so it is rebuilt after deserialization.
		 * It stays correct only while the key fields stay unchanged after the first getKey.
		 */
		protected transient String m_key = null;




		protected SegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String type, String definition, int hierarchyLevel, String description, RecordMetaData recordMetaData)
		{
			// Null strings are stored as "", so getters and keys never see null for these fields.
			if (iDocType != null)
				m_iDocType = iDocType;
			else
				m_iDocType = "";
			if (iDocTypeExtension != null)
				m_iDocTypeExtension = iDocTypeExtension;
			else
				m_iDocTypeExtension = "";
			// Dots are removed so that "6.20" and "620" address the same cache entry.
			if (systemRelease != null)
				m_systemRelease = removeAllDotsFromString(systemRelease);
			else
				m_systemRelease = "";
			if (applicationRelease != null)
				m_applicationRelease = removeAllDotsFromString(applicationRelease);
			else
				m_applicationRelease = "";
			if (type != null)
				m_type = type;
			else
				m_type = "";
			if (definition != null)
				m_definition = definition;
			else
				m_definition = "";
			m_hierarchyLevel = hierarchyLevel;
			if (description != null)
				m_description = description;
			else
				m_description = "";
			// Without explicit limits, a segment is mandatory, occurs exactly once, and is not
			// qualified.
			m_mandatoryFlag = true;
			m_minOccurrence = 1;
			m_maxOccurrence = 1;
			m_qualifiedFlag = false;
			m_recordMetaData = recordMetaData;
		}


		protected SegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String type, String definition, int hierarchyLevel, String description, boolean mandatoryFlag, long minOccurrence, long maxOccurrence, boolean qualifiedFlag, RecordMetaData recordMetaData)
		{
			if (iDocType != null)
				m_iDocType = iDocType;
			else
				m_iDocType = "";
			if (iDocTypeExtension != null)
				m_iDocTypeExtension = iDocTypeExtension;
			else
				m_iDocTypeExtension = "";
			if (systemRelease != null)
				m_systemRelease = removeAllDotsFromString(systemRelease);
			else
				m_systemRelease = "";
			if (applicationRelease != null)
				m_applicationRelease = removeAllDotsFromString(applicationRelease);
			else
				m_applicationRelease = "";
			if (type != null)
				m_type = type;
			else
				m_type = "";
			if (definition != null)
				m_definition = definition;
			else
				m_definition = "";
			m_hierarchyLevel = hierarchyLevel;
			if (description != null)
				m_description = description;
			else
				m_description = "";
			m_mandatoryFlag = mandatoryFlag;
			m_minOccurrence = minOccurrence;
			m_maxOccurrence = maxOccurrence;
			m_qualifiedFlag = qualifiedFlag;
			m_recordMetaData = recordMetaData;
		}


		protected void addChild(SegmentMetaData child)
		{
			// The child is not removed from any earlier parent, and its hierarchy level is left
			// unchanged.
			m_childs.add(child);
			child.m_parent = this;
		}


		protected static final String calculateTypeFromDefinition(String definition, boolean enableVersionDeletion)
		{
			if (definition == null)
				return null;

			StringBuffer type = null;
			if (enableVersionDeletion)
			{
				// With version deletion on, a definition longer than three characters loses its
				// last three characters if they are all digits. Then a '2' in second position
				// becomes '1', unless the type starts with '/'.
				int length = definition.length();
				if (length > 3)
				{
					boolean versionDetected = true;
					// Worked examples: "E2ABC001" gives "E1ABC" with deletion and "E1ABC001"
					// without it. "/X2Y001" gives "/X2Y". "123" keeps its digits because its
					// length is not greater than 3.
					for (int i = length - 1; (versionDetected) && (i > length - 4); i--)
					{
						if (!Character.isDigit(definition.charAt(i)))
							versionDetected = false;
					}
					if (versionDetected)
						type = new StringBuffer(definition.substring(0, length - 3));
				}
			}
			if (type == null)
				type = new StringBuffer(definition);

			// Replace a '2' at the second position by '1' unless the type starts with '/'.
			if ((type.length() > 1) && (type.charAt(0) != '/') && (type.charAt(1) == '2'))
				type.setCharAt(1, '1');

			return type.toString();
		}


		/**
		*  Creates segment meta data key.
		*/
		public static String createKey(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition)
		{
			// Null extension or release leaves an empty slot. Worked example: ("T", null, "6.20",
			// null, "ROOT") gives "T||620||ROOT". A null iDocType or definition is appended as the
			// text "null".
			StringBuffer key = new StringBuffer(100);
			key.append(iDocType);
			key.append('|');
			if (iDocTypeExtension != null)
				key.append(iDocTypeExtension);
			key.append('|');
			if (systemRelease != null)
				key.append(removeAllDotsFromString(systemRelease));
			key.append('|');
			if (applicationRelease != null)
				key.append(removeAllDotsFromString(applicationRelease));
			key.append('|');
			key.append(definition);

			return key.toString();
		}


		public boolean equals(SegmentMetaData segmentMetaData)
		{
			if (segmentMetaData == this)
				return true;

			if (segmentMetaData == null)
				return false;

			if (!m_iDocType.equals(segmentMetaData.m_iDocType))
				return false;

			if (!m_iDocTypeExtension.equals(segmentMetaData.m_iDocTypeExtension))
				return false;

			if (!m_systemRelease.equals(segmentMetaData.m_systemRelease))
				return false;

			if (!m_applicationRelease.equals(segmentMetaData.m_applicationRelease))
				return false;

			if (!m_type.equals(segmentMetaData.m_type))
				return false;

			if (!m_definition.equals(segmentMetaData.m_definition))
				return false;

			if (m_hierarchyLevel != segmentMetaData.m_hierarchyLevel)
				return false;

			if (!m_description.equals(segmentMetaData.m_description))
				return false;

			if (m_mandatoryFlag != segmentMetaData.m_mandatoryFlag)
				return false;

			if (m_minOccurrence != segmentMetaData.m_minOccurrence)
				return false;

			if (m_maxOccurrence != segmentMetaData.m_maxOccurrence)
				return false;

			if (m_qualifiedFlag != segmentMetaData.m_qualifiedFlag)
				return false;

			if (m_recordMetaData != null)
			{
				if (!m_recordMetaData.equals(segmentMetaData.m_recordMetaData))
					return false;
			}
			else if (segmentMetaData.m_recordMetaData != null)
				return false;

			// Parents are compared by key, since comparing them whole would compare this segment
			// again through their children.
			if ((m_parent != segmentMetaData.m_parent) &&
			    ((m_parent == null) || (segmentMetaData.m_parent == null) || !m_parent.getKey().equals(segmentMetaData.m_parent.getKey())))
				return false;

			if (m_childs != segmentMetaData.m_childs)
			{
				if ((m_childs == null) || (segmentMetaData.m_childs == null))
					return false;
				if (m_childs.size() != segmentMetaData.m_childs.size())
					return false;
				for (int i = 0; i < m_childs.size(); i++)
				{
					if (!m_childs.get(i).equals(segmentMetaData.m_childs.get(i)))
						return false;
				}
			}

			return true;
		}


		public String getApplicationRelease()
		{
			return m_applicationRelease;
		}


		public SegmentMetaData getChild(int index)
		{
			return m_childs.get(index);
		}


		public SegmentMetaData getChildByDefinition(String definition)
		{
			if (definition != null)
			{
				SegmentMetaData child = null;
				int numChilds = m_childs.size();
				for (int i = 0; i < numChilds; i++)
				{
					child = m_childs.get(i);
					if (definition.equals(child.getDefinition()))
						return child;
				}
			}
			return null;
		}


		public SegmentMetaData getChildByType(String type)
		{
			if (type != null)
			{
				SegmentMetaData child = null;
				int numChilds = m_childs.size();
				for (int i = 0; i < numChilds; i++)
				{
					child = m_childs.get(i);
					if (type.equals(child.getType()))
						return child;
				}
			}
			return null;
		}


		public SegmentMetaData getChildMatchingDefinition(String definition)
		{
			SegmentMetaData child = null;
			if ((definition != null) && (m_childs != null))
			{
				// Children are matched in three steps: first by exact definition, then by type
				// with the trailing version stripped, then by type without stripping. The last
				// step runs only when stripping actually shortened the definition.
				child = getChildByDefinition(definition);
				if (child == null)
				{
					String type = calculateTypeFromDefinition(definition, true);
					child = getChildByType(type);
					if ((child == null) && (type.length() < definition.length()))
					{
						type = calculateTypeFromDefinition(definition, false);
						child = getChildByType(type);
					}
				}
			}
			return child;
		}


		public SegmentMetaData[] getChildren()
		{
			return m_childs.toArray();
		}


		public String[] getChildTypes()
		{
			int numChildren = m_childs.size();
			String[] childTypes = new String[numChildren];
			for (int i = 0; i < numChildren; i++)
				childTypes[i] = m_childs.get(i).getType();
			return childTypes;
		}


		public String getDefinition()
		{
			return m_definition;
		}


		public String getDescription()
		{
			return m_description;
		}


		public FieldMetaData getFieldMetaData(int index)
		{
			if (m_recordMetaData == null)
				return null;
			return m_recordMetaData.getFieldMetaData(index);
		}


		public FieldMetaData getFieldMetaData(String fieldName)
		{
			if (m_recordMetaData == null)
				return null;
			return m_recordMetaData.getFieldMetaData(fieldName);
		}


		public int getHierarchyLevel()
		{
			return m_hierarchyLevel;
		}


		public String getIDocType()
		{
			return m_iDocType;
		}


		public String getIDocTypeExtension()
		{
			return m_iDocTypeExtension;
		}


		public String getKey()
		{
			// The key is built on first use and then reused.
			if (m_key == null)
			{
				m_key = createKey(m_iDocType, m_iDocTypeExtension, m_systemRelease, m_applicationRelease, m_definition);
			}
			return m_key;
		}


		public long getMaxOccurrence()
		{
			return m_maxOccurrence;
		}


		public long getMinOccurrence()
		{
			return m_minOccurrence;
		}


		public String getName()
		{
			// The name is the record meta data's name when one exists, otherwise the definition.
			if (m_recordMetaData == null)
				return m_definition;
			return m_recordMetaData.getName();
		}


		public int getNumChildren()
		{
			return m_childs.size();
		}


		public SegmentMetaData getParent()
		{
			return m_parent;
		}


		public RecordMetaData getRecordMetaData()
		{
			return m_recordMetaData;
		}


		public String getSystemRelease()
		{
			return m_systemRelease;
		}


		public String getType()
		{
			return m_type;
		}


		public int hashCode()
		{
			// The hash is derived from the key, so entries with equal keys hash alike.
			return getKey().hashCode();
		}


		public int indexOfChild(SegmentMetaData child)
		{
			return m_childs.indexOf(child);
		}


		public boolean isMandatory()
		{
			return m_mandatoryFlag;
		}


		public boolean isParent()
		{
			return (m_childs.size() > 0);
		}


		public boolean isQualified()
		{
			return m_qualifiedFlag;
		}


		public boolean isRoot()
		{
			// Any node without a parent counts as a root, including nodes never attached to a
			// tree.
			return (m_parent == null);
		}
	}








	public static class SyntaxException extends IDoc.Exception
	{
		private Record m_record = null;
		private String m_fieldName = null;



		protected SyntaxException(String detailMessage)
		{
			super(IDoc.Exception.IDOC_ERROR_SYNTAX, detailMessage);
		}



		public SyntaxException(Record record, String detailMessage)
		{
			this(detailMessage);
			m_record = record;
		}



		public SyntaxException(Record record, String fieldName, String detailMessage)
		{
			this(detailMessage);
			m_record = record;
			m_fieldName = fieldName;
		}



		public Document getDocument()
		{
			// The document is resolved from the stored record. The result is null when the record
			// is null or is neither a Document nor a Segment.
			if (m_record instanceof Document)
				return (Document)m_record;
			if (m_record instanceof Segment)
				return ((Segment)m_record).getDocument();
			return null;
		}



		public String getFieldName()
		{
			return m_fieldName;
		}



		public Record getRecord()
		{
			return m_record;
		}



		public Segment getSegment()
		{
			if (m_record instanceof Segment)
				return (Segment)m_record;
			return null;
		}
	}






	/*=================================================================
	  interface declarations
	 *=================================================================*/





	public interface Document extends Record, Serializable
	{
		public void checkMandatoryFields();




		/**
		*  Check segment syntax for errors of all segments in document.
		*/
		public void checkSyntax();




		/**
		*  Check segment syntax for errors of all segments in document.
		*/
		public void checkSyntax(int flags);




		/**
		*  Disable field value checking.
		*/
		public void disableFieldValueChecking();




		/**
		*  Disable field value checking in all segments of document.
		*/
		public void disableFieldValueChecking(boolean currentSegmentOnly);




		/**
		*  Enable field value checking.
		*/
		public void enableFieldValueChecking();




		/**
		*  Enable field value checking in all segments of document.
		*/
		public void enableFieldValueChecking(boolean currentSegmentOnly);




		/**
		*  Get number of segments in document.
		*/
		public int getNumSegments();




		/**
		*  Get number of segments of given segment type in document.
		*/
		public int getNumSegments(String segmentType);




		/**
		*  Get root segment of document.
		*/
		public Segment getRootSegment();




		/**
		*  Get archive key.
		*/
		public String getArchiveKey();




		/**
		*  Get client.
		*/
		public String getClient();




		/**
		*  Get creation date.
		*/
		public Date getCreationDate();




		/**
		*  Get creation date as String.
		*/
		public String getCreationDateAsString();




		/**
		*  Get creation time.
		*/
		public Date getCreationTime();




		/**
		*  Get creation time as String.
		*/
		public String getCreationTimeAsString();




		/**
		*  Get direction.
		*/
		public String getDirection();




		/**
		*  Get EDI standard message.
		*/
		public String getEDIMessage();




		/**
		*  Get EDI standard message group.
		*/
		public String getEDIMessageGroup();




		/**
		*  Get EDI standard message type.
		*/
		public String getEDIMessageType();




		/**
		*  Get EDI standard flag.
		*/
		public String getEDIStandardFlag();




		/**
		*  Get EDI standard version.
		*/
		public String getEDIStandardVersion();




		/**
		*  Get EDI transmission file.
		*/
		public String getEDITransmissionFile();




		/**
		*  Get express flag.
		*/
		public String getExpressFlag();




		/**
		*  Get IDoc number.
		*/
		public String getIDocNumber();




		/**
		*  Get IDoc SAP release.
		*/
		public String getIDocSAPRelease();




		/**
		*  Get IDoc compound type.
		*/
		public String getIDocCompoundType();




		/**
		*  Get IDoc type.
		*/
		public String getIDocType();




		/**
		*  Get IDoc type extension.
		*/
		public String getIDocTypeExtension();




		/**
		*  Get message code.
		*/
		public String getMessageCode();




		/**
		*  Get message function.
		*/
		public String getMessageFunction();




		/**
		*  Get message type.
		*/
		public String getMessageType();




		/**
		*  Get output mode.
		*/
		public String getOutputMode();




		/**
		*  Get recipient address.
		*/
		public String getRecipientAddress();




		/**
		*  Get recipient logical address.
		*/
		public String getRecipientLogicalAddress();




		/**
		*  Get recipient partner function.
		*/
		public String getRecipientPartnerFunction();




		/**
		*  Get recipient partner number.
		*/
		public String getRecipientPartnerNumber();




		/**
		*  Get recipient partner type.
		*/
		public String getRecipientPartnerType();




		/**
		*  Get recipient port.
		*/
		public String getRecipientPort();




		/**
		*  Get sender address.
		*/
		public String getSenderAddress();




		/**
		*  Get sender logical address.
		*/
		public String getSenderLogicalAddress();




		/**
		*  Get sender partner function.
		*/
		public String getSenderPartnerFunction();




		/**
		*  Get sender partner number.
		*/
		public String getSenderPartnerNumber();




		/**
		*  Get sender partner type.
		*/
		public String getSenderPartnerType();




		/**
		*  Get sender port.
		*/
		public String getSenderPort();




		/**
		*  Get serialization.
		*/
		public String getSerialization();




		/**
		*  Get status.
		*/
		public String getStatus();




		/**
		*  Get table structure name.
		*/
		public String getTableStructureName();




		/**
		*  Get test flag.
		*/
		public String getTestFlag();




		/**
		*  Set archive key.
		*/
		public void setArchiveKey(String archiveKey);




		/**
		*  Set client.
		*/
		public void setClient(String client);




		/**
		*  Set creation date.
		*/
		public void setCreationDate(Date date);




		/**
		*  Set creation date in format yyyyMMdd.
		*/
		public void setCreationDate(String date);




		/**
		*  Set creation time.
		*/
		public void setCreationTime(Date time);




		/**
		*  Set creation time in format HHmmss.
		*/
		public void setCreationTime(String time);




		/**
		*  Set direction.
		*/
		public void setDirection(String direction);




		/**
		*  Set EDI standard message.
		*/
		public void setEDIMessage(String ediMessage);




		/**
		*  Set EDI standard message group.
		*/
		public void setEDIMessageGroup(String ediMessageGroup);




		/**
		*  Set EDI standard message type.
		*/
		public void setEDIMessageType(String ediMessageType);




		/**
		*  Set EDI standard flag.
		*/
		public void setEDIStandardFlag(String ediStandardFlag);




		/**
		*  Set EDI standard version.
		*/
		public void setEDIStandardVersion(String ediStandardVersion);




		/**
		*  Set EDI transmission file.
		*/
		public void setEDITransmissionFile(String ediTransmissionFile);




		/**
		*  Set express flag.
		*/
		public void setExpressFlag(String expressFlag);




		/**
		*  Set IDoc number.
		*/
		public void setIDocNumber(String iDocNumber);




		/**
		*  Set IDoc SAP release.
		*/
		public void setIDocSAPRelease(String iDocSAPRelease);




		/**
		*  Set IDoc compound type.
		*/
		public void setIDocCompoundType(String iDocCompoundType);




		/**
		*  Set IDoc type.
		*/
		public void setIDocType(String iDocType);




		/**
		*  Set IDoc type extension.
		*/
		public void setIDocTypeExtension(String iDocTypeExtension);




		/**
		*  Set message code.
		*/
		public void setMessageCode(String messageCode);




		/**
		*  Set message function.
		*/
		public void setMessageFunction(String messageFunction);




		/**
		*  Set message type.
		*/
		public void setMessageType(String messageType);




		/**
		*  Set output mode.
		*/
		public void setOutputMode(String outputMode);




		/**
		*  Set recipient address.
		*/
		public void setRecipientAddress(String recipientAddress);




		/**
		*  Set recipient logical address.
		*/
		public void setRecipientLogicalAddress(String recipientLogicalAddress);




		/**
		*  Set recipient partner function.
		*/
		public void setRecipientPartnerFunction(String recipientPartnerFunction);




		/**
		*  Set recipient partner number.
		*/
		public void setRecipientPartnerNumber(String recipientPartnerNumber);




		/**
		*  Set recipient partner type.
		*/
		public void setRecipientPartnerType(String recipientPartnerType);




		/**
		*  Set recipient port.
		*/
		public void setRecipientPort(String recipientPort);




		/**
		*  Set sender address.
		*/
		public void setSenderAddress(String senderAddress);




		/**
		*  Set sender logical address.
		*/
		public void setSenderLogicalAddress(String senderLogicalAddress);




		/**
		*  Set sender partner function.
		*/
		public void setSenderPartnerFunction(String senderPartnerFunction);




		/**
		*  Set sender partner number.
		*/
		public void setSenderPartnerNumber(String senderPartnerNumber);




		/**
		*  Set sender partner type.
		*/
		public void setSenderPartnerType(String senderPartnerType);




		/**
		*  Set sender port.
		*/
		public void setSenderPort(String senderPort);




		/**
		*  Set serialization.
		*/
		public void setSerialization(String serialization);




		/**
		*  Set status.
		*/
		public void setStatus(String status);




		/**
		*  Set test flag.
		*/
		public void setTestFlag(String testFlag);




		/**
		*  Return XML representation of document.
		*/
		public String toXML();




		/**
		*  Return XML representation of document in specified character encoding.
		*/
		public String toXML(String charEncoding);




		/**
		*  Write XML representation of document to OutputStream writer.
		*/
		public void writeXML(OutputStreamWriter writer);




		/**
		*  Write XML representation of document to specified file.
		*/
		public void writeXML(String filename);




		/**
		*  Write XML representation of document in specified character encoding to specified file.
		*/
		public void writeXML(String filename, String charEncoding);




		/**
		*  Write XML representation of document to Writer writer.
		*/
		public void writeXML(Writer writer);
	}








	public interface DocumentList extends Serializable
	{
		public boolean add(Document document);
		public Document addDocument(String iDocType);
		public Document addDocument(String iDocType, String iDocTypeExtension);
		public Document addDocument(String iDocType, String iDocTypeExtension, String systemRelease);
		public Document addDocument(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease);
		public void clear();
		public void ensureCapacity(int minCapacity);
		public Document first();
		public Document get(int index);
		public Document getNext(Document document);
		public int getNumDocuments();
		public Document getPrevious(Document document);
		public int indexOf(Document document);
		public int indexOf(Document document, int startIndex);
		public boolean isEmpty();
		public DocumentIterator iterator();
		public Document last();
		public int lastIndexOf(Document document);
		public Document remove(int index);
		public boolean remove(Document document);
		public int size();
		public Document[] toArray();
		public String toXML();
		public String toXML(String charEncoding);
		public void trimToSize();

		public void writeXML(OutputStreamWriter writer);
		public void writeXML(String filename);
		public void writeXML(String filename, String charEncoding);
		public void writeXML(Writer writer);
	}





	/**
	*  This is the base interface implemented by Document and Segment.
	*/
	public interface Record extends Serializable
	{
		public void checkFieldValue(int index);
		public void checkFieldValues();
		public void disableFieldValueChecking();
		public void enableFieldValueChecking();
		public BigDecimal getBigDecimal(int index);
		public BigDecimal getBigDecimal(String fieldName);
		public BigInteger getBigInteger(int index);
		public BigInteger getBigInteger(String fieldName);
		public byte[] getByteArray(int index);
		public byte[] getByteArray(String fieldName);
		public char getChar(int index);
		public char getChar(String fieldName);
		public Date getDate(int index);
		public Date getDate(String fieldName);
		public double getDouble(int index);
		public double getDouble(String fieldName);
		public int getInt(int index);
		public int getInt(String fieldName);
		public long getLong(int index);
		public long getLong(String fieldName);
		public String getName(int index);
		public String getName();
		public int getNumFields();
		public short getShort(int index);
		public short getShort(String fieldName);
		public String getString(int index);
		public String getString(String fieldName);
		public RecordMetaData getRecordMetaData();
		public Date getTime(int index);
		public Date getTime(String fieldName);
		public Object getValue(int index);
		public Object getValue(String fieldName);
		public int indexOf(String fieldName);
		public boolean isFieldValueCheckingEnabled();
		public void setField(int index, byte[] value);
		public void setField(int index, char value);
		public void setField(int index, double value);
		public void setField(int index, int value);
		public void setField(int index, long value);
		public void setField(int index, Object value);
		public void setField(int index, short value);
		public void setField(int index, String value);
		public void setField(String fieldName, byte[] value);
		public void setField(String fieldName, char value);
		public void setField(String fieldName, double value);
		public void setField(String fieldName, int value);
		public void setField(String fieldName, long value);
		public void setField(String fieldName, Object value);
		public void setField(String fieldName, short value);
		public void setField(String fieldName, String value);
	}








	/**
	 * copySegmentDataToCharArray uses getOffset and getInternalLength to place each field in a
	 * flat character buffer.
	 */
	public interface RecordMetaData extends Serializable
	{
		public int getDecimals(int index);
		public int getDecimals(String fieldName);
		public String getDefault(int index);
		public String getDefault(String fieldName);
		public String getDescription(int index);
		public String getDescription(String fieldName);
		public FieldMetaData getFieldMetaData(int index);
		public FieldMetaData getFieldMetaData(String fieldName);
		public int getInternalLength(int index);
		public int getInternalLength(String fieldName);
		public int getLength();
		public int getLength(int index);
		public int getLength(String fieldName);
		public String getName();
		public String getName(int index);
		public int getNumFields();
		public int getOffset(int index);
		public int getOffset(String fieldName);
		public int getType(int index);
		public int getType(String fieldName);
		public String getTypeAsString(int index);
		public String getTypeAsString(String fieldName);
		public int indexOf(String fieldName);
	}









	public interface Repository extends Serializable
	{
		/**
		*  Add segment meta data to cache.
		*/
		public void addSegmentMetaDataToCache(SegmentMetaData segmentMetaData);


		/**
		*  Add entire tree of segment meta data to cache.
		*/
		public void addSegmentMetaDataTreeToCache(SegmentMetaData segmentMetaData);


		/**
		*  Clear repository in local memory.
		*/
		public void clear();


		/**
		*  Get all cached IDoc types.
		*
		*  @return  A two-dimensional String array describing all cached IDoc types.
		*           In each one-dimensional array element information is stored about
		*           one IDoc type in the repository. Each one-dimensional array
		*           contains: <ul>
		*             <li>array[0]: iDocType</li>
		*             <li>array[1]: iDocTypeExtension</li>
		*             <li>array[2]: systemRelease</li>
		*             <li>array[3]: applicationRelease</li></ul>
		*/
		public String[][] getCachedIDocTypes();


		/**
		*  Get repository name.
		*/
		public String getName();


		/**
		*  Get next repository.
		*/
		public Repository getNextRepository();


		/**
		*  Get root segment meta data from repository.
		*/
		public SegmentMetaData getRootSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease);


		/**
		*  Get root segment meta data from repository.
		*/
		public SegmentMetaData getRootSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, Vector queriedRepositories);


		/**
		*  Get segment meta data from repository.
		*/
		public SegmentMetaData getSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition);


		/**
		*  Get segment meta data from repository.
		*/
		public SegmentMetaData getSegmentMetaData(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition, Vector queriedRepositories);


		/**
		*  Remove root segment meta data from local memory.
		*/
		public SegmentMetaData removeRootSegmentMetaDataFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease);


		/**
		*  Remove entire tree of root segment meta data from local memory.
		*/
		public SegmentMetaData removeRootSegmentMetaDataTreeFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease);


		/**
		*  Remove segment meta data from local memory.
		*/
		public boolean removeSegmentMetaDataFromCache(SegmentMetaData segmentMetaData);


		/**
		*  Remove entire tree of segment meta data from local memory.
		*/
		public boolean removeSegmentMetaDataTreeFromCache(SegmentMetaData segmentMetaData);


		/**
		*  Remove segment or root segment meta data from local memory.
		*/
		public SegmentMetaData removeSegmentMetaDataFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition);


		/**
		*  Remove entire tree of segment or root segment meta data from local memory.
		*/
		public SegmentMetaData removeSegmentMetaDataTreeFromCache(String iDocType, String iDocTypeExtension, String systemRelease, String applicationRelease, String definition);


		/**
		*  Set next repository.
		*/
		public void setNextRepository(Repository nextRepository);
	}








	public interface Segment extends Record
	{
		/**
		*  Add a new child segment to segment.  The new segment automatically
		*  becomes a sibling of all other child segments of segment.
		*/
		public Segment addChild(String definition);




		/**
		*  Add a new child segment to segment.  The new segment automatically
		*  becomes a sibling of all other child segments of segment.
		*/
		public Segment addChild(String definition, boolean enableFieldValueChecking);




		/**
		*  Add a new sibling to this segment.
		*/
		public Segment addSibling();




		/**
		*  Add a new sibling to this segment.
		*/
		public Segment addSibling(String definition);




		/**
		*  Add a new sibling to this segment with optional field value checking.
		*/
		public Segment addSibling(boolean enableFieldValueChecking);




		/**
		*  Add a new sibling to this segment with optional field value checking.
		*/
		public Segment addSibling(String definition, boolean enableFieldValueChecking);




		/**
		*  Check occurrence limits of child segments of this segment.
		*/
		public void checkChildSegmentsOccurrenceLimits();




		/**
		*  Check if mandatory child segments of this segment are present.
		*/
		public void checkMandatoryChildSegments();




		/**
		*  Check syntax of this segment.
		*/
		public void checkSyntax();




		/**
		*  Check syntax of this segment.
		*/
		public void checkSyntax(int flags);




		/**
		*  Disable field value checking.
		*/
		public void disableFieldValueChecking(boolean enableFieldValueCheckingInDescendants);




		/**
		*  Enable field value checking.
		*/
		public void enableFieldValueChecking(boolean enableFieldValueCheckingInDescendants);




		/**
		*  Get child segment with specified index.
		*/
		public Segment getChild(int index);




		/**
		*  Get all child segments of this segment.
		*/
		public Segment[] getChildren();




		/**
		*  Get all child segments of this segment of specified segment
		*  type (definition or type).
		*/
		public Segment[] getChildren(String segmentType);




		/**
		*  Get children iterator.
		*/
		public SegmentIterator getChildrenIterator();




		/**
		*  Get children iterator of children of specified segment
		*  type (definition or type).
		*/
		public SegmentIterator getChildrenIterator(String segmentType);




		/**
		*  Get segment definition.
		*/
		public String getDefinition();




		/**
		*  Get descendants iterator.
		*/
		public SegmentIterator getDescendantsIterator();




		/**
		*  Get segment description.
		*/
		public String getDescription();




		/**
		*  Get document.
		*/
		public Document getDocument();




		/**
		*  Get first child segment.
		*/
		public Segment getFirstChild();




		/**
		*  Get first child segment of specified segment type (definition
		*  or type).
		*/
		public Segment getFirstChild(String segmentType);




		/**
		*  Get first child segment of specified segment type (definition
		*  or type) with specified value at specified field index.
		*/
		public Segment getFirstChild(String segmentType, int fieldIndex, String value);




		/**
		*  Get first child segment of specified segment type (definition
		*  or type) with specified value at specified field name.
		*/
		public Segment getFirstChild(String segmentType, String fieldName, String value);




		/**
		*  Get first descendant segment of specified segment type.
		*/
		public Segment getFirstDescendant(String segmentType);




		/**
		*  Get first descendant segment of specified segment type with
		*  specified value at specified field index.
		*/
		public Segment getFirstDescendant(String segmentType, int fieldIndex, String value);




		/**
		*  Get first descendant segment of specified segment type with
		*  specified value at specified field name.
		*/
		public Segment getFirstDescendant(String segmentType, String fieldName, String value);




		/**
		*  Get segment hierarchy level.
		*/
		public int getHierarchyLevel();




		/**
		*  Get last child segment.
		*/
		public Segment getLastChild();




		/**
		*  Get last child segment of specified segment type (definition
		*  or type).
		*/
		public Segment getLastChild(String segmentType);




		/**
		*  Get last child segment of specified segment type (definition
		*  or type) with specified value at specified field index.
		*/
		public Segment getLastChild(String segmentType, int fieldIndex, String value);




		/**
		*  Get last child segment of specified segment type (definition
		*  or type) with specified value at specified field name.
		*/
		public Segment getLastChild(String segmentType, String fieldName, String value);




		/**
		*  Get next segment belonging to this document.
		*/
		public Segment getNext();




		/**
		*  Get next segment belonging to this document of specified segment
		*  type (definition or type).
		*/
		public Segment getNext(String segmentType);




		/**
		*  Get next segment belonging to this document of specified segment type
		*  (definition or type) with specified value at specified field index.
		*/
		public Segment getNext(String segmentType, int fieldIndex, String value);




		/**
		*  Get next segment belonging to this document of specified segment type
		*  (definition or type) with specified value at specified field name.
		*/
		public Segment getNext(String segmentType, String fieldName, String value);




		/**
		*  Get next descendant segment of specified segment type.
		*/
		public Segment getNextDescendant(String segmentType);




		/**
		*  Get next descendant segment of specified segment type with
		*  specified value at specified field index.
		*/
		public Segment getNextDescendant(String segmentType, int fieldIndex, String value);




		/**
		*  Get next descendant segment of specified segment type with
		*  specified value at specified field name.
		*/
		public Segment getNextDescendant(String segmentType, String fieldName, String value);




		/**
		*  Get next sibling segment.
		*/
		public Segment getNextSibling();




		/**
		*  Get next sibling segment of specified segment type (definition
		*  or type).
		*/
		public Segment getNextSibling(String segmentType);




		/**
		*  Get next sibling segment of specified segment type (definition
		*  or type) with specified value at specified field index.
		*/
		public Segment getNextSibling(String segmentType, int fieldIndex, String value);




		/**
		*  Get next sibling segment of specified segment type (definition
		*  or type) with specified value at specified field name.
		*/
		public Segment getNextSibling(String segmentType, String fieldName, String value);




		/**
		*  Get number of child segments.
		*/
		public int getNumChildren();




		/**
		*  Get number of child segments of specified segment type
		*  (definition or type).
		*/
		public int getNumChildren(String segmentType);




		/**
		*  Get number of descendant segments.
		*/
		public int getNumDescendants();




		/**
		*  Get number of descendant segments of specified segment type
		*  (definition or type).
		*/
		public int getNumDescendants(String segmentType);




		/**
		*  Get parent segment.
		*/
		public Segment getParent();




		/**
		*  Get previous segment belonging to this document.
		*/
		public Segment getPrevious();




		/**
		*  Get previous segment belonging to this document of specified segment
		*  type (definition or type).
		*/
		public Segment getPrevious(String segmentType);




		/**
		*  Get previous segment belonging to this document of specified segment
		*  type (definition or type) with specified value at specified field index.
		*/
		public Segment getPrevious(String segmentType, int fieldIndex, String value);




		/**
		*  Get previous segment belonging to this document of specified segment
		*  type (definition or type) with specified value at specified field name.
		*/
		public Segment getPrevious(String segmentType, String fieldName, String value);




		/**
		*  Get previous sibling segment.
		*/
		public Segment getPreviousSibling();




		/**
		*  Get previous sibling segment of specified segment type (definition
		*  or type).
		*/
		public Segment getPreviousSibling(String segmentType);




		/**
		*  Get previous sibling segment of specified segment type (definition
		*  or type) with specified value at specified field index.
		*/
		public Segment getPreviousSibling(String segmentType, int fieldIndex, String value);




		/**
		*  Get previous sibling segment of specified segment type (definition
		*  or type) with specified value at specified field name.
		*/
		public Segment getPreviousSibling(String segmentType, String fieldName, String value);




		/**
		*  Get segment meta data.
		*/
		public SegmentMetaData getSegmentMetaData();




		/**
		*  Get segment type.
		*/
		public String getType();




		/**
		*  Check if segment has no children.
		*/
		public boolean isLeaf();




		/**
		*  Check if segment has children.
		*/
		public boolean isParent();




		/**
		*  Check if segment is root.
		*/
		public boolean isRoot();




		/**
		*  Remove segment and disconnect it from its parent.
		*/
		public boolean remove();




		/**
		*  Remove child segment.
		*/
		public boolean removeChild(Segment child);
	}
}
