package com.seltatra.paymentgateway.authenticate.model.bonus_point;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML binds this as the "header" child of the estel root element. responsetype comes from
 * its <responsetype> child.
 */
@Element(name = "header")
public class CommonHeader implements Serializable {

    @Element(name = "responsetype")
    public String responsetype;


    public String getResponsetype() {
        return responsetype;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
    }

}
