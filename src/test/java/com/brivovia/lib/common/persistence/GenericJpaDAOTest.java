/*
 * Tests a JPA DAO set up only with a persistence unit name, with each write wrapped in an
 * EntityTransaction that the test takes from the DAO's own EntityManager and begins and commits
 * itself. Every test gets a new DAO in setUp, and tearDown closes its EntityManager and factory.
 * Results are checked through a separate EntityManager, so the test sees committed rows rather
 * than objects still held by the DAO's manager.
 */
package com.brivovia.lib.common.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.brivovia.lib.common.persistence.example.Person;

import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenericJpaDAOTest {

	private GenericJpaDAO dao;

	private EntityTransaction tx;

	@Before
	public void setUp() {
		dao = new GenericJpaDAO();
		dao.setPersistentUnitName("example");
		// This transaction belongs to the DAO's EntityManager, and the tests begin and commit it
		// around every save, update and delete.
		tx = dao.getEntityManager().getTransaction();
	}

	@After
	public void tearDown() {
		// The manager is closed before the factory that created it.
		dao.getEntityManager().close();
		dao.getEntityManagerFactory().close();
	}

	/**
	 * A new EntityManager is opened and closed on each call, so the result comes from the store
	 * and not from a persistence context. It is null once the row is deleted.
	 */
	private Person fresh(Long id) {
		EntityManager em = dao.getEntityManagerFactory().createEntityManager();
		try {
			return em.find(Person.class, id);
		} finally {
			em.close();
		}
	}

	@Test
	public void writesAreCommittedInTheCallersTransaction() {
		Person ann = new Person("Ann", 30);
		tx.begin();
		dao.save(ann);
		tx.commit();
		assertEquals("Ann", fresh(ann.getId()).getName());
		assertEquals("Ann", dao.findById(Person.class, ann.getId()).getName());

		ann.setName("Anna");
		tx.begin();
		dao.update(ann);
		tx.commit();
		assertEquals("Anna", fresh(ann.getId()).getName());

		tx.begin();
		dao.delete(Person.class, ann.getId());
		tx.commit();
		assertNull(fresh(ann.getId()));
	}

	@Test
	public void queriesFilterAndPage() {
		tx.begin();
		dao.save(new Person("Ann", 30));
		dao.save(new Person("Bob", 40));
		dao.save(new Person("Cid", 40));
		tx.commit();

		assertEquals(2, dao.findByProperty("age", 40, Person.class).size());
		// The extra argument cuts the two rows aged 40 down to one.
		assertEquals(1, dao.findByProperty("age", 40, Person.class, 1).size());
		// A collection value matches any of its elements: Ann or Cid gives 2.
		assertEquals(2, dao.findByProperty("name",
				Arrays.asList("Ann", "Cid"), Person.class).size());
		// Properties are combined so that every one must match: only Bob is aged 40, because Cid
		// is 40 with a different name.
		assertEquals(1, dao.findByProperties(new String[] { "name", "age" },
				new Object[] { "Bob", 40 }, Person.class).size());
		// The list 30 and 40 matches all three people, and the paging arguments 0 and 1 leave one.
		assertEquals(1, dao.findByProperties(new String[] { "age" },
				new Object[] { Arrays.asList(30, 40) }, Person.class, 0, 1).size());
		assertEquals(3, dao.findAll(Person.class).size());
		assertEquals(1, dao.findAll(Person.class, 1, 1).size());

		// Name and value arrays of unequal length are refused with a RuntimeException that carries
		// exactly this message.
		try {
			dao.findByProperties(new String[] { "name", "age" },
					new Object[] { "Bob" }, Person.class);
			fail("unequal name and value arrays must be refused");
		} catch (RuntimeException expected) {
			assertEquals("propertyNames.length must equal values.length!",
					expected.getMessage());
		}
	}
}
