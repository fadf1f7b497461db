/*
 * Gson model of a week; its fields match JSON keys of the same name.
 */
package com.galrinia.api;

/**
 * model
 */
public final class Week {
    public long id;
    public String title;
    public int ordering;
    public int number;

}
