package host;

import com.adventnet.persistence.DataObject;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host application's services (the web application that embeds the engine).
 * Answers from its settings file host/host.properties, keeps an in-memory cache pool and
 * records the predict events raised.
 */
public class HostClientServiceFactory extends ClientServiceFactory {

    static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = HostClientServiceFactory.class.getResourceAsStream("/host/host.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<String, Map<String, Object>> cachePools = new HashMap<String, Map<String, Object>>();
    private final List<Object[]> predictEvents = Collections.synchronizedList(new ArrayList<Object[]>());

    public String getZCPropValue(String key) {
        return SETTINGS.getProperty(key);
    }

    /**
     * The form component id set for the updated table's column, as "formcomponentid.TABLE.COLUMN".
     */
    public Long getFormComponentID(String nViewName, String updTableName, String columnName, DataObject pathObject) {
        return Long.valueOf(SETTINGS.getProperty("formcomponentid." + updTableName + "." + columnName));
    }

    public void disablePageCache() {
        // the host has no page cache here
    }

    public void raisePredictEvent(String eventName, Map commentMap) {
        predictEvents.add(new Object[] {eventName, commentMap});
    }

    /** The events raised so far, each as { name, comment map }. */
    public List<Object[]> getPredictEvents() {
        return predictEvents;
    }

    public String getZohoSpaceId() {
        return SETTINGS.getProperty("spaceid");
    }

    /** The operator's name from the "operator.N" setting, else its number. */
    public String getOperaterString(int operator) {
        return SETTINGS.getProperty("operator." + operator, String.valueOf(operator));
    }

    public synchronized Object getFromCache(String pool, String key) {
        Map<String, Object> entries = cachePools.get(pool);
        return entries == null ? null : entries.get(key);
    }

    public synchronized void putToCache(String pool, String key, Object value) {
        cachePools.computeIfAbsent(pool, p -> new HashMap<String, Object>()).put(key, value);
    }

    public String getExceptionMailFromAddress() {
        return SETTINGS.getProperty("mail.exception.from");
    }

    public String getSendMailServerAddr() {
        return SETTINGS.getProperty("mail.server");
    }

    public String getExceptionMailID() {
        return SETTINGS.getProperty("mail.exception.to");
    }

    public String getMailServerDomain() {
        return SETTINGS.getProperty("mail.domain");
    }
}
