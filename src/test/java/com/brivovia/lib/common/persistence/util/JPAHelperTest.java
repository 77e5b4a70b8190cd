/*
 * Checks that JPAHelper.getModelName returns the name given in @Entity, or the simple class name
 * when there is none, including for a class without @Entity such as String.
 */
package com.brivovia.lib.common.persistence.util;

import static org.junit.Assert.assertEquals;

import com.brivovia.lib.common.persistence.example.Person;

import javax.persistence.Entity;

import org.junit.Test;

public class JPAHelperTest {

	@Entity
	static class Plain {
	}

	@Test
	public void modelNameIsTheEntityNameElseTheSimpleName() {
		assertEquals("Human", JPAHelper.getModelName(Person.class));
		assertEquals("Plain", JPAHelper.getModelName(Plain.class));
		assertEquals("String", JPAHelper.getModelName(String.class));
	}
}
