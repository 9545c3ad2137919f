/*
 * Holds one row of amounts for a single acdtoccrdt value as plain text fields, filled and read
 * through matching get/set pairs with no logic between them. A CarAccidentData keeps a list of
 * these in its acdtoccrhist field, so each instance is one element of that list. Every field
 * starts null and stays mutable, and nothing here orders, validates or sums the values.
 */
package com.normetec.inspect.reservation.model;

public class CarAccidentAmtData {

    /**
     * Kept as a String in whatever form the setter receives; no parsing or format check happens in
     * this class.
     */
    private String acdtoccrdt;
    /**
     * The suffixes insuramt, pantamt, partamt and wageamt recur under the prefixes mycarmy,
     * mycaroth and othcar and once with no prefix (here and in pantamt, partamt and wageamt
     * below). The class never adds or compares them, so an unprefixed value need not equal any sum
     * of the prefixed ones.
     */
    private String insuramt;
    private String mycarmyinsuramt;
    private String mycarmypantamt;
    private String mycarmypartamt;
    private String mycarmywageamt;
    private String mycarothinsuramt;
    private String mycarothpantamt;
    private String mycarothpartamt;
    private String mycarothwageamt;
    private String othcarinsuramt;
    private String othcarpantamt;
    private String othcarpartamt;
    private String othcarwageamt;
    private String pantamt;
    private String partamt;
    private String wageamt;
    
    public String getAcdtoccrdt() {
        return acdtoccrdt;
    }
    public String getInsuramt() {
        return insuramt;
    }
    public String getMycarmyinsuramt() {
        return mycarmyinsuramt;
    }
    public String getMycarmypantamt() {
        return mycarmypantamt;
    }
    public String getMycarmypartamt() {
        return mycarmypartamt;
    }
    public String getMycarmywageamt() {
        return mycarmywageamt;
    }
    public String getMycarothinsuramt() {
        return mycarothinsuramt;
    }
    public String getMycarothpantamt() {
        return mycarothpantamt;
    }
    public String getMycarothpartamt() {
        return mycarothpartamt;
    }
    public String getMycarothwageamt() {
        return mycarothwageamt;
    }
    public String getOthcarinsuramt() {
        return othcarinsuramt;
    }
    public String getOthcarpantamt() {
        return othcarpantamt;
    }
    public String getOthcarpartamt() {
        return othcarpartamt;
    }
    public String getOthcarwageamt() {
        return othcarwageamt;
    }
    public String getPantamt() {
        return pantamt;
    }
    public String getPartamt() {
        return partamt;
    }
    public String getWageamt() {
        return wageamt;
    }
    /**
     * Setters store the argument as given, so null, an empty string or a non-numeric amount is
     * kept unchanged and only surfaces when a caller reads it back.
     */
    public void setAcdtoccrdt(String acdtoccrdt) {
        this.acdtoccrdt = acdtoccrdt;
    }
    public void setInsuramt(String insuramt) {
        this.insuramt = insuramt;
    }
    public void setMycarmyinsuramt(String mycarmyinsuramt) {
        this.mycarmyinsuramt = mycarmyinsuramt;
    }
    public void setMycarmypantamt(String mycarmypantamt) {
        this.mycarmypantamt = mycarmypantamt;
    }
    public void setMycarmypartamt(String mycarmypartamt) {
        this.mycarmypartamt = mycarmypartamt;
    }
    public void setMycarmywageamt(String mycarmywageamt) {
        this.mycarmywageamt = mycarmywageamt;
    }
    public void setMycarothinsuramt(String mycarothinsuramt) {
        this.mycarothinsuramt = mycarothinsuramt;
    }
    public void setMycarothpantamt(String mycarothpantamt) {
        this.mycarothpantamt = mycarothpantamt;
    }
    public void setMycarothpartamt(String mycarothpartamt) {
        this.mycarothpartamt = mycarothpartamt;
    }
    public void setMycarothwageamt(String mycarothwageamt) {
        this.mycarothwageamt = mycarothwageamt;
    }
    public void setOthcarinsuramt(String othcarinsuramt) {
        this.othcarinsuramt = othcarinsuramt;
    }
    public void setOthcarpantamt(String othcarpantamt) {
        this.othcarpantamt = othcarpantamt;
    }
    public void setOthcarpartamt(String othcarpartamt) {
        this.othcarpartamt = othcarpartamt;
    }
    public void setOthcarwageamt(String othcarwageamt) {
        this.othcarwageamt = othcarwageamt;
    }
    public void setPantamt(String pantamt) {
        this.pantamt = pantamt;
    }
    public void setPartamt(String partamt) {
        this.partamt = partamt;
    }
    public void setWageamt(String wageamt) {
        this.wageamt = wageamt;
    }
    
    
}
