package com.brivovia.lib.common.persistence.spec.jpa;

import org.springframework.orm.jpa.JpaTemplate;

/**
 * Spring/JPA specific operations
 *
 */
public interface SpringJpaDAO extends JpaDAO {
    /**
     * Get Spring JPA template
     * 
     * @return the underlying JPA template
     */
    JpaTemplate getJpaTemplate();
}
