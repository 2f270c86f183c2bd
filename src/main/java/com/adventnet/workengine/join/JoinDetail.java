package com.adventnet.workengine.join;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The tables that the criteria formed while this detail is on top of the stack reach.
 */
public class JoinDetail {

    private final Set<String> tableNames = new LinkedHashSet<String>();

    public void addTable(String tableName) {
        tableNames.add(tableName);
    }

    public Set<String> getTableNames() {
        return tableNames;
    }
}
