/*
 * Makes one call each to WorkEngineUtil's numeric, string, date, map-to-text and verified-address
 * helpers with a HostClientInterface, and prints each result. The client is passed wherever a
 * helper needs host settings: to format the date and to supply the nested-map flag. Before the
 * last call, the method writes a Verified_Email_Address row through the persistence layer.
 */
package com.adventnet.workengine.example;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.util.PersistenceUtil;
import com.adventnet.workengine.util.WorkEngineUtil;
import host.HostClientInterface;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.json.JSONArray;

/**
 * Calls a handful of WorkEngineUtil's jobs as a host would, through the stand-ins, and prints
 * each result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        HostClientInterface client = new HostClientInterface();

        System.out.println("7 + 5 = " + WorkEngineUtil.evaluateNumericExpression(7L, 1, 5L, new ArrayList(), new ArrayList(), true));
        System.out.println("\"work\" + \"engine\" = " + WorkEngineUtil.evaluateStringExpression("work", 31, "engine", new ArrayList(), new ArrayList(), null));

        Timestamp start = Timestamp.valueOf("2026-01-30 10:00:00");
        System.out.println("30 Jan 2026 plus 5 days = " + WorkEngineUtil.getDateString(WorkEngineUtil.evaluateDateExpression(start, 1, 7, 5, new ArrayList(), new ArrayList()), client));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", "Workflow");
        // A mutable ArrayList copy rather than the fixed-size Arrays.asList view.
        map.put("steps", new ArrayList<Object>(Arrays.asList(1L, 2L, 3L)));
        System.out.println("map as text = " + WorkEngineUtil.mapToString(map, client.isNestedMapEnabled()));

        DataObject addresses = PersistenceUtil.getPersistence().constructDataObject();
        Row address = new Row("Verified_Email_Address");
        address.set("EMAIL_ADDRESS", "owner@example.com");
        address.set("STATUS", 1);
        addresses.addRow(address);
        // Stored before the lookup below runs, so any store read made by that call already
        // includes this row.
        PersistenceUtil.getPersistence().update(addresses);
        System.out.println("verified addresses = " + WorkEngineUtil.getVerifiedEmailAdresses(new JSONArray()));
    }
}
