package com.renbefen.names.dbu;

/**
 * A plain holder filled by DBController.getSlidesData: the name and its meaning for one slide.
 */
public class SlideData {
    private String name;
    private String meaning;

    public void setName(String entry) {this.name = entry;}

    public String getName() {return this.name;}

    public void setMeaning(String entry) {this.meaning = entry;}

    public String getMeaning() {return this.meaning;}
}
