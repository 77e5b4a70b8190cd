package com.brivovia.lib.common.persistence.spec.jpa;

import com.brivovia.lib.common.persistence.spec.DAO;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * CRUD - JPA specific
 *
 */
public interface JpaDAO extends DAO {
    /**
     * Get entity manager
     * 
     * @return the underlying entity manager
     */
    EntityManager getEntityManager();

    /**
     * Get entity manager factory
     * 
     * @return the underlying entity manager's factory
     */
    EntityManagerFactory getEntityManagerFactory();
}
