/*
 * Serializable request holder with four string fields, written and read only through plain setters
 * and getters.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class AgentOtpRequest implements Serializable {
   /**
    * All four start as empty strings, so a getter returns "" rather than null until its field is
    * set; a setter given null does store null.
    */
   private String AgentCode="",ClientIp="",ClientOs="",RequestType="";

    public String getAgentCode() {
        return AgentCode;
    }

    public String getClientIp() {
        return ClientIp;
    }

    public String getClientOs() {
        return ClientOs;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public void setClientIp(String clientIp) {
        ClientIp = clientIp;
    }

    public void setClientOs(String clientOs) {
        ClientOs = clientOs;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }
}
