/*
 * Empty type used as the callback result type of DeviceAPI.register.
 */
package com.galrinia.api;

public class DeviceRequest {

}
