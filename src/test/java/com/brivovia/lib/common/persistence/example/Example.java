/*
 * Runs one sequence through both DAO implementations: three saves, three queries, an update and a
 * delete. main builds each DAO and hands run a Writer that wraps a Supplier in the transaction
 * style matching that DAO. After run returns, main closes that DAO's resources. run uses only the
 * DAO interface and prints each result.
 */
package com.brivovia.lib.common.persistence.example;

import com.brivovia.lib.common.persistence.GenericJpaDAO;
import com.brivovia.lib.common.persistence.GenericSpringJpaDAO;
import com.brivovia.lib.common.persistence.spec.DAO;

import java.util.function.Supplier;

import javax.persistence.EntityTransaction;

import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalEntityManagerFactoryBean;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A caller of the library: the same work through GenericJpaDAO and GenericSpringJpaDAO.
 * 
 */
public class Example {

	/** Runs a write inside the caller's transaction. */
	interface Writer {
		/**
		 * Runs the work inside a transaction and returns its result, which lets the value returned
		 * by update be printed.
		 */
		Object write(Supplier<Object> work);
	}

	public static void main(String[] args) throws Exception {
		// GenericJpaDAO: a persistence unit name, and the caller's own EntityTransaction around writes
		GenericJpaDAO jpaDAO = new GenericJpaDAO();
		jpaDAO.setPersistentUnitName("example");
		// The transaction comes from the DAO's own EntityManager, which is closed below once run
		// is done.
		EntityTransaction tx = jpaDAO.getEntityManager().getTransaction();
		System.out.println("== GenericJpaDAO");
		run(jpaDAO, work -> {
			tx.begin();
			Object result = work.get();
			tx.commit();
			return result;
		});
		// The EntityManager is closed before its factory.
		jpaDAO.getEntityManager().close();
		jpaDAO.getEntityManagerFactory().close();

		// GenericSpringJpaDAO: an EntityManagerFactory, and a Spring transaction around writes
		LocalEntityManagerFactoryBean factoryBean = new LocalEntityManagerFactoryBean();
		factoryBean.setPersistenceUnitName("example");
		// The factory exists only after afterPropertiesSet, so getObject is called after this
		// line.
		factoryBean.afterPropertiesSet();
		GenericSpringJpaDAO springDAO = new GenericSpringJpaDAO();
		springDAO.setEntityManagerFactory(factoryBean.getObject());
		TransactionTemplate transactions = new TransactionTemplate(
				new JpaTransactionManager(factoryBean.getObject()));
		System.out.println("== GenericSpringJpaDAO");
		// TransactionTemplate.execute returns the callback's result, so this Writer passes the
		// work's value back in the same way as the one above.
		run(springDAO, work -> transactions.execute(status -> work.get()));
		// destroy closes the factory that the bean built.
		factoryBean.destroy();
	}

	private static void run(DAO dao, Writer writer) {
		// ann and bob are kept as references because the ids assigned on save are read from them
		// later, and bob's new name is sent through update.
		Person ann = new Person("Ann", 30);
		Person bob = new Person("Bob", 40);
		writer.write(() -> {
			dao.save(ann);
			dao.save(bob);
			dao.save(new Person("Cid", 40));
			return null;
		});
		System.out.println("saved: " + dao.findAll(Person.class));
		System.out.println("found by id " + ann.getId() + ": "
				+ dao.findById(Person.class, ann.getId()));
		System.out.println("found by age 40: "
				+ dao.findByProperty("age", 40, Person.class));

		// The rename happens outside any transaction and reaches the store only through the update
		// run by writer.
		bob.setName("Robert");
		System.out.println("updated: " + writer.write(() -> dao.update(bob)));
		writer.write(() -> {
			dao.delete(Person.class, ann.getId());
			return null;
		});
		// With Ann deleted, the listing shows Bob, now Robert, and Cid.
		System.out.println("after deleting " + ann.getId() + ": "
				+ dao.findAll(Person.class));
	}
}
