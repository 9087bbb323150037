package com.zentero.mobile.connect.checkout.dialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Names for the billing address: countryNames maps a country code to the country's name, usStateNames a US state code
 * to the state's name and provinceNames a Canadian province code to the province's name.
 */
public final class BillingAddressNames {
    public static final Map<String, String> countryNames = new HashMap<>();
    public static final Map<String, String> usStateNames = new HashMap<>();
    public static final Map<String, String> provinceNames = new HashMap<>();

    static {
        for (String code : Locale.getISOCountries()) {
            countryNames.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
        String[] states = {
                "AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California",
                "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia",
                "FL", "Florida", "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois",
                "IN", "Indiana", "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana",
                "ME", "Maine", "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota",
                "MS", "Mississippi", "MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada",
                "NH", "New Hampshire", "NJ", "New Jersey", "NM", "New Mexico", "NY", "New York",
                "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma", "OR", "Oregon",
                "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
                "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia",
                "WA", "Washington", "WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming"};
        for (int i = 0; i < states.length; i += 2) {
            usStateNames.put(states[i], states[i + 1]);
        }
        String[] provinces = {
                "AB", "Alberta", "BC", "British Columbia", "MB", "Manitoba", "NB", "New Brunswick",
                "NL", "Newfoundland and Labrador", "NS", "Nova Scotia", "NT", "Northwest Territories",
                "NU", "Nunavut", "ON", "Ontario", "PE", "Prince Edward Island", "QC", "Quebec",
                "SK", "Saskatchewan", "YT", "Yukon"};
        for (int i = 0; i < provinces.length; i += 2) {
            provinceNames.put(provinces[i], provinces[i + 1]);
        }
    }

    private BillingAddressNames() {
    }
}
