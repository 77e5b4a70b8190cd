package com.brivovia.lib.common.persistence.spec.jpa;

/**
 * TopLink JPA specific operations
 *
 */
public interface TopLinkJpaDAO extends JpaDAO {
}
