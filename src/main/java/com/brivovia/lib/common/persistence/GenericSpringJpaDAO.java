/*
 * Provides the same generic persistence operations as a DAO built on Spring's JpaDaoSupport, so
 * database calls go through the JpaTemplate that class supplies, and the logger comes from the
 * superclass. Simple operations call persist, remove, merge and find directly on the template. The
 * three query lookups build their JPQL text first and run it inside a JpaCallback passed to
 * executeFind, which hands the callback an EntityManager. Logging follows one pattern: a trace
 * message that gains SUCCESS on return, or an error message ending in FAILURE logged with the
 * exception, which is then rethrown.
 */
package com.brivovia.lib.common.persistence;

import com.brivovia.lib.common.persistence.spec.jpa.SpringJpaDAO;
import com.brivovia.lib.common.persistence.util.JPAHelper;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.support.JpaDaoSupport;

/**
 * Generic basic Spring JpaDAO implementation.
 * 
 */
public class GenericSpringJpaDAO extends JpaDaoSupport implements SpringJpaDAO {

	/**
	 * Suffix added to the trace message once an operation returns.
	 */
	public static final String SUCCESS = " - SUCCESS";

	/**
	 * Suffix for the error-level message logged before a RuntimeException is rethrown.
	 */
	public static final String FAILURE = " - FAILURE";

	@Override
	public void save(Object entity) throws RuntimeException {
		// The buffer carries the prefix only in trace mode, which is why the failure branch adds
		// it when trace is off.
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("saving ").append(entity.getClass().getSimpleName())
					.append(" instance...");
			logger.trace(sb.toString());
		}

