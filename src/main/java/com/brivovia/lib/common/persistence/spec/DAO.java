package com.brivovia.lib.common.persistence.spec;

import java.util.List;

/**
 * CRUD
 *
 */
public interface DAO {
    /**
     * Save data
     * 
     * @param entity
     * @throws RuntimeException
     */
    void save(Object entity) throws RuntimeException;

    /**
     * Delete data
     * 
     * @param entityClass
     * @param entityId
     * @throws RuntimeException
     */
    void delete(Class<?> entityClass, Object entityId) throws RuntimeException;

    /**
     * Update data
     * 
     * @param entity
     * @return updated entity
     * @throws RuntimeException
     */
    <T> T update(final T entity) throws RuntimeException;

    /**
     * Get entity by ID
     * 
     * @param entityClass
     * @param entityId
     * @return matching entity
     * @throws RuntimeException
     */
    <T> T findById(Class<T> entityClass, Object entityId) throws RuntimeException;

    /**
     * Get list of entities based on entities' property name/value
     * 
     * @param propertyName
     * @param value
     * @param entityClass
     * @param options (could be used to retrieve a content with offset
     * if this is what is expected from the underlying framework/protocol
     * implementation)
     * @return entities matching
     * @throws RuntimeException
     */
    <T> List<T> findByProperty(String propertyName, Object value, Class<T> entityClass, int... options)
            throws RuntimeException;

    /**
     * Get list of entities based on entities' properties name/value
     *
     * @param propertiesName
     * @param values used to filter result based on parameter name if specified
     * @param entityClass
     * @param options (could be used to retrieve a content with offset
     * if this is what is expected from the underlying framework/protocol
     * implementation)
     * @return entities matching
     * @throws RuntimeException
     */
    <T> List<T> findByProperties(String[] propertiesName, Object[] values, Class<T> entityClass, int... options)
            throws RuntimeException;

    /**
     * Get all entities
     *
     * @param entityClass
     * @param options (could be used to retrieve a content with offset
     * if this is what is expected from the underlying framework/protocol
     * implementation)
     * @return all entities
     * @throws RuntimeException
     */
    <T> List<T> findAll(Class<T> entityClass, int... options) throws RuntimeException;
}
