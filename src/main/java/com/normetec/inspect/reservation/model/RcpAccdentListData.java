/*
 * Mutable bean of five String values with plain getters and setters and a toString. Nothing is
 * validated or converted, so unset fields stay null.
 */
package com.normetec.inspect.reservation.model;

public class RcpAccdentListData {
    private String acdtoccrdt;
    /**
     * The amount fields are Strings, so no numeric format or sign is checked here, and arithmetic
     * on them needs parsing first.
     */
    private String insuramt;
    private String pantamt;
    private String partamt;
    private String wageamt;

    public String getAcdtoccrdt() {
        return acdtoccrdt;
    }

    public String getInsuramt() {
        return insuramt;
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

    public void setAcdtoccrdt(String acdtoccrdt) {
        this.acdtoccrdt = acdtoccrdt;
    }

    public void setInsuramt(String insuramt) {
        this.insuramt = insuramt;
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

    /**
     * Fields print in a different order from their declaration, with pantamt last after wageamt; a
     * null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "RcpAccdentListData{" +
                "acdtoccrdt='" + acdtoccrdt + '\'' +
                ", insuramt='" + insuramt + '\'' +
                ", partamt='" + partamt + '\'' +
                ", wageamt='" + wageamt + '\'' +
                ", pantamt='" + pantamt + '\'' +
                '}';
    }
}
