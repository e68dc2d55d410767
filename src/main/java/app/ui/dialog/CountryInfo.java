/*
 * Holds a country name and its code in two public, mutable fields.
 */
package app.ui.dialog;

public class CountryInfo{
    public String country;
    public String code;

    public CountryInfo(String country, String code) {
        this.country = country;
        this.code = code;
    }
}
