/*
 * Holds one entry of the usechghist list in CarAccidentData: four text fields set and read as
 * given with no checks, where any field never set stays null.
 */
package com.normetec.inspect.reservation.model;

public class CarAccidentChgData {

    private String carno;
    private String chgdt; 
    private String chgtypenm;
    private String usage;
    
    public String getCarno() {
        return carno;
    }
    public String getChgdt() {
        return chgdt;
    }
    public String getChgtypenm() {
        return chgtypenm;
    }
    public String getUsage() {
        return usage;
    }
    public void setCarno(String carno) {
        this.carno = carno;
    }
    public void setChgdt(String chgdt) {
        this.chgdt = chgdt;
    }
    public void setChgtypenm(String chgtypenm) {
        this.chgtypenm = chgtypenm;
    }
    public void setUsage(String usage) {
        this.usage = usage;
    }
    
    
}
