/*
 * Serializable bean of four strings for a country: ISO code, name, image and code.
 */
package com.obnotro.app.room.login;

import java.io.Serializable;
import java.util.List;

public class Room_CountryBean implements Serializable {
    public String countryIso;
    public String country;
    public String countryImg;
    public String countryCode;
}
