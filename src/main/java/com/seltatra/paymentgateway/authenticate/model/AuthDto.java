/*
 * Simple XML mapping for a document whose root element is estel and which holds a header child and
 * a response child.
 */
package com.seltatra.paymentgateway.authenticate.model;

import com.seltatra.paymentgateway.authenticate.model.bonus_point.CommonHeader;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class AuthDto {
    @Element(name = "header")
    public CommonHeader header;
    @Element(name = "response")
    public AuthResponse response;
}
