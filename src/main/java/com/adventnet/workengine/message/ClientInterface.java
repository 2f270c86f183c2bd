package com.adventnet.workengine.message;

import java.util.Date;

/**
 * What the engine asks of the client (the application) it runs for. The caller hands in its
 * implementation.
 */
public interface ClientInterface {

    String sha(String value);

    String getDateStringWithAppDateFormat(Date date, boolean dateOnly);

    boolean isNestedMapEnabled();

    long getAdminZUID();

    String getZohoPropsValue(String key);

    boolean isNewLiveEnabled(String zuid);
}
