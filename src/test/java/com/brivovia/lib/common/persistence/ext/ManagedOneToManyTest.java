/*
 * Checks how ManagedOneToMany links parents and children, using a Node subclass with a parent
 * field, one child list for every index, and a log of the indexes passed to removeChildElement.
 * Only plain objects are involved, with no persistence.
 */
package com.brivovia.lib.common.persistence.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ManagedOneToManyTest {

	static class Node extends ManagedOneToMany {
		ManagedOneToMany parent;
		final List<ManagedOneToMany> children = new ArrayList<ManagedOneToMany>();
		final List<Integer> removed = new ArrayList<Integer>();

		public ManagedOneToMany getParent() {
			return parent;
		}

		public void setParent(ManagedOneToMany m) {
			parent = m;
		}

		/**
		 * The index is ignored, so every index sees the same list.
		 */
		public List<ManagedOneToMany> getChildren(int idx) {
			return children;
		}

		@Override
		public void removeChildElement(int idx) {
			// Records the index instead of removing, so the test can see what the old parent was
			// asked to drop.
			removed.add(idx);
		}
	}

	@Test
	public void addChildElementLinksBothWaysAndMovesFromTheOldParent() {
		Node first = new Node();
		Node second = new Node();
		Node child = new Node();

		first.addChildElement(child, 0);
		assertSame(first, child.getParent());
		assertEquals(1, first.children.size());

		// Adding the same child to its current parent again neither duplicates it nor triggers a
		// removal.
		first.addChildElement(child, 0);
		assertEquals(1, first.children.size());
		assertEquals(0, first.removed.size());

		// Moving the child calls removeChildElement on the old parent with the new index, 2.
		second.addChildElement(child, 2);
		assertSame(second, child.getParent());
		assertEquals(1, second.children.size());
		assertEquals(Integer.valueOf(2), first.removed.get(0));

		// A null child is refused with an IllegalArgumentException.
		try {
			first.addChildElement(null, 0);
			fail("a null child must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}
}
