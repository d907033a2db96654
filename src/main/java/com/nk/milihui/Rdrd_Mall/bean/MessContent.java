/*
 * Holds a result made of an id, a success flag, logistic and shipper codes, a state string and a
 * list of TracesBean entries. Each entry pairs an accept time with an accept station, both as
 * text.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.List;

public class MessContent {

    private String EBusinessID;
    /**
     * Fields keep capitalized names while the accessors follow bean naming, so isSuccess and
     * setSuccess work on Success. The primitive boolean reads false until set.
     */
    private boolean Success;
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    /**
     * The list is stored and returned by reference, so callers share it. It is null, not empty,
     * until setTraces is called.
     */
    private List<TracesBean> Traces;

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String LogisticCode) {
        this.LogisticCode = LogisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String ShipperCode) {
        this.ShipperCode = ShipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> Traces) {
        this.Traces = Traces;
    }

    public static class TracesBean {
        /**
         * The time is kept as text, so no date parsing happens here.
         */
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }
    }
}
