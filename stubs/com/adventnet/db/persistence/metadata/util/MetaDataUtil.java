package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import java.util.List;

/**
 * Stand-in for the database framework's MetaDataUtil, answered from the JDBC metadata.
 */
public class MetaDataUtil {

    public static List getForeignKeys(String slaveTable, String masterTable) throws MetaDataException { throw new UnsupportedOperationException(); }

    public static List<ForeignKeyDefinition> getReferringForeignKeyDefinitions(String masterTable) throws MetaDataException { throw new UnsupportedOperationException(); }
}
