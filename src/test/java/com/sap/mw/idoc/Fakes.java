/*
 * Supplies test doubles for what a library caller implements. Documents, record layouts and
 * segments are dynamic proxies; segment meta data, field meta data, repositories and document
 * lists are minimal subclasses. Every proxy answers equals, hashCode and toString by identity, so
 * it can be stored in lists and found with indexOf. All other calls go to a handler chosen per
 * type. Node keeps a segment tree in plain lists and derives child, sibling and document-order
 * navigation from it, and roundTrip serializes an object and reads it back.
 */
package com.sap.mw.idoc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the library's caller: the smallest fakes of the classes that the caller supplies. */
final class Fakes
{
	static <T> T proxy(Class<T> type, InvocationHandler handler)
	{
		// The proxy is defined in Fakes' class loader and implements only the one given interface.
		return type.cast(Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class[] { type }, handler));
	}

	/** Answers equals, hashCode and toString by identity, everything else with the handler. */
	static Object identity(Object proxy, Method method, Object[] args, InvocationHandler rest) throws Throwable
	{
		switch (method.getName())
		{
			// Identity equality means indexOf and remove in a list match only the very same proxy.
			case "equals": return proxy == args[0];
			case "hashCode": return System.identityHashCode(proxy);
			case "toString": return "fake";
			// With no handler, every other method returns null, which is all a document proxy
			// needs.
			default: return rest == null ? null : rest.invoke(proxy, method, args);
		}
	}

	static IDoc.Document document()
	{
		return proxy(IDoc.Document.class, (p, m, a) -> identity(p, m, a, null));
	}

	/** A record layout of named fields with offsets and internal lengths. */
	static IDoc.RecordMetaData record(String[] names, int[] offsets, int[] lengths)
	{
		// Dispatches on the method name, with the field index in the first argument. Any method
		// other than the three named returns the internal length at that index.
		return proxy(IDoc.RecordMetaData.class, (p, m, a) -> identity(p, m, a, (p2, m2, a2) -> {
			switch (m2.getName())
			{
				case "getNumFields": return names.length;
				case "getName": return names[(Integer)a2[0]];
				case "getOffset": return offsets[(Integer)a2[0]];
				default: return lengths[(Integer)a2[0]];
			}
		}));
	}

	static <T> T roundTrip(T object) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(object);
		@SuppressWarnings("unchecked")
		T read = (T)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		return read;
	}

	/** A segment in a tree; its proxy answers the navigation, data and removal calls. */
	static class Node implements InvocationHandler
	{
		final String type;
		final int level;
		Node parent;
		final List<Node> children = new ArrayList<>();
		/**
		 * The proxy is created with each Node and dispatches back to it, so a Node and its segment
		 * correspond one to one.
		 */
		final IDoc.Segment segment = proxy(IDoc.Segment.class, this);
		IDoc.Document document;
		IDoc.RecordMetaData record;
		final Map<String, String> values = new HashMap<>();

		Node(Node parent, String type)
		{
			this.parent = parent;
			this.type = type;
			// A node without a parent is at level 1, and each child is one level deeper. For
			// example, the E1ITM node in ExceptionTest is at level 1.
			level = parent == null ? 1 : parent.level + 1;
			if (parent != null)
				parent.children.add(this);
		}

		Node add(String childType)
		{
			return new Node(this, childType);
		}

		/**
		 * Climbs to the root and then walks the tree depth first, parents before children, so
		 * getNext follows document order across levels.
		 */
		private List<Node> documentOrder()
		{
			Node root = this;
			while (root.parent != null)
				root = root.parent;
			List<Node> order = new ArrayList<>();
			root.collect(order);
			return order;
		}

		private void collect(List<Node> order)
		{
			order.add(this);
			for (Node child : children)
				child.collect(order);
		}

		/**
		 * Scans from the position after index and returns the first segment whose type equals the
		 * filter, or simply the next one when the filter is null. getFirstChild passes -1 so that
		 * the scan starts at the first child.
		 */
		private static IDoc.Segment after(List<Node> nodes, int index, Object type)
		{
			for (int i = index + 1; i < nodes.size(); i++)
				if (type == null || type.equals(nodes.get(i).type))
					return nodes.get(i).segment;
			return null;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			return identity(proxy, method, args, (p, m, a) -> {
				// Only the first argument is used: it is the type filter for navigation and the
				// field name for getString.
				Object arg = a == null ? null : a[0];
				switch (m.getName())
				{
					case "getType": return this.type;
					case "getHierarchyLevel": return level;
					case "getDocument": return document;
					case "getRecordMetaData": return record;
					case "getString": return values.get(arg);
					case "getFirstChild": return after(children, -1, arg);
					case "getNextSibling": return after(parent.children, parent.children.indexOf(this), arg);
					case "getNext":
						List<Node> order = documentOrder();
						return after(order, order.indexOf(this), arg);
					// Detaches the node from its parent's children and clears its parent, so a
					// later document-order walk starting from it covers only its own subtree.
					case "remove": parent.children.remove(this); parent = null; return true;
					default: throw new UnsupportedOperationException(m.getName());
				}
			});
		}
	}

	/** Segment meta data of one IDoc type, as a caller's subclass builds it. */
	static class Meta extends IDoc.SegmentMetaData
	{
		Meta(String type, String definition, int level)
		{
			super("ORDERS05", "", "620", "", type, definition, level, definition, null);
		}

		Meta(String definition, int level)
		{
			// Derives the segment type from the definition, as the example's Segment does; the
			// three-argument form lets a test set the type directly.
			this(calculateTypeFromDefinition(definition, true), definition, level);
		}

		Meta child(Meta child)
		{
			addChild(child);
			return child;
		}
	}

	/** ORDERS05: ROOT, a header E2HDR001 and an item E2ITM002 below it. */
	static Meta tree()
	{
		// Meta levels here start at 0 for ROOT, while Node levels start at 1.
		Meta root = new Meta(IDoc.ROOT, 0);
		root.child(new Meta("E2HDR001", 1)).child(new Meta("E2ITM002", 2));
		return root;
	}

	static class Field extends IDoc.FieldMetaData
	{
		Field(String dictionaryType)
		{
			// Name and both lengths are fixed, so tests vary only the dictionary type, which
			// decides the datatype.
			super("FIELD", 10, 10, dictionaryType, null, null, null, null, false);
		}
	}

	static class Repo extends IDoc.BasicRepository
	{
		Repo(String name)
		{
			super(name);
		}
	}

	static class Docs extends IDoc.BasicDocumentList
	{
		public String toXML(String charEncoding) { return toXML(); }
		public String toXML() { return "<docs count=\"" + size() + "\"/>"; }
		/**
		 * Each overload ends here and appends a new fake document, so every call adds exactly one
		 * document.
		 */
		public IDoc.Document addDocument(String t, String e, String s, String a) { IDoc.Document d = document(); add(d); return d; }
		public IDoc.Document addDocument(String t, String e, String s) { return addDocument(t, e, s, null); }
		public IDoc.Document addDocument(String t, String e) { return addDocument(t, e, null, null); }
		public IDoc.Document addDocument(String t) { return addDocument(t, null, null, null); }
		/**
		 * Appends directly to the base class's m_list storage.
		 */
		public boolean add(IDoc.Document document) { return m_list.add(document); }
	}
}
