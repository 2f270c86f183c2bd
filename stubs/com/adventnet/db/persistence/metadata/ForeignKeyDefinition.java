package com.adventnet.db.persistence.metadata;

import java.util.List;

/**
 * Stand-in for the database framework's ForeignKeyDefinition.
 */
public class ForeignKeyDefinition {

    public List getFkColumns() { throw new UnsupportedOperationException(); }

    public String getSlaveTableName() { throw new UnsupportedOperationException(); }
}
