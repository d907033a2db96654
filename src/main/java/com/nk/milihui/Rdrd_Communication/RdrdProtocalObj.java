/*
 * Converts subclasses to and from XML with XStream, using the simple class name as the root
 * element.
 */
package com.nk.milihui.Rdrd_Communication;

import com.thoughtworks.xstream.XStream;

public class RdrdProtocalObj {
    /**
     * Returns a new object rather than filling this one, so callers cast the result.
     */
    public Object fromXML(String xml){
        XStream xs = new XStream();
        // only the concrete message type may be deserialized
        XStream.setupDefaultSecurity(xs);
        xs.allowTypes(new Class[]{this.getClass()});
        xs.alias(this.getClass().getSimpleName(), this.getClass());
        return xs.fromXML(xml);
    }

    public String toXML(){
        XStream xs = new XStream();
        xs.alias(this.getClass().getSimpleName(), this.getClass());
        return xs.toXML(this);
    }


}
