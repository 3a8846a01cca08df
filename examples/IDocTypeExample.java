/*
 * Builds a three-level segment meta data tree for one IDoc type and puts the whole tree in the
 * cache of a second repository. It then chains that repository behind a first one, which is given
 * no segments of its own, and looks a segment up through the first. It also asks the header for a
 * child matching a definition that no segment has. Finally it checks sample values against a
 * numeric field, a date field, and a character field with one allowed value and one allowed range,
 * printing each result to standard output.
 */
import com.sap.mw.idoc.IDoc;

/**
 * A caller of the library: builds the segment meta data of one IDoc type, caches it in the
 * second of two chained repositories, looks segments up and checks field values.
 */
public class IDocTypeExample
{
	/** Segment meta data as an implementing library builds it. */
	static class Segment extends IDoc.SegmentMetaData
	{
		Segment(String definition, int hierarchyLevel, String description)
		{
			// Every segment shares IDoc type ORDERS05 and release 6.20, and the lookup in main
			// repeats these values exactly. The segment type is derived from the definition, not
			// passed in.
			super("ORDERS05", "", "6.20", "", calculateTypeFromDefinition(definition, true), definition, hierarchyLevel, description, null);
		}

		/**
		 * Returns the child rather than this, so the caller can keep adding one level further
		 * down, as main does for header.
		 */
		Segment add(Segment child)
		{
			addChild(child);
			return child;
		}
	}

	/** Field meta data of one dictionary type. */
	static class Field extends IDoc.FieldMetaData
	{
		Field(String fieldName, int length, String dataTypeName)
		{
			// The same length goes into both length arguments, the remaining meta data is left
			// null, and the final flag is false.
			super(fieldName, length, length, dataTypeName, null, null, null, null, false);
		}
	}

	public static void main(String[] args)
	{
		Segment root = new Segment("ROOT", 0, "General root segment");
		Segment header = root.add(new Segment("E2HEAD001", 1, "Order header"));
		header.add(new Segment("E2ITEM001", 2, "Order item"));

		IDoc.Repository first = new IDoc.BasicRepository("first") {};
		IDoc.Repository cache = new IDoc.BasicRepository("cache") {};
		// The cache is filled from the root, so all three segments are in it before it is chained
		// behind first.
		cache.addSegmentMetaDataTreeToCache(root);
		first.setNextRepository(cache);

		IDoc.SegmentMetaData item = first.getSegmentMetaData("ORDERS05", "", "6.20", "", "E2ITEM001");
		System.out.println("E2ITEM001 through first: " + item.getKey() + ", " + item.getDescription() + ", below " + item.getParent().getDefinition());
		// No segment is defined as E2ITEM003, and header's only child is E2ITEM001, so a printed
		// match can only be that segment.
		IDoc.SegmentMetaData match = header.getChildMatchingDefinition("E2ITEM003");
		System.out.println("E2ITEM003 matches: " + match.getDefinition() + " of type " + match.getType());

		check(new Field("MENGE", 6, "NUMC"), "000042");
		check(new Field("MENGE", 6, "NUMC"), "42A");
		check(new Field("DATUM", 8, "DATS"), "20040630");
		// June has 30 days, so 20040631 is not a real date, while 20040630 is.
		check(new Field("DATUM", 8, "DATS"), "20040631");
		Field status = new Field("STATUS", 2, "CHAR");
		status.addValue("01", "Created");
		// The range 50 to 59 covers 53 but not 99, and 01 is allowed as a single value.
		status.addValueRange("50", "59", "In process");
		System.out.println("STATUS allows: " + String.join(", ", status.getValues()));
		check(status, "01");
		check(status, "53");
		check(status, "99");
	}

	static void check(IDoc.FieldMetaData field, String value)
	{
		String description = field.getValueDescription(value);
		System.out.println(field.getFieldName() + " (" + field.getDatatype().name + ") " + value + ": "
			+ (field.isValidValue(value) ? "valid" : "invalid") + (description == null ? "" : ", " + description));
	}
}
