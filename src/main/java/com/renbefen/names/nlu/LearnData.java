package com.renbefen.names.nlu;

/**
 * Plain mutable pair of an arabic string and a roman string; both stay null until their setters
 * run.
 */
public class LearnData {
    private String arabic;
    private String roman;
    public void setArabic(String arabic) {
        this.arabic = arabic;
    }
    public String getArabic() {
        return arabic;
    }
    public void setRoman(String roman) {
        this.roman = roman;
    }
    public String getRoman() {
        return roman;
    }
}
