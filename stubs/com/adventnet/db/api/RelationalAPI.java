package com.adventnet.db.api;

import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the database framework's RelationalAPI: JDBC connections to the store and
 * queries run on them. The JDBC URL is the system property "workengine.jdbc.url"; by default
 * it is an in-memory H2 database, created from the classpath file schema.sql when first opened.
 * Its unquoted names keep the case they are written in and match in any case.
 */
public class RelationalAPI {

    public static final String DEFAULT_URL =
            "jdbc:h2:mem:workengine;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

    private static final RelationalAPI INSTANCE = new RelationalAPI();

    private boolean created;

    public static RelationalAPI getInstance() {
        return INSTANCE;
    }

    /** A new connection to the store; the caller closes it. */
    public Connection getConnection() throws SQLException {
        String url = System.getProperty("workengine.jdbc.url", DEFAULT_URL);
        Connection connection = DriverManager.getConnection(url);
        if (url.equals(DEFAULT_URL)) {
            synchronized (this) {
                if (!created) {
                    try (Statement statement = connection.createStatement()) {
                        statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
                    } catch (SQLException e) {
                        connection.close();
                        throw e;
                    }
                    created = true;
                }
            }
        }
        return connection;
    }

    public DataSet executeQuery(SelectQuery query, Connection connection) throws SQLException {
        List<Object> params = new ArrayList<Object>();
        return new DataSet(prepare(connection, query.toSql(params), params).executeQuery());
    }

    /** A statement of sql with params set in order. */
    public PreparedStatement prepare(Connection connection, String sql, List<Object> params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            statement.setObject(i + 1, params.get(i));
        }
        return statement;
    }
}
