package com.brivovia.lib.common.persistence.spec.jdbc;

import com.brivovia.lib.common.persistence.spec.DAO;

/**
 * Spring JDBC specific operations
 *
 */
public interface SpringJDBC extends DAO {
}
