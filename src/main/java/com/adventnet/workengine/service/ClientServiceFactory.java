/*
 * Declares what the engine needs from its host, from properties and cache access to mail settings
 * and form lookups, and finds the host's implementation by name through ServiceUtil. A host
 * subclasses it and registers the instance; engine code calls getInstance and then the abstract
 * methods.
 */
package com.adventnet.workengine.service;

import com.adventnet.mfw.service.ServiceUtil;
import com.adventnet.persistence.DataObject;
import java.util.Map;

/**
 * The host's services; getInstance returns the registered host implementation.
 */
public abstract class ClientServiceFactory {

    /**
     * The host's implementation, registered with ServiceUtil as "ClientServiceFactory".
     */
    public static ClientServiceFactory getInstance() {
        try {
            return (ClientServiceFactory) ServiceUtil.lookup("ClientServiceFactory");
        } catch (Exception e) {
            // Any lookup failure, whether no registration or an object of another type, surfaces
            // as an unchecked IllegalStateException carrying the original cause.
            throw new IllegalStateException("No ClientServiceFactory is registered", e);
        }
    }

    public abstract String getZCPropValue(String key);

    public abstract Long getFormComponentID(String nViewName, String updTableName, String columnName, DataObject pathObject) throws Exception;

    public abstract void disablePageCache();

    public abstract void raisePredictEvent(String eventName, Map commentMap);

    public abstract String getZohoSpaceId();

    public abstract String getOperaterString(int operator);

    public abstract Object getFromCache(String pool, String key) throws Exception;

    public abstract void putToCache(String pool, String key, Object value) throws Exception;

    public abstract String getExceptionMailFromAddress();

    public abstract String getSendMailServerAddr();

    public abstract String getExceptionMailID();

    public abstract String getMailServerDomain();
}
