package com.brivovia.lib.common.persistence.spec.mapper;

import com.brivovia.lib.common.persistence.spec.DAO;

/**
 * Hibernate mapper
 *
 */
public interface Hibernate extends DAO {
}
