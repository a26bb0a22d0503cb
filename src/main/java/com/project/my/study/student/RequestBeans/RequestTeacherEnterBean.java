/*
 * Teacher entry request: like the merchant form but with no contact person, and with a single
 * idcard string besides the id_card list.
 */
package com.project.my.study.student.RequestBeans;

import java.util.List;

public class RequestTeacherEnterBean {
    public String merchant_type;
    public String merchant_name;
    public String category_id;
    public String province;
    public String city;
    public String district;
    public String address;
    public String linktel;
    public String idcard;
    public List<String> id_card;
    public String business_license;
}
