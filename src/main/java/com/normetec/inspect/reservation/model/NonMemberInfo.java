/*
 * Carries a flat set of eleven text properties, each with a matching getter and setter that store
 * and return values unchanged, with no validation, defaults or derived values. It implements
 * Serializable, and since every field is a String, Java serialization can write an instance as it
 * is.
 */
package com.normetec.inspect.reservation.model;

import java.io.Serializable;

public class NonMemberInfo implements Serializable{
        /**
         * Every field starts as null until its setter runs. No toString is declared, so printing
         * an instance shows only the class name and hash code inherited from Object.
         */
        private String custmnm;
        private String dealerid;
        private String firmnm;
        private String tel;
        private String compynm;
        private String dealernm;
        private String complxnm;
        private String complxid;
        private String firmid;
        private String bzprno;
        private String custmtypecd;

        public String getCustmnm() {
                return custmnm;
        }

        public String getDealerid() {
                return dealerid;
        }

        public String getFirmnm() {
                return firmnm;
        }

        public String getTel() {
                return tel;
        }

        public String getCompynm() {
                return compynm;
        }

        public String getDealernm() {
                return dealernm;
        }

        public String getComplxnm() {
                return complxnm;
        }

        public String getComplxid() {
                return complxid;
        }

        public String getFirmid() {
                return firmid;
        }

        public String getBzprno() {
                return bzprno;
        }

        public String getCustmtypecd() {
                return custmtypecd;
        }

        public void setCustmnm(String custmnm) {
                this.custmnm = custmnm;
        }

        public void setDealerid(String dealerid) {
                this.dealerid = dealerid;
        }

        public void setFirmnm(String firmnm) {
                this.firmnm = firmnm;
        }

        public void setTel(String tel) {
                this.tel = tel;
        }

        public void setCompynm(String compynm) {
                this.compynm = compynm;
        }

        public void setDealernm(String dealernm) {
                this.dealernm = dealernm;
        }

        public void setComplxnm(String complxnm) {
                this.complxnm = complxnm;
        }

        public void setComplxid(String complxid) {
                this.complxid = complxid;
        }

        public void setFirmid(String firmid) {
                this.firmid = firmid;
        }

        public void setBzprno(String bzprno) {
                this.bzprno = bzprno;
        }

        public void setCustmtypecd(String custmtypecd) {
                this.custmtypecd = custmtypecd;
        }

}
