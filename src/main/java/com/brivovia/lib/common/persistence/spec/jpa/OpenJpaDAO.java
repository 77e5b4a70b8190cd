package com.brivovia.lib.common.persistence.spec.jpa;

/**
 * OpenJPA specific operations
 *
 */
public interface OpenJpaDAO extends JpaDAO {
}
