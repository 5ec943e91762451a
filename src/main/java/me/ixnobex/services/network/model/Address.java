/*
 * Serializable postal address with a name, street, zip code and city; every field can be replaced
 * later through its setter.
 */
package me.ixnobex.services.network.model;

import java.io.Serializable;

public class Address implements Serializable {

    private String name;
    private String street;
    private String zipCode;
    private String city;

    /**
     * Each argument goes through its setter and is stored as given, with no checks, so null or
     * empty values are kept.
     */
    public Address(String name, String street, String zipCode, String city) {
        setName(name);
        setStreet(street);
        setZipCode(zipCode);
        setCity(city);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
