package com.brivovia.lib.common.persistence.spec.mapper;

import com.brivovia.lib.common.persistence.spec.DAO;

/**
 * IBatis mapper
 *
 */
public interface IBatis extends DAO {
}
