package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the database framework's ForeignKeyDefinition: a foreign key of a slave table
 * to a master table, with the slave's columns in key order.
 */
public class ForeignKeyDefinition {

    private final String slaveTableName;
    private final String masterTableName;
    private final List fkColumns = new ArrayList();

    public ForeignKeyDefinition(String slaveTableName, String masterTableName) {
        this.slaveTableName = slaveTableName;
        this.masterTableName = masterTableName;
    }

    /** The slave table's columns of the key, as the database names them. */
    public List getFkColumns() {
        return fkColumns;
    }

    public String getSlaveTableName() {
        return slaveTableName;
    }

    public String getMasterTableName() {
        return masterTableName;
    }
}
