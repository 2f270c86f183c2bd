package com.adventnet.workengine.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.PersistenceImpl;
import com.adventnet.persistence.Row;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Hashtable;
import java.util.List;

/**
 * Access to the store, the system variables and the views. A view is named in the table
 * View_Tables with its dominant table; its rows are that table's rows that meet the
 * criteria, sorted and cut to the range when given.
 */
public class PersistenceUtil {

    private static final Persistence PERSISTENCE = new PersistenceImpl();

    public static Persistence getPersistence() {
        return PERSISTENCE;
    }

    /**
     * The variables of the named set. "SYSTEM_CONSTANTS" holds CURRENT_TIME (a Timestamp),
     * CURRENT_DATE (today, a java.sql.Date), CURRENT_MONTH (1 to 12), CURRENT_YEAR and SYSTEM_NAME
     * (this machine's host name); any other set is empty.
     */
    public static Hashtable getSystemVariables(String name) throws DataAccessException {
        Hashtable variables = new Hashtable();
        if ("SYSTEM_CONSTANTS".equals(name)) {
            LocalDate today = LocalDate.now();
            variables.put("CURRENT_TIME", new Timestamp(System.currentTimeMillis()));
            variables.put("CURRENT_DATE", java.sql.Date.valueOf(today));
            variables.put("CURRENT_MONTH", today.getMonthValue());
            variables.put("CURRENT_YEAR", today.getYear());
            try {
                variables.put("SYSTEM_NAME", InetAddress.getLocalHost().getHostName());
            } catch (UnknownHostException e) {
                throw new DataAccessException("Cannot read this machine's name", e);
            }
        }
        return variables;
    }

    /** Whether the system property "workengine.memcache" is "true", read on each call. */
    public static boolean isMemCacheEnabled() {
        return "true".equals(System.getProperty("workengine.memcache"));
    }

    /** The view's rows that meet criteria (all of them when it is null). */
    public static DataObject getCachedView(String viewName, Criteria criteria, Object a, Object b, Object c, boolean d, int level) throws DataAccessException {
        return getForViewRange(viewName, criteria, null, true, null, null, false, true, level);
    }

    /** The view's rows that meet criteria, sorted by sortColumns and cut to range when given. */
    public static DataObject getForViewRange(String viewName, Criteria criteria, List sortColumns, boolean a, Range range, Object b, boolean hasOneToMany, boolean c, int level) throws DataAccessException {
        SelectQuery query = new SelectQueryImpl(new Table(getDominantTableofView(viewName)));
        query.setCriteria(criteria);
        if (sortColumns != null) {
            for (Object sortColumn : sortColumns) {
                query.addSortColumn((SortColumn) sortColumn);
            }
        }
        query.setRange(range);
        return getPersistence().get(query);
    }

    /** The view's dominant table, or null for a view not named in View_Tables. */
    public static String getDominantTableofView(String viewName) throws DataAccessException {
        Row view = getPersistence().get("View_Tables",
                new Criteria(new Column("View_Tables", "VIEW_NAME"), viewName, Criteria.EQUAL)).getRow("View_Tables");
        return view == null ? null : (String) view.get("TABLE_NAME");
    }
}
