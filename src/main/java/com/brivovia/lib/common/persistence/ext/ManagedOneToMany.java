package com.brivovia.lib.common.persistence.ext;

import java.util.List;

/**
 * This class allows to implicitly manage One To Many relation.
 *
 */
public abstract class ManagedOneToMany {

    /**
     * Get parent element.
     *
     * @return parent element
     */
    public abstract ManagedOneToMany getParent();

    /**
     * Set parent element.
     *
     * @param m parent element
     */
    public abstract void setParent(ManagedOneToMany m);

    /**
     * Get list of children (0 based address).<br/>
     * If supposed to access a unique child, then one can use <i>idx</i> to address it.
     *
     * @param idx 0 based address
     * @return list of children
     */
    public abstract List<ManagedOneToMany> getChildren(int idx);

    /**
     * Add child element. <br/>
     * Keep in mind that the default implementation is for a Bi-Directional One To Many relation.<br/>
     * If other implementation method needed, one must override it.
     *
     * The method is declared as non-final to be able to override it. Be careful if you decide to override it.
     *
     * @param m   child element
     * @param idx 0 based address
     */
    public void addChildElement(ManagedOneToMany m, int idx) {
        // A null child is rejected before any parent links change.
        if (m == null) {
            throw new IllegalArgumentException("child element is null!");
        }

        if (m.getParent() != null) {
            // Re-adding a child already owned here returns early, so the list never holds it
            // twice.
            if (m.getParent().equals(this)) {
                return ;
            }

            // The previous parent is asked to remove children at this same idx; by default that
            // does nothing.
            m.getParent().removeChildElement(idx);
        }

        m.setParent(this);

        // getChildren(idx) must return a modifiable list, because the child is appended to it
        // directly.
        this.getChildren(idx).add(m);
    }

    /**
     * Remove children element. Does nothing by default.
     *
     * @param idx 0 based address
     */
    public void removeChildElement(int idx) {

    }
}
