/*
 * Gson model of a screen, with fields filled from matching JSON keys.
 */
package com.galrinia.api;

/**
 * model
 */
public final class Screen {
    public long id;
    public String title;
    public String about;
}
