/*
 * Holds an image record: its id, source string and the source's width and height. Boxed types let
 * any field be null when unset.
 */
package com.galrinia.gen;

public class Image {

    private Long id;
    private String src;
    private Integer srcW;
    private Integer srcH;

    /**
     * Leaves every field null.
     */
    public Image() {
    }

    /**
     * Sets only the id; src, srcW and srcH stay null.
     */
    public Image(Long id) {
        this.id = id;
    }

    public Image(Long id, String src, Integer srcW, Integer srcH) {
        this.id = id;
        this.src = src;
        this.srcW = srcW;
        this.srcH = srcH;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Integer getSrcW() {
        return srcW;
    }

    public void setSrcW(Integer srcW) {
        this.srcW = srcW;
    }

    public Integer getSrcH() {
        return srcH;
    }

    public void setSrcH(Integer srcH) {
        this.srcH = srcH;
    }

}
