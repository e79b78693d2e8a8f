/*
 * Mutable holder for one entry of the names table, filled by DBController.getNameDetails; each
 * field stays null until its setter runs, and no setter checks its input.
 */
package com.renbefen.names.dbu;

/**
 * Following the mapping in getNameDetails, roman holds the _english column, and pronounciation,
 * explaination, reference and benifits hold _pronounce, _explain, _refrence and _benefits.
 */
public class NamesData {
    private String  arabic;
    private String  roman;
    private String  pronounciation;
    private String  meaning;
    private String  explaination;
    private String  reference;
    private String  benifits;

    public void setArabic(String entry) {
        this.arabic = entry;
    }

    public String getArabic() {
        return this.arabic;
    }

    public void setRoman(String entry) {this.roman = entry;}

    public String getRoman() {return this.roman;}

    public void setPronounciation(String entry) {this.pronounciation = entry;}

    public String getPronounciation() {return this.pronounciation;}

    public void setMeaning(String entry) {this.meaning = entry;}

    public String getMeaning() {return this.meaning;}

    public void setExplaination(String entry) {
        this.explaination = entry;
    }

    public String getExplaination() {
        return this.explaination;
    }

    public void setReference(String entry) {
        this.reference = entry;
    }

    public String getReference() {
        return this.reference;
    }

    public void setBenifits(String entry) {this.benifits = entry;}

    public String getBenifits() {return this.benifits;}
}
