/*
 * Holds a location response: the dc value, a country, an error text and a success flag. The
 * strings start null and successfulStatus starts false, so an unset response reads as
 * unsuccessful.
 */
package com.ef.mediahub.model;

public class LocationResponse {
    private String dc;
    private String country;
    private String error;
    private boolean successfulStatus;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccessfulStatus() {
        return successfulStatus;
    }

    public void setSuccessfulStatus(boolean successfulStatus) {
        this.successfulStatus = successfulStatus;
    }
}
