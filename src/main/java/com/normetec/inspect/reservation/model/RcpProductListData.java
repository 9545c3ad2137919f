/*
 * Holds three String fields with Lombok-generated getters and setters; the hand-written toString
 * prints each in single quotes and shows an unset field as null.
 */
package com.normetec.inspect.reservation.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RcpProductListData {
    private String adgoodscd ;
    private String adgoodsnm ;
    private String paymtamt ;

    @Override
    public String toString () {
        return "RcpProductListData{" +
                "adgoodscd='" + adgoodscd + '\'' +
                ", adgoodsnm='" + adgoodsnm + '\'' +
                ", paymtamt='" + paymtamt + '\'' +
                '}';
    }
}
