package com.seltatra.paymentgateway.utils;

import com.seltatra.paymentgateway.R;

/**
 * Addresses of the OK$ wallet server and the country flags. The server is localhost unless the
 * system property "seltatra.server" names another one (scheme, host and port).
 */
public interface Constant {

    String BASE_APP_URL = System.getProperty("seltatra.server", "http://localhost:18080") + "/RestService.svc/";

    String BASE_URL = System.getProperty("seltatra.server", "http://localhost:18080") + "/WebServiceIpay/services/request";

    int[] listOfFlags = {R.drawable.myanmar_flag};
}
