/*
 * Fields of a merchant entry request: type, name, category, region, address, contact person and
 * phone, an id_card string list and a business license.
 */
package com.project.my.study.student.RequestBeans;

import java.util.List;

public class RequestOrganEnterBean {
    public String merchant_type;
    public String merchant_name;
    public String category_id;
    public String province;
    public String city;
    public String district;
    public String address;
    public String linkman;
    public String linktel;
    public List<String> id_card;
    public String business_license;
}
