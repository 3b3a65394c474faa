/*
 * Holds the two service base addresses in a lazily created shared instance; both start blank and
 * are filled by setProductionServer or setTestServer, each of which overwrites both fields
 * together.
 */
package com.seltatra.paymentgateway.utils;

public class ApiModel {


    /**
     * Package-private, so only classes in this package read these fields directly.
     */
    String BASE_APP_URL;
    String BASE_URL;


    public static ApiModel apiModel =null;

    public static ApiModel getInstance()
    {
        if (apiModel ==null)
        {
            apiModel = new ApiModel();
        }
        return apiModel;
    }

    public ApiModel() {
        this.BASE_APP_URL = "";
        this.BASE_URL = "";
    }

    public void setProductionServer() {
        this.BASE_APP_URL = "https://www.appservice.example/RestService.svc/";
        this.BASE_URL = "https://www.webservice.example/WebServiceIpay/services/request";
    }

    public void setTestServer() {
        this.BASE_APP_URL = "http://203.0.113.10:8001/RestService.svc/";
        this.BASE_URL = "http://203.0.113.20:8090/WebServiceIpay/services/request";
    }
}
