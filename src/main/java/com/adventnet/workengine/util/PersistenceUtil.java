package com.adventnet.workengine.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Range;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import java.util.Hashtable;
import java.util.List;

/**
 * Access to the store, the system variables and the views.
 */
public class PersistenceUtil {

    public static Persistence getPersistence() {
        throw new UnsupportedOperationException();
    }

    public static Hashtable getSystemVariables(String name) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public static boolean isMemCacheEnabled() {
        throw new UnsupportedOperationException();
    }

    public static DataObject getCachedView(String viewName, Criteria criteria, Object a, Object b, Object c, boolean d, int level) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public static DataObject getForViewRange(String viewName, Criteria criteria, List sortColumns, boolean a, Range range, Object b, boolean hasOneToMany, boolean c, int level) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public static String getDominantTableofView(String viewName) throws DataAccessException {
        throw new UnsupportedOperationException();
    }
}
