/*
 * Callbacks telling a listener whether further pages may follow or none remain.
 */
package com.galrinia.adapters;

public interface HasMorePagesListener {
    public void mayHaveMorePages();
    public void noMorePages();
}
