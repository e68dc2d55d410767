/*
 * Keeps a fixed table of countries, each row an ISO code, an English name and a flag drawable, and
 * answers lookups against it. Companion does the work: find() scans the table for a code without
 * regard to case, and the name and flag methods build on its result. The static methods on the
 * outer class forward to the single Companion instance. getCountryFlagList returns new beans in
 * table order, which is alphabetical by name.
 */
package com.belrivex.tami.common.util;

import java.util.ArrayList;
import java.util.List;

import app.ui2.R;
import app.util.PhoneInfoUtils;

/**
 * The countries the app has a flag for, by ISO 3166 code: flag picture, name, and the list the
 * country editor shows (in name order, with its index letters).
 */
public class AllCountryFlag {

    /**
     * The one shared Companion; its constructor is private, so callers reach it only through this
     * field or the static forwarders.
     */
    public static final Companion Companion = new Companion();

    /**
     * Each row is {code, name, drawable id}; the casts in Companion depend on that order and those
     * types, and the rows are in name order, which the editor list keeps.
     */
    private static final Object[][] COUNTRIES = {
            {"DZ", "Algeria", R.drawable.icon_country_algeria},
            {"BH", "Bahrain", R.drawable.icon_country_bahrain},
            {"BD", "Bangladesh", R.drawable.icon_country_mengjialaguo},
            {"BR", "Brazil", R.drawable.icon_country_brazil},
            {"CN", "China", R.drawable.icon_country_china},
            {"CO", "Colombia", R.drawable.icon_country_colombia},
            {"EG", "Egypt", R.drawable.icon_country_egypt},
            {"IN", "India", R.drawable.icon_country_india},
            {"ID", "Indonesia", R.drawable.icon_country_indonesia},
            {"IQ", "Iraq", R.drawable.icon_country_iraq},
            {"KW", "Kuwait", R.drawable.icon_country_kuwait},
            {"LB", "Lebanon", R.drawable.icon_country_lebanon},
            {"LY", "Libya", R.drawable.icon_country_libye},
            {"MA", "Morocco", R.drawable.icon_country_morocco},
            {"NP", "Nepal", R.drawable.icon_country_nepal},
            {"OM", "Oman", R.drawable.icon_country_oman},
            {"PK", "Pakistan", R.drawable.icon_country_pakistan},
            {"PS", "Palestine", R.drawable.icon_country_palestine},
            {"PH", "Philippines", R.drawable.icon_country_philippines},
            {"QA", "Qatar", R.drawable.icon_country_qatar},
            {"RU", "Russia", R.drawable.icon_country_russia},
            {"SA", "Saudi Arabia", R.drawable.icon_country_saudi},
            {"TN", "Tunisia", R.drawable.icon_country_tunisia},
            {"UA", "Ukraine", R.drawable.icon_country_ukraine},
            {"AE", "United Arab Emirates", R.drawable.icon_country_unit_arab},
            {"VE", "Venezuela", R.drawable.icon_country_venezuela},
            {"VN", "Vietnam", R.drawable.icon_country_vietnam},
            {"YE", "Yemen", R.drawable.icon_country_yemen},
    };

    public static class CountryFlagBean {
        public String countryCode;
        public String country;
        public int drawableId;
        /** The index letter of the row: the first letter of the name. */
        public String firstChar;
        public boolean isSelect;

        public CountryFlagBean(String countryCode, String country, int drawableId) {
            this.countryCode = countryCode;
            this.country = country;
            this.drawableId = drawableId;
            // Takes a single character, so the name must not be empty; "Saudi Arabia" gives "S".
            this.firstChar = country.substring(0, 1);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /** The country of this device (SIM, network or locale), as PhoneInfoUtils finds it. */
        public String getCountryCode() {
            return PhoneInfoUtils.getCountryCode();
        }

        /** The flag picture of code, 0 when the app has none. */
        public int getFlagResId(String code) {
            Object[] country = find(code);
            // The table holds boxed Integers, so the cast unboxes; an unknown or null code gives
            // 0.
            return country == null ? 0 : (int) country[2];
        }

        /** The name of code, or code itself when the app does not know it. */
        public String getCountryName(String code) {
            Object[] country = find(code);
            return country == null ? code : (String) country[1];
        }

        /** The flag emoji of code (its two regional indicator letters) before its name. */
        public String getCountryFlag(String code) {
            if (code == null || code.length() != 2) {
                // A code that is null or not two characters long gets the plain name with no
                // emoji, and a null code comes back as null.
                return getCountryName(code);
            }
            String upper = code.toUpperCase();
            // Each letter is shifted from 'A' onto the regional indicator block at U+1F1E6, so
            // "eg" becomes "EG" and then U+1F1EA U+1F1EC, followed by " Egypt"; toChars is needed
            // because these code points lie outside the 16-bit range.
            String flag = new String(Character.toChars(0x1F1E6 + upper.charAt(0) - 'A'))
                    + new String(Character.toChars(0x1F1E6 + upper.charAt(1) - 'A'));
            return flag + " " + getCountryName(code);
        }

        public List<CountryFlagBean> getCountryFlagList() {
            List<CountryFlagBean> list = new ArrayList<>();
            for (Object[] country : COUNTRIES) {
                // New beans are built on every call, so an isSelect flag set on one list does not
                // carry over to the next.
                list.add(new CountryFlagBean((String) country[0], (String) country[1], (int) country[2]));
            }
            return list;
        }

        private Object[] find(String code) {
            for (Object[] country : COUNTRIES) {
                // equalsIgnoreCase lets "sa" match "SA"; a null code matches no row, so find
                // returns null.
                if (((String) country[0]).equalsIgnoreCase(code)) {
                    return country;
                }
            }
            return null;
        }
    }

    public static int getFlagResId(String code) {
        return Companion.getFlagResId(code);
    }

    public static String getCountryName(String code) {
        return Companion.getCountryName(code);
    }

    public static List<CountryFlagBean> getCountryFlagList() {
        return Companion.getCountryFlagList();
    }
}
