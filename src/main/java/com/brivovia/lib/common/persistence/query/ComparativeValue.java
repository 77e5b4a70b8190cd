package com.brivovia.lib.common.persistence.query;

/**
 * Hold information for compound comparison.
 *
 */
public abstract class ComparativeValue {

    protected enum TYPE {
        EQUAL,
        NOT_EQUAL,
        LESS_THAN,
        LESS_THAN_OR_EQUAL,
        GREATER_THAN,
        GREATER_THAN_OR_EQUAL
    };

    private final Object value;

    /**
     * Not supposed to be called from outside of this class's hierarchy
     * 
     * @param value
     */
    protected ComparativeValue(Object value) {
        this.value = value;
    }

    /**
     * Get comparison value
     * 
     * @return comparison value
     */
    public Object getValue() {
        return this.value;
    }

    /**
     * Each subclass reports one fixed comparison kind; the value is stored as given, null
     * included.
     */
    public abstract TYPE getType();
}
