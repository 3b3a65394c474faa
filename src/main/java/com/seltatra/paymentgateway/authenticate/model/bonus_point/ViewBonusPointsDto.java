package com.seltatra.paymentgateway.authenticate.model.bonus_point;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This is the root for an <estel> XML document. It holds exactly one header and one response
 * element. Both are required by default in Simple XML.
 */
@Root(name = "estel")
public class ViewBonusPointsDto {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public ViewBonusPointsResponse response;
}
