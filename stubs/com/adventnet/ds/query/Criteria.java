package com.adventnet.ds.query;

import com.adventnet.persistence.Row;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the query framework's Criteria: a column compared with a value, or two criteria
 * joined by AND. It becomes SQL with parameters for a query, and it filters rows in memory.
 * A LIKE pattern takes '*' for any text; a criteria that is not case sensitive compares text
 * ignoring case. Two criteria are equal when their content is.
 */
public class Criteria implements Serializable {

    public static final int EQUAL = 0;
    public static final int NOT_EQUAL = 1;
    public static final int LIKE = 2;
    public static final int NOT_LIKE = 3;
    public static final int GREATER_EQUAL = 4;
    public static final int GREATER_THAN = 5;
    public static final int LESS_EQUAL = 6;
    public static final int LESS_THAN = 7;

    private static final String[] OPERATORS = {"=", "<>", "LIKE", "NOT LIKE", ">=", ">", "<=", "<"};

    private final Column column;
    private final Object value;
    private final int comparator;
    private final Criteria left;
    private final Criteria right;
    private final boolean caseSensitive;

    public Criteria(Column column, Object value, int comparator) {
        this(column, value, comparator, true);
    }

    public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
        this.left = null;
        this.right = null;
        this.caseSensitive = caseSensitive;
    }

    private Criteria(Criteria left, Criteria right) {
        this.column = null;
        this.value = null;
        this.comparator = -1;
        this.left = left;
        this.right = right;
        this.caseSensitive = true;
    }

    public Criteria and(Column column, Object value, int comparator) {
        return and(new Criteria(column, value, comparator));
    }

    /** A new criteria that holds when both this and other hold. */
    public Criteria and(Criteria other) {
        return new Criteria(this, other);
    }

    public Column getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }

    public int getComparator() {
        return comparator;
    }

    /** Appends this criteria as SQL to sql, and its values to params in order. */
    public void appendSql(StringBuilder sql, List<Object> params) {
        if (left != null) {
            sql.append('(');
            left.appendSql(sql, params);
            sql.append(") AND (");
            right.appendSql(sql, params);
            sql.append(')');
            return;
        }
        String param = caseSensitive ? "?" : "UPPER(?)";
        sql.append(caseSensitive ? column.toSql() : "UPPER(" + column.toSql() + ")");
        if (value == null && comparator <= NOT_EQUAL) {
            sql.append(comparator == EQUAL ? " IS NULL" : " IS NOT NULL");
        } else if (comparator == LIKE || comparator == NOT_LIKE) {
            sql.append(' ').append(OPERATORS[comparator]).append(' ').append(param).append(" ESCAPE '\\'");
            params.add(String.valueOf(value).replaceAll("([\\\\%_])", "\\\\$1").replace('*', '%'));
        } else {
            sql.append(' ').append(OPERATORS[comparator]).append(' ').append(param);
            params.add(value);
        }
    }

    /** Whether the row meets this criteria; a column is read from the row by its name. */
    public boolean matches(Row row) {
        if (left != null) {
            return left.matches(row) && right.matches(row);
        }
        Object actual = row.get(column.getColumnName());
        Object expected = value;
        if (!caseSensitive && actual != null && expected != null) {
            actual = actual.toString().toUpperCase();
            expected = expected.toString().toUpperCase();
        }
        switch (comparator) {
            case EQUAL:
            case NOT_EQUAL:
                boolean found = actual == null || expected == null ? actual == expected : compare(actual, expected) == 0;
                return found == (comparator == EQUAL);
            case LIKE:
            case NOT_LIKE:
                return actual != null && expected != null && (comparator == LIKE) == Pattern.compile(Arrays.stream(
                        String.valueOf(expected).split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*")),
                        Pattern.DOTALL).matcher(actual.toString()).matches();
            default:
                if (actual == null || expected == null) {
                    return false;
                }
                int c = compare(actual, expected);
                return comparator == GREATER_EQUAL ? c >= 0 : comparator == GREATER_THAN ? c > 0
                        : comparator == LESS_EQUAL ? c <= 0 : c < 0;
        }
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Criteria)) {
            return false;
        }
        Criteria c = (Criteria) o;
        return comparator == c.comparator && caseSensitive == c.caseSensitive && Objects.equals(column, c.column) && Objects.deepEquals(value, c.value)
                && Objects.equals(left, c.left) && Objects.equals(right, c.right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(column, comparator, caseSensitive, Arrays.deepHashCode(new Object[] {value}), left, right);
    }

    @Override
    public String toString() {
        if (left != null) {
            return "(" + left + ") AND (" + right + ")";
        }
        Object shown = value instanceof Object[] ? Arrays.asList((Object[]) value) : value;
        return column + " " + OPERATORS[comparator] + " " + shown;
    }
}