		try {
			// JpaTemplate runs persist with an EntityManager it obtains and translates JPA
			// exceptions into Spring's DataAccessException hierarchy, so callers may see those
			// rather than raw PersistenceExceptions.
			this.getJpaTemplate().persist(entity);
			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("saving ").append(entity.getClass().getSimpleName())
						.append(" instance...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@Override
	public void delete(Class<?> entityClass, Object id) throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("deleting ").append(entityClass.getSimpleName())
					.append(" instance...");
			logger.trace(sb.toString());
		}

		try {
			// getReference gives a handle for the id, so the entity is removed without the caller
			// loading it first.
			this.getJpaTemplate().remove(
					this.getJpaTemplate().getReference(entityClass, id));
			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("deleting ").append(entityClass.getSimpleName())
						.append(" instance...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@Override
	public <T> T update(T entity) throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("updating ").append(entity.getClass().getSimpleName())
					.append(" instance...");
			logger.trace(sb.toString());
		}

		try {
			// merge returns the managed copy, and callers should use it rather than the argument.
			T result = this.getJpaTemplate().merge(entity);
			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}

			return result;
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("updating ").append(entity.getClass().getSimpleName())
						.append(" instance...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@Override
	public <T> T findById(Class<T> entityClass, Object id)
			throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("finding ").append(entityClass.getSimpleName())
					.append(" instance with id: ").append(id).append("...");
			logger.trace(sb.toString());
		}

		try {
			// A missing id yields null, not an exception, as with EntityManager.find.
			T instance = this.getJpaTemplate().find(entityClass, id);
			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}

			return instance;
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("finding ").append(entityClass.getSimpleName())
						.append(" instance with id: ").append(id).append("...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> findByProperty(String propertyName,
			final Object value, final Class<T> entityClass,
			final int... rowStartIdxAndCount) throws RuntimeException {
		// The model name and propertyName become part of the JPQL text; only value is bound as a
		// parameter.
		String model = JPAHelper.getModelName(entityClass);
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("finding ").append(entityClass.getSimpleName())
					.append(" instance with property: ").append(propertyName)
					.append(", value: ").append(value).append("...");
			logger.trace(sb.toString());
		}

		try {
			// Declared final, like value and the paging varargs, because the anonymous callback
			// below reads them.
			final StringBuffer queryString = new StringBuffer()
					.append("select model from ").append(model)
					.append(" model where model.").append(propertyName)
					.append((value instanceof Collection) ? " IN (:propertyValue)"
							: "= :propertyValue");

			// executeFind runs the callback with an EntityManager from the template and returns
			// its result as a List; the Query is created and paged inside because it comes from
			// that EntityManager.
			List<T> results = this.getJpaTemplate().executeFind(
					new JpaCallback() {

						public Object doInJpa(EntityManager em)
								throws PersistenceException {
							Query query = em.createQuery(queryString.toString());
							query.setParameter("propertyValue",
									value);
							// Element 0 is a start offset applied only when positive, element 1 a
							// row limit applied only when positive. For example, (20, 10) skips 20
							// rows and returns at most 10, while (0, 0) returns all.
							if (rowStartIdxAndCount != null
									&& rowStartIdxAndCount.length > 0) {
								int rowStartIdx = Math.max(0,
										rowStartIdxAndCount[0]);
								if (rowStartIdx > 0) {
									query.setFirstResult(rowStartIdx);
								}

								if (rowStartIdxAndCount.length > 1) {
									int rowCount = Math.max(0,
											rowStartIdxAndCount[1]);
									if (rowCount > 0) {
										query.setMaxResults(rowCount);
									}
								}
							}

							return query.getResultList();
						}

					});

			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}

			return results;
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("finding ").append(entityClass.getSimpleName())
						.append(" instance with property: ").append(propertyName)
						.append(", value: ").append(value).append("...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> findByProperties(String[] propertyNames,
			final Object[] values, final Class<T> entityClass, final int... rowStartIdxAndCount)
			throws RuntimeException {
		// Names and values pair by index; empty arrays pass this check and then throw
		// ArrayIndexOutOfBoundsException when index 0 is read.
		if (propertyNames.length != values.length)
			throw new RuntimeException(
					"propertyNames.length must equal values.length!");

		String model = JPAHelper.getModelName(entityClass);
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("finding ").append(entityClass.getSimpleName())
					.append(" instance with properties: ")
					.append(propertyNames[0]).append("=").append(values[0]);

			for (int i = 1; i < values.length; i++)
				sb.append("|").append(propertyNames[i]).append("=")
						.append(values[i]);

			sb.append("...");
			logger.trace(sb.toString());
		}

		try {
			// With names {a, b} and a List as the second value this builds "... where model.a=
			// :propertyValue0 and model.b IN (:propertyValue1)".
			final StringBuffer queryString = new StringBuffer()
					.append("select model from ").append(model)
					.append(" model where model.").append(propertyNames[0])
					.append((values[0] instanceof Collection) ? " IN (:propertyValue0)"
							: "= :propertyValue0");

			for (int i = 1; i < values.length; i++) {
				queryString
						.append(" and model.")
						.append(propertyNames[i])
						.append((values[i] instanceof Collection) ? " IN (:propertyValue"
								+ i + ")" : "= :propertyValue" + i);
			}

			List<T> results = this.getJpaTemplate().executeFind(
					new JpaCallback() {

						public Object doInJpa(EntityManager em)
								throws PersistenceException {
							Query query = em.createQuery(queryString.toString());
							query.setParameter("propertyValue0",
									values[0]);
							// Binding names follow the same index numbering used when the text was
							// built.
							for (int i = 1; i < values.length; i++) {
								query.setParameter("propertyValue" + i,
										values[i]);
							}

							if (rowStartIdxAndCount != null
									&& rowStartIdxAndCount.length > 0) {
								int rowStartIdx = Math.max(0,
										rowStartIdxAndCount[0]);
								if (rowStartIdx > 0) {
									query.setFirstResult(rowStartIdx);
								}

								if (rowStartIdxAndCount.length > 1) {
									int rowCount = Math.max(0,
											rowStartIdxAndCount[1]);
									if (rowCount > 0) {
										query.setMaxResults(rowCount);
									}
								}
							}

							return query.getResultList();
						}

					});
			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}

			return results;
		} catch (RuntimeException re) {
			// The description is rebuilt here only when trace was off, since in trace mode sb
			// already holds it from the start of the method.
			if (!logger.isTraceEnabled()) {
				sb.append("finding ").append(entityClass.getSimpleName())
						.append(" instance with properties: ")
						.append(propertyNames[0]).append("=").append(values[0]);

				for (int i = 1; i < values.length; i++)
					sb.append("|").append(propertyNames[i]).append("=")
							.append(values[i]);

				sb.append("...");
			}
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> findAll(Class<T> entityClass, final int... rowStartIdxAndCount)
			throws RuntimeException {
		String model = JPAHelper.getModelName(entityClass);
		StringBuffer sb = new StringBuffer();
		if (logger.isTraceEnabled()) {
			sb.append("finding all ").append(entityClass.getSimpleName())
					.append(" instances...");
			logger.trace(sb.toString());
		}

		try {
			// No filter, so without paging every row of the entity is returned.
			final StringBuffer queryString = new StringBuffer()
					.append("select model from ").append(model)
					.append(" model");
			List<T> results = this.getJpaTemplate().executeFind(
					new JpaCallback() {

						public Object doInJpa(EntityManager em)
								throws PersistenceException {
							Query query = em.createQuery(queryString.toString());
							if (rowStartIdxAndCount != null
									&& rowStartIdxAndCount.length > 0) {
								int rowStartIdx = Math.max(0,
										rowStartIdxAndCount[0]);
								if (rowStartIdx > 0) {
									query.setFirstResult(rowStartIdx);
								}

								if (rowStartIdxAndCount.length > 1) {
									int rowCount = Math.max(0,
											rowStartIdxAndCount[1]);
									if (rowCount > 0) {
										query.setMaxResults(rowCount);
									}
								}
							}

							return query.getResultList();
						}

					});

			if (logger.isTraceEnabled()) {
				sb.append(SUCCESS);
				logger.trace(sb.toString());
			}

			return results;
		} catch (RuntimeException re) {
			if (!logger.isTraceEnabled())
				sb.append("finding all ").append(entityClass.getSimpleName())
						.append(" instances...");
			sb.append(FAILURE);

			logger.error(sb.toString(), re);
			throw re;
		}
	}

	@Override
	public EntityManager getEntityManager() {
		// Delegates to the template, so the result depends on how the template was configured.
		return this.getJpaTemplate().getEntityManager();
	}

	@Override
	public EntityManagerFactory getEntityManagerFactory() {
		// Exposes the factory the template was configured with.
		return this.getJpaTemplate().getEntityManagerFactory();
	}

}
