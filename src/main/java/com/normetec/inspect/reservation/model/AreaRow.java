/*
 * Holds an area name and an area number as two plain string properties; both start as null, and
 * the setters store values without checking them.
 */
package com.normetec.inspect.reservation.model;

public class AreaRow {

    private String areaName;
    private String areaNo;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }
}
