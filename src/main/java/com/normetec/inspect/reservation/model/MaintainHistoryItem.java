/*
 * Serializable holder of four strings whose JSON keys are fixed by Gson @SerializedName
 * annotations. Gson reads and writes the snake_case keys, while Java code uses the camelCase
 * accessors.
 */
package com.normetec.inspect.reservation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaintainHistoryItem implements Serializable {

    /**
     * Gson matches this key, not the field name; renaming the field is harmless, but changing the
     * annotation string breaks mapping of existing payloads.
     */
    @SerializedName("imprmnm_compt_de")
    private String imprmnmComptDe;
    @SerializedName("work_desc")
    private String workDesc;
    @SerializedName("work_nm")
    private String workNm;
    @SerializedName("wrhousng_de")
    private String wrhousngDe;

    public String getImprmnmComptDe() {
        return this.imprmnmComptDe;
    }

    public String getWorkDesc() {
        return this.workDesc;
    }

    public String getWorkNm() {
        return this.workNm;
    }

    public String getWrhousngDe() {
        return this.wrhousngDe;
    }

    public void setImprmnmComptDe(String imprmnmComptDe) {
        this.imprmnmComptDe = imprmnmComptDe;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public void setWorkNm(String workNm) {
        this.workNm = workNm;
    }

    public void setWrhousngDe(String wrhousngDe) {
        this.wrhousngDe = wrhousngDe;
    }

    /**
     * Emits JSON-like text using the wire key names in the order wrhousng_de, work_nm, work_desc,
     * imprmnm_compt_de; keys are unquoted and values single-quoted, so the result is not valid
     * JSON, and a null value appears as 'null'.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("{wrhousng_de : '");
        stringBuilder.append(this.wrhousngDe);
        stringBuilder.append("',");
        stringBuilder.append("work_nm : '");
        stringBuilder.append(this.workNm);
        stringBuilder.append("',");
        stringBuilder.append("work_desc : '");
        stringBuilder.append(this.workDesc);
        stringBuilder.append("',");
        stringBuilder.append("imprmnm_compt_de : '");
        stringBuilder.append(this.imprmnmComptDe);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }
}
