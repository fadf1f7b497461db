/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.galrinia.interfaces;

public interface ActivityCallbacks {

}
