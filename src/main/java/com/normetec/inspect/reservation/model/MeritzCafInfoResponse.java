/*
 * Mutable holder of five String values with plain getters and setters, nested inside
 * KidiMolitCarInfoResponse; it has no toString, equals or hashCode override.
 */
package com.normetec.inspect.reservation.model;

public class MeritzCafInfoResponse {
    private String categoryCode;
    /**
     * Separate from KidiMolitCarInfoResponse's own displacement field; nothing copies a value
     * between the two.
     */
    private String displacement;
    private String insuranceCarCode;
    private String insuranceFuelType;
    private String manufacturerType;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getInsuranceCarCode() {
        return insuranceCarCode;
    }

    public String getInsuranceFuelType() {
        return insuranceFuelType;
    }

    public String getManufacturerType() {
        return manufacturerType;
    }

    /**
     * Like every setter here, it stores the argument unchanged, null included, with no validation.
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setInsuranceCarCode(String insuranceCarCode) {
        this.insuranceCarCode = insuranceCarCode;
    }

    public void setInsuranceFuelType(String insuranceFuelType) {
        this.insuranceFuelType = insuranceFuelType;
    }

    public void setManufacturerType(String manufacturerType) {
        this.manufacturerType = manufacturerType;
    }
}
