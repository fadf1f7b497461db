/*
 * Gson model of a container response. objects carries lists of each model type, deletions carries
 * lists of ids under the same JSON keys, and timestamp comes as a raw string. Both nested classes
 * expose the lists through getters that never return null. A missing key leaves the field null,
 * and the getter returns an immutable empty list instead; a present list is returned as the same
 * live list Gson filled.
 */
package com.galrinia.api;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * the container model
 */
public final class PortalModels {
    /**
     * Lists of model objects keyed by the JSON names day, exercise, screen, screenelement, week
     * and image. The fields are package-private and filled by Gson through reflection.
     */
    public static final class Objects {
        @SerializedName("day")
        List<Day> days;

        @SerializedName("exercise")
        List<Exercise> exercises;

        @SerializedName("screen")
        List<Screen> screens;

        @SerializedName("screenelement")
        List<ScreenElement> screenElements;

        @SerializedName("week")
        List<Week> weeks;

        @SerializedName("image")
        List<Image> images;

        /**
         * Returns the stored list itself when present. When it is null, Collections.emptyList() is
         * returned, which throws on add, so a caller that wants to append must call setImages
         * first.
         */
        public final List<Image> getImages() {
            List<Image> result = Collections.emptyList();
            if (this.images != null) {
                result = this.images;
            }
            return result;
        }

        /**
         * Stores the reference as given; passing null makes getImages read as empty again.
         */
        public final void setImages(List<Image> objectList) {
            this.images = objectList;
        }

        /**
         * The same null-to-empty rule as getImages, applied here to days.
         */
        public final List<Day> getDays() {
            List<Day> result = Collections.emptyList();
            if (this.days != null) {
                result = this.days;
            }

            return result;
        }

        public final void setDays(List<Day> objectList) {
            this.days = objectList;
        }

        public final List<Exercise> getExercises() {
            List<Exercise> result = Collections.emptyList();
            if (this.exercises != null) {
                result = this.exercises;
            }

            return result;
        }

        public final void setExercises(List<Exercise> objectList) {
            this.exercises = objectList;
        }

        public final List<Screen> getScreens() {
            List<Screen> result = Collections.emptyList();
            if (this.screens != null) {
                result = this.screens;
            }

            return result;
        }

        public final void setScreens(List<Screen> objectList) {
            this.screens = objectList;
        }

        public final List<ScreenElement> getScreenElements() {
            List<ScreenElement> result = Collections.emptyList();
            if (this.screenElements != null) {
                result = this.screenElements;
            }
            return result;
        }

        public final void setScreenElements(List<ScreenElement> objectList) {
            this.screenElements = objectList;
        }

        public final List<Week> getWeeks() {
            List<Week> result = Collections.emptyList();
            if (this.weeks != null) {
                result = this.weeks;
            }
            return result;
        }

        public final void setWeeks(List<Week> objectList) {
            this.weeks = objectList;
        }
    }

    /**
     * Uses the same JSON keys as Objects, but each list holds Long ids rather than model objects.
     */
    public static final class Deletions {
        @SerializedName("week")
        List<Long> weeks;

        @SerializedName("image")
        List<Long> images;

        @SerializedName("screen")
        List<Long> screens;

        @SerializedName("day")
        List<Long> days;

        @SerializedName("exercise")
        List<Long> exercises;

        @SerializedName("screenelement")
        List<Long> screenElements;

        /**
         * Returns an immutable empty list when the key was absent; otherwise it returns the list
         * Gson filled.
         */
        public final List<Long> getImages() {
            List<Long> result = Collections.emptyList();
            if (this.images != null) {
                result = this.images;
            }

            return result;
        }

        public final void setImages(List<Long> idList) {
            this.images = idList;
        }

        public final List<Long> getDays() {
            List<Long> result = Collections.emptyList();
            if (this.days != null) {
                result = this.days;
            }

            return result;
        }

        public final void setDays(List<Long> idList) {
            this.days = idList;
        }

        public final List<Long> getExercises() {
            List<Long> result = Collections.emptyList();
            if (this.exercises != null) {
                result = this.exercises;
            }

            return result;
        }

        public final void setExercises(List<Long> idList) {
            this.exercises = idList;
        }

        public final List<Long> getScreens() {
            List<Long> result = Collections.emptyList();
            if (this.screens != null) {
                result = this.screens;
            }

            return result;
        }

        public final void setScreens(List<Long> idList) {
            this.screens = idList;
        }

        public final List<Long> getScreenElements() {
            List<Long> result = Collections.emptyList();
            if (this.screenElements != null) {
                result = this.screenElements;
            }

            return result;
        }

        public final void setScreenElements(List<Long> idList) {
            this.screenElements = idList;
        }

        public final List<Long> getWeeks() {
            List<Long> result = Collections.emptyList();
            if (this.weeks != null) {
                result = this.weeks;
            }

            return result;
        }

        public final void setWeeks(List<Long> idList) {
            this.weeks = idList;
        }
    }

    /**
     * Null when the response has no objects key; the empty-list rule applies only inside the
     * nested classes.
     */
    public @SerializedName("objects")
    Objects objects;

    /**
     * Likewise null when the deletions key is absent.
     */
    public @SerializedName("deletions")
    Deletions deletions;

    /**
     * Kept as a String, so the Date deserializer that ApiGSON registers does not apply to it.
     */
    public @SerializedName("timestamp")
    String timestamp;
}
