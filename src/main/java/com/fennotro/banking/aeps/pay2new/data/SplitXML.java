/*
 * Turns RD service XML strings into RDServiceInfo, DeviceInfo and CaptureResponse objects. Each
 * public method first calls parse, which builds a DOM from the trimmed text and returns its root
 * element, or null on any failure; the method then returns null too. Elements are then found with
 * first, which takes the earliest descendant with a given tag, and attribute values are copied
 * into the result's fields. The class keeps no state, so one instance can serve many calls.
 */
package com.fennotro.banking.aeps.pay2new.data;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses the XML that an RD service returns (RDService, DeviceInfo and PidData). Each method
 * returns null when the text is not XML.
 */
public class SplitXML {

    public RDServiceInfo splitRDServiceInfo(String xml) {
        Element root = parse(xml);
        if (root == null) {
            return null;
        }
        RDServiceInfo info = new RDServiceInfo();
        // status is read from the root element whatever its tag, and is "" rather than null when
        // the attribute is missing.
        info.status = root.getAttribute("status");
        return info;
    }

    public DeviceInfo splitDeviceInfo(String xml) {
        Element root = parse(xml);
        if (root == null) {
            return null;
        }
        // getElementsByTagName never matches root itself, so a reply whose root is DeviceInfo is
        // checked here first; otherwise the first nested DeviceInfo is used, and none at all gives
        // null.
        Element device = "DeviceInfo".equals(root.getTagName()) ? root : first(root, "DeviceInfo");
        if (device == null) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.dpId = attribute(device, "dpId");
        info.rdsId = attribute(device, "rdsId");
        info.rdsVer = attribute(device, "rdsVer");
        info.dc = attribute(device, "dc");
        info.mi = attribute(device, "mi");
        info.mc = attribute(device, "mc");
        info.pidDataType = attribute(device, "pidDataType");
        return info;
    }

    public CaptureResponse splitCaptureResponse(String xml) {
        Element root = parse(xml);
        if (root == null) {
            return null;
        }
        CaptureResponse response = new CaptureResponse();
        Element resp = first(root, "Resp");
        // With no Resp element every Resp field becomes "", so these fields are never null after
        // this block.
        response.errCode = resp == null ? "" : resp.getAttribute("errCode");
        response.errInfo = resp == null ? "" : resp.getAttribute("errInfo");
        response.fCount = resp == null ? "" : resp.getAttribute("fCount");
        response.fType = resp == null ? "" : resp.getAttribute("fType");
        response.iCount = resp == null ? "" : resp.getAttribute("iCount");
        response.iType = resp == null ? "" : resp.getAttribute("iType");
        response.pCount = resp == null ? "" : resp.getAttribute("pCount");
        response.pType = resp == null ? "" : resp.getAttribute("pType");
        response.nmPoints = resp == null ? "" : resp.getAttribute("nmPoints");
        response.qScore = resp == null ? "" : resp.getAttribute("qScore");

        // DeviceInfo, Skey, Hmac and Data are each optional; when one is absent, its fields keep
        // their initial values.
        Element device = first(root, "DeviceInfo");
        if (device != null) {
            response.dpId = attribute(device, "dpId");
            response.rdsId = attribute(device, "rdsId");
            response.rdsVer = attribute(device, "rdsVer");
            response.dc = attribute(device, "dc");
            response.mi = attribute(device, "mi");
            response.mc = attribute(device, "mc");
            // The device's serial number is one of its additional_info params.
            NodeList params = device.getElementsByTagName("Param");
            // Every Param is checked, so if several are named srno, the last one wins.
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                if (param.getAttribute("name").equals("srno")) {
                    response.srno = param.getAttribute("value");
                }
            }
        }

        Element skey = first(root, "Skey");
        if (skey != null) {
            response.ci = skey.getAttribute("ci");
            response.sessionKey = skey.getTextContent();
        }
        Element hmac = first(root, "Hmac");
        if (hmac != null) {
            response.hmac = hmac.getTextContent();
        }
        Element data = first(root, "Data");
        if (data != null) {
            response.piddata = data.getTextContent();
            response.pidDatatype = data.getAttribute("type");
        }
        return response;
    }

    private Element parse(String xml) {
        try {
            // Trimming matters because the parser rejects whitespace before an XML declaration.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
            return document.getDocumentElement();
        } catch (Exception e) {
            // Any failure, including a null xml whose trim throws, is printed and becomes null,
            // which each public method passes on.
            e.printStackTrace();
            return null;
        }
    }

    private Element first(Element root, String tag) {
        // The search covers all descendants in document order, so the match may sit at any depth.
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private String attribute(Element element, String name) {
        // Unlike the raw getAttribute calls, this keeps a missing attribute (null) apart from an
        // empty one ("").
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
