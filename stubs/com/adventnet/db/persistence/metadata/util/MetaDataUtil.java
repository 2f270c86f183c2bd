package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the database framework's MetaDataUtil, answered from the JDBC metadata. Table
 * names are given in any case; the answers name tables and columns as the database does (as the
 * schema wrote them, with the default URL).
 */
public class MetaDataUtil {

    /** The foreign keys of slaveTable that refer to masterTable. */
    public static List getForeignKeys(String slaveTable, String masterTable) throws MetaDataException {
        List<ForeignKeyDefinition> keys = new ArrayList<ForeignKeyDefinition>();
        for (ForeignKeyDefinition key : getForeignKeys(slaveTable)) {
            if (key.getMasterTableName().equalsIgnoreCase(masterTable)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** All the foreign keys of slaveTable. */
    public static List<ForeignKeyDefinition> getForeignKeys(String slaveTable) throws MetaDataException {
        return read(slaveTable, true);
    }

    /** The foreign keys of every table that refers to masterTable. */
    public static List<ForeignKeyDefinition> getReferringForeignKeyDefinitions(String masterTable) throws MetaDataException {
        return read(masterTable, false);
    }

    private static List<ForeignKeyDefinition> read(String table, boolean imported) throws MetaDataException {
        Map<String, ForeignKeyDefinition> keys = new LinkedHashMap<String, ForeignKeyDefinition>();
        try (Connection connection = RelationalAPI.getInstance().getConnection()) {
            DatabaseMetaData meta = connection.getMetaData();
            try (ResultSet rs = imported ? meta.getImportedKeys(null, null, table) : meta.getExportedKeys(null, null, table)) {
                while (rs.next()) {
                    String slave = rs.getString("FKTABLE_NAME");
                    String name = slave + "." + rs.getString("FK_NAME");
                    if (!keys.containsKey(name)) {
                        keys.put(name, new ForeignKeyDefinition(slave, rs.getString("PKTABLE_NAME")));
                    }
                    keys.get(name).getFkColumns().add(rs.getString("FKCOLUMN_NAME"));
                }
            }
        } catch (SQLException e) {
            throw new MetaDataException("Cannot read the foreign keys of " + table, e);
        }
        return new ArrayList<ForeignKeyDefinition>(keys.values());
    }
}
