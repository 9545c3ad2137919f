/*
 * Holds the lease terms of one vehicle result as nine String properties with plain getters and
 * setters. No amount or date is parsed, and nothing enforces a relationship between fields, such
 * as remaining months against total months.
 */
package com.normetec.inspect.reservation.model;

/**
 * There is no toString override, so printing an instance shows only the class name and hash code,
 * not its values.
 */
public class NormeTecResultLeaseInfo {

    public String getAcqstcost() {
        return acqstcost;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getEndleaseterm() {
        return endleaseterm;
    }

    public String getMleasefe() {
        return mleasefe;
    }

    public String getRsdlmnth() {
        return rsdlmnth;
    }

    public String getRsdlval() {
        return rsdlval;
    }

    public String getStrtleaseterm() {
        return strtleaseterm;
    }

    public String getTotmnth() {
        return totmnth;
    }

    public String getUnclctprcpl() {
        return unclctprcpl;
    }

    public void setAcqstcost(String acqstcost) {
        this.acqstcost = acqstcost;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setEndleaseterm(String endleaseterm) {
        this.endleaseterm = endleaseterm;
    }

    public void setMleasefe(String mleasefe) {
        this.mleasefe = mleasefe;
    }

    public void setRsdlmnth(String rsdlmnth) {
        this.rsdlmnth = rsdlmnth;
    }

    public void setRsdlval(String rsdlval) {
        this.rsdlval = rsdlval;
    }

    public void setStrtleaseterm(String strtleaseterm) {
        this.strtleaseterm = strtleaseterm;
    }

    public void setTotmnth(String totmnth) {
        this.totmnth = totmnth;
    }

    public void setUnclctprcpl(String unclctprcpl) {
        this.unclctprcpl = unclctprcpl;
    }

    private String acqstcost;//매입가격
    private String deposit;//보증금
    private String endleaseterm;//리스종료일자
    private String mleasefe;//월 리스료
    /**
     * A caller that needs the gap between rsdlmnth and totmnth must parse both. Integer.parseInt
     * throws NumberFormatException on null or blank text.
     */
    private String rsdlmnth;//잔류개월수
    private String rsdlval;//잔가액(잔가)
    private String strtleaseterm;//리스시작일자
    private String totmnth;//총개월수(실제 상품매입당시 전체개월수)
    private String unclctprcpl;//미회수원금
}
