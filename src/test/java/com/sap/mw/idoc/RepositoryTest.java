/*
 * Tests the segment meta data repository using the Fakes Repo and Meta classes. A lookup checks
 * the repository's own cache and then follows its next-repository chain. A root added by itself is
 * split into per-segment entries only when a segment is first looked up. Cached IDoc types can be
 * listed, removed one segment or one tree at a time, and cleared. A repository passed through
 * Fakes.roundTrip answers the same lookups as before.
 */
package com.sap.mw.idoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sap.mw.idoc.Fakes.Meta;
import com.sap.mw.idoc.Fakes.Repo;

/** The repository of segment meta data. */
public class RepositoryTest
{
	@Test
	public void looksUpLocallyThenAlongTheChain()
	{
		Meta root = Fakes.tree();
		Repo first = new Repo("first");
		Repo second = new Repo("second");
		// The tree is cached only in the second repository, so every lookup below succeeds only by
		// following the chain from the first one.
		first.setNextRepository(second);
		second.addSegmentMetaDataTreeToCache(root);

		// The version is given here as "6.20" and below as "620", and both find the same tree, so
		// the dot plays no part in the lookup.
		assertSame(root, first.getRootSegmentMetaData("ORDERS05", "", "6.20", ""));
		assertSame(root.getChild(0).getChild(0), first.getSegmentMetaData("ORDERS05", "", "6.20", "", "E2ITM002"));
		assertSame(root, first.getSegmentMetaData("ORDERS05", "", "620", "", IDoc.ROOT));
		// The cache-only lookup sees the first repository's own cache alone, and answers found
		// along the chain are not stored there.
		assertNull(first.getCachedRootSegmentMetaData("ORDERS05", "", "620", ""));
	}

	@Test
	public void chainLoopsEndWithoutAnswer()
	{
		Repo first = new Repo("first");
		Repo second = new Repo("second");
		first.setNextRepository(second);
		// The two repositories point at each other, so these lookups must stop and return null
		// instead of circling forever.
		second.setNextRepository(first);
		assertNull(first.getSegmentMetaData("ORDERS05", "", "620", "", "E2ITM002"));
		assertNull(first.getRootSegmentMetaData("ORDERS05", "", "620", ""));
		// A repository set as its own successor ends up with no next repository.
		first.setNextRepository(first);
		assertNull(first.getNextRepository());
	}

	@Test
	public void cachedRootTreeIsFlattenedOnLookup()
	{
		Meta root = Fakes.tree();
		Repo repository = new Repo("local");
		// Only the root is added, so a child's key is absent until a full lookup flattens the tree
		// into the cache.
		repository.addSegmentMetaDataToCache(root);
		IDoc.SegmentMetaData item = root.getChild(0).getChild(0);
		assertNull(repository.getCachedSegmentMetaData(item.getKey()));
		assertSame(item, repository.getSegmentMetaData("ORDERS05", "", "620", "", "E2ITM002"));
		assertSame(item, repository.getCachedSegmentMetaData(item.getKey()));
	}

	@Test
	public void listsRemovesAndClearsCachedTypes()
	{
		Meta root = Fakes.tree();
		Repo repository = new Repo("local");
		repository.addSegmentMetaDataTreeToCache(root);
		// The anonymous subclass's initializer sets m_iDocType, adding a second IDoc type root at
		// level 0.
		repository.addSegmentMetaDataToCache(new Meta(IDoc.ROOT, 0)
		{
			{
				m_iDocType = "DEBMAS06";
			}
		});
		assertEquals(2, repository.getCachedIDocTypes().length);
		// Removing one segment returns it, and removing it again yields null because the entry is
		// gone.
		assertSame(root.getChild(0), repository.removeSegmentMetaDataFromCache("ORDERS05", "", "620", "", "E2HDR001"));
		assertNull(repository.removeSegmentMetaDataFromCache("ORDERS05", "", "620", "", "E2HDR001"));
		assertSame(root, repository.removeSegmentMetaDataTreeFromCache("ORDERS05", "", "620", "", IDoc.ROOT));
		// Removing the tree by its root also drops the descendants cached with it.
		assertNull(repository.getCachedSegmentMetaData(root.getChild(0).getChild(0).getKey()));
		// Each listed type is a four-string array in the order of the lookup arguments, with the
		// version in its "620" form.
		assertArrayEquals(new String[] { "DEBMAS06", "", "620", "" }, repository.getCachedIDocTypes()[0]);
		repository.clear();
		assertEquals(0, repository.getCachedIDocTypes().length);
	}

	@Test
	public void readBackRepositoryAnswersTheSameLookups() throws Exception
	{
		Repo repository = new Repo("local");
		repository.addSegmentMetaDataTreeToCache(Fakes.tree());
		repository.setNextRepository(new Repo("next"));
		Repo read = Fakes.roundTrip(repository);
		IDoc.SegmentMetaData item = read.getSegmentMetaData("ORDERS05", "", "620", "", "E2ITM002");
		assertEquals("ORDERS05||620||E2ITM002", item.getKey());
		// Parent links are rebuilt when the repository is read back, so the item's grandparent is
		// the very root that lookup returns.
		assertSame(read.getRootSegmentMetaData("ORDERS05", "", "620", ""), item.getParent().getParent());
		// The next repository is not carried through the round trip.
		assertNull(read.getNextRepository());
		assertTrue(read.removeSegmentMetaDataTreeFromCache(item.getParent()));
	}
}
