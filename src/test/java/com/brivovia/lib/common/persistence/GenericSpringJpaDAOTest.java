/*
 * Runs the Spring variant of the DAO on the same "example" unit. Spring's
 * LocalEntityManagerFactoryBean builds the factory, and each save, update and delete runs in its
 * own TransactionTemplate over a JpaTransactionManager for that factory. Reads run outside any
 * transaction, either through DAO queries or through a plain EntityManager from the factory.
 */
package com.brivovia.lib.common.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivovia.lib.common.persistence.example.Person;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalEntityManagerFactoryBean;
import org.springframework.transaction.support.TransactionTemplate;

public class GenericSpringJpaDAOTest {

	/**
	 * The factory bean is a field so that tearDown can destroy it and close its factory even when
	 * the test fails.
	 */
	private final LocalEntityManagerFactoryBean factoryBean = new LocalEntityManagerFactoryBean();

	@After
	public void tearDown() {
		factoryBean.destroy();
	}

	@Test
	public void writesAndQueriesRunInASpringTransaction() {
		factoryBean.setPersistenceUnitName("example");
		// afterPropertiesSet builds the factory, so getObject is called only after it.
		factoryBean.afterPropertiesSet();
		EntityManagerFactory emf = factoryBean.getObject();
		final GenericSpringJpaDAO dao = new GenericSpringJpaDAO();
		dao.setEntityManagerFactory(emf);
		TransactionTemplate transactions = new TransactionTemplate(
				new JpaTransactionManager(emf));

		final Person ann = new Person("Ann", 30);
		transactions.execute(status -> {
			dao.save(ann);
			dao.save(new Person("Bob", 40));
			return null;
		});
		EntityManager em = emf.createEntityManager();
		// A separate EntityManager confirms that the save was committed.
		assertEquals("Ann", em.find(Person.class, ann.getId()).getName());
		em.close();
		assertEquals(1, dao.findByProperty("age", 40, Person.class).size());
		assertEquals(2, dao.findAll(Person.class).size());

		ann.setName("Anna");
		// execute hands back whatever update returns; the value is not used here.
		transactions.execute(status -> dao.update(ann));
		assertEquals("Anna", dao.findById(Person.class, ann.getId()).getName());

		transactions.execute(status -> {
			dao.delete(Person.class, ann.getId());
			return null;
		});
		em = emf.createEntityManager();
		assertNull(em.find(Person.class, ann.getId()));
		em.close();
	}
}
