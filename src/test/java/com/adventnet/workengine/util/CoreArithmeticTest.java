/*
 * Checks WorkEngineUtil's comparisons, numeric operators, unary functions and list aggregates on
 * fixed operands, each operation picked by its numeric code. Results are compared by value and
 * type, so a Long result is told apart from a BigDecimal or an Integer. Failures are checked
 * through the ErrorCode that code or systemCode give for a call. Operator codes that a method does
 * not handle are expected to give WRONG, while evaluation faults give their own codes.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/**
 * Comparisons, arithmetic and aggregates of WorkEngineUtil.
 */
public class CoreArithmeticTest extends CoreSupport {

    /**
     * Expected for any operator code that a method does not handle; 99 plays that part for several
     * methods below.
     */
    private static final ErrorCode WRONG = ErrorCode.SOMETHING_WENT_WRONG;

    @Test
    public void comparesNumbersStringsAndDates() throws Exception {
        // Operands of different kinds are compared: the int 2 against BigDecimal 2.5 under 11, and
        // BigDecimal 2.0 against the text "2.00" under 15.
        assertTrue(evaluateBooleanExpression((Object) 2, 11, new BigDecimal("2.5"), N, N));
        assertTrue(evaluateBooleanExpression((Object) new BigDecimal("2.0"), 15, "2.00", N, N));
        assertFalse(evaluateBooleanExpression((Object) 3L, 13, 2, N, N));
        // A null left operand gives a result instead of failing; under 30, null against null
        // holds.
        assertTrue(evaluateBooleanExpression((Object) null, 16, 1, N, N));
        assertTrue(evaluateBooleanExpression((Object) null, 30, (Object) null, N, N));
        // Under 31, "WORLD" is found in "Hello World" despite the case difference; under 62, the
        // right side is a pattern in which \d matches the digit in "a1c".
        assertTrue(evaluateBooleanExpression("Hello World", 31, "WORLD", N, N));
        assertTrue(evaluateBooleanExpression("Hello", 21, "He", N, N));
        assertTrue(evaluateBooleanExpression("Hello", 19, "x", N, N));
        assertTrue(evaluateBooleanExpression("a1c", 62, "a\\dc", N, N));
        // A null on either side of a string comparison gives false under 15 and 17 rather than an
        // error.
        assertFalse(evaluateBooleanExpression(null, 15, "x", N, N));
        assertFalse(evaluateBooleanExpression("abc", 17, (String) null, N, N));
        assertTrue(evaluateBooleanExpression(at(2024, 1, 1, 0, 0, 0), 11, at(2024, 1, 2, 0, 0, 0), N, N));
        assertTrue(evaluateBooleanExpression(at(2024, 1, 1, 0, 0, 0), 16, (java.util.Date) null, N, N));
        // The Timestamp and the java.sql.Date share the same milliseconds, so they hold as equal
        // under 15 although their classes differ.
        long midnight = at(2024, 1, 1, 0, 0, 0).getTime();
        assertTrue(evaluateBooleanExpression(new Timestamp(midnight), 15, new java.sql.Date(midnight), N, N));
        // evaluateNullBooleanExpression looks at one value only: null holds under 15, and a
        // non-null value holds under 16.
        assertTrue(evaluateNullBooleanExpression(null, 15));
        assertTrue(evaluateNullBooleanExpression("x", 16));
        assertFalse(evaluateNullBooleanExpression(null, 16));
    }

    @Test
    public void nullOperandRaisesTheLastRecordedError() throws Exception {
        // On a null operand, the methods raise the code of the last recorded error, ERR_XML_XPATH,
        // not the first one; with N in place of the list, isValidOperand accepts null.
        List errors = Arrays.asList(new EvalError(ErrorCode.ERROR), new EvalError(ErrorCode.ERR_XML_XPATH));
        assertTrue(isValidOperand(null, N, 1));
        assertEquals(ErrorCode.ERR_XML_XPATH, code(() -> isValidOperand(null, errors, 1)));
        assertEquals(ErrorCode.ERR_XML_XPATH, code(() -> evaluateNumericExpression(null, 1, 2L, errors, N, true)));
        assertEquals(ErrorCode.ERR_XML_XPATH, code(() -> evaluateBooleanExpression("a", 21, null, N, errors)));
        assertEquals(ErrorCode.ERR_XML_XPATH, code(() -> evaluateNumericExpressionFromString(null, 43, "a", errors, N)));
    }

    @Test
    public void evaluatesNumbers() throws Exception {
        // With the flag true, integral operands give Long results: 7 and 5 under 1 give 12, and 7
        // and 2 under 4 give 3 with the fraction dropped.
        assertEquals(12L, evaluateNumericExpression(7, 1, 5L, N, N, true));
        assertEquals(3L, evaluateNumericExpression(7L, 4, 2L, N, N, true));
        assertEquals(1024L, evaluateNumericExpression(2L, 201, 10L, N, N, true));
        // Under 202, 3 with 7 gives 7, and 3 with 10000000 gives 10000000; under 203, -10000000
        // with 3 stays -10000000.
        assertEquals(7L, evaluateNumericExpression(3L, 202, 7L, N, N, true));
        assertEquals(10000000L, evaluateNumericExpression(3L, 202, 10000000L, N, N, true));
        assertEquals(-10000000L, evaluateNumericExpression(-10000000L, 203, 3L, N, N, true));
        // A null left side under 52 gives the right side negated: null and 4 give -4.
        assertEquals(-4L, evaluateNumericExpression(null, 52, 4L, N, N, true));
        // With the flag false, the same 7 and 2 give BigDecimal 3.5, and 10 and 3 give a quotient
        // with 16 fraction digits.
        assertEquals(new BigDecimal("3.5"), evaluateNumericExpression(7L, 4, 2L, N, N, false));
        assertEquals(new BigDecimal("3.3333333333333333"), evaluateNumericExpression(10, 4, 3, N, N, false));
        // A double operand joins a BigDecimal as its decimal text, so 0.1 and 0.2 under 1 give
        // exactly 0.3.
        assertEquals(new BigDecimal("0.3"), evaluateNumericExpression(new BigDecimal("0.1"), 1, 0.2, N, N, true));
        assertEquals(new BigDecimal("1.5"), evaluateNumericExpression(new BigDecimal("7.5"), 5, 2, N, N, true));
        // Under 200, 2.345 cut to 2 places gives 2.35; under 203, a null right side returns the
        // left 1.5 unchanged.
        assertEquals(new BigDecimal("2.35"), evaluateNumericExpression(new BigDecimal("2.345"), 200, 2, N, N, true));
        assertEquals(new BigDecimal("1.5"), evaluateNumericExpression(new BigDecimal("1.5"), 203, null, N, N, true));
    }

    @Test
    public void divisionByZeroAndUnknownOperators() throws Exception {
        ErrorCode div = ErrorCode.DIV_BY_ZERO_ERROR;
        // A zero divisor under 4 or 5 raises DIV_BY_ZERO_ERROR for both Long and double left
        // operands.
        assertEquals(div, code(() -> evaluateNumericExpression(7L, 5, 0L, N, N, true)));
        assertEquals(div, code(() -> evaluateNumericExpression(7L, 4, 0L, N, N, true)));
        assertEquals(div, code(() -> evaluateNumericExpression(7.0, 4, 0, N, N, true)));
        assertEquals(div, code(() -> evaluateNumericExpression(7.0, 5, 0, N, N, true)));
        assertEquals(WRONG, systemCode(() -> evaluateNumericExpression(7L, 99, 1L, N, N, true)));
        assertEquals(WRONG, systemCode(() -> evaluateNumericExpression(7.0, 99, 1, N, N, true)));
        assertEquals(WRONG, systemCode(() -> evaluateBooleanExpression((Object) 1, 99, 1, N, N)));
        assertEquals(WRONG, systemCode(() -> evaluateBooleanExpression("a", 99, "a", N, N)));
        assertEquals(WRONG, systemCode(() -> evaluateBooleanExpression(at(2024, 1, 1, 0, 0, 0), 99, at(2024, 1, 1, 0, 0, 0), N, N)));
        // Each of these codes falls outside what its method handles: 11 for the null test, 207 for
        // the unary functions, 59 for decimal aggregates and 55 for time aggregates, although 59
        // and 55 work for integral aggregates.
        assertEquals(WRONG, systemCode(() -> evaluateNullBooleanExpression(null, 11)));
        assertEquals(WRONG, systemCode(() -> evaluateUnaryNumericBuiltInFunction(2L, 207)));
        assertEquals(WRONG, systemCode(() -> evaluateIntegralAggOperator(99, N)));
        assertEquals(WRONG, systemCode(() -> evaluateDecimalAggOperator(59, N)));
        assertEquals(WRONG, systemCode(() -> evaluateTimeAggregateOperator(55, N, true)));
    }

    @Test
    public void unaryFunctionsAndNumberHelpers() throws Throwable {
        // 204 turns -5 into 5, and 206 turns 4.0 into 2.0; 213 and 214 give Integers 3 and 2 from
        // BigDecimals 2.3 and 2.7, while 213 keeps a Long as a Long.
        assertEquals(5L, evaluateUnaryNumericBuiltInFunction(-5L, 204));
        assertEquals(2.0, evaluateUnaryNumericBuiltInFunction(4.0, 206));
        assertEquals(2L, evaluateUnaryNumericBuiltInFunction(2L, 213));
        assertEquals(3, evaluateUnaryNumericBuiltInFunction(new BigDecimal("2.3"), 213));
        assertEquals(2, evaluateUnaryNumericBuiltInFunction(new BigDecimal("2.7"), 214));
        // A non-number operand fails with UNABLE_TO_PERM_UNARY_OPERATION.
        assertEquals(ErrorCode.UNABLE_TO_PERM_UNARY_OPERATION, code(() -> evaluateUnaryNumericBuiltInFunction("x", 204)));
        assertTrue(isNumericUnaryBuiltInFunction(212));
        assertFalse(isNumericUnaryBuiltInFunction(207));
        assertTrue(isUnaryOperator(126));
        assertFalse(isUnaryOperator(1));
        // Text is parsed as well as numbers widened, and null passes through; formatNumber pads 7
        // to "007" and rejects a pattern with two decimal points.
        assertEquals(Long.valueOf(7), getLongValueFromObject(7));
        assertEquals(Long.valueOf(42), getLongValueFromObject("42"));
        assertNull(getLongValueFromObject(null));
        assertEquals("007", formatNumber(new BigDecimal("7"), "000"));
        assertThrows(IllegalArgumentException.class, () -> formatNumber(BigDecimal.ONE, "#.#.#"));
    }

    @Test
    public void aggregates() throws Exception {
        List<Long> l = Arrays.asList(3L, 5L, 5L, 9L);
        // expect and ops run in parallel over 3, 5, 5, 9: 55 gives 22 (3+5+5+9), 61 gives 17
        // (3+5+9, the repeated 5 counted once), and 59 gives 4.
        long[] expect = {22, 17, 5, 9, 3, 3, 4};
        int[] ops = {55, 61, 56, 57, 58, 60, 59};
        for (int i = 0; i < ops.length; i++) {
            assertEquals(Long.valueOf(expect[i]), evaluateIntegralAggOperator(ops[i], l));
        }
        // On N, 55 gives 0 but 56 gives null.
        assertEquals(Long.valueOf(0), evaluateIntegralAggOperator(55, N));
        assertNull(evaluateIntegralAggOperator(56, N));
        // 61 counts 1.5 and 1.50 once, so it gives 3.5 (1.5+2), while 55 keeps scale 2 in 5.00.
        List<BigDecimal> d = Arrays.asList(new BigDecimal("1.5"), new BigDecimal("1.50"), new BigDecimal("2"));
        String[] dexpect = {"5.00", "3.5", "1.6666666666666667", "2", "1.5"};
        for (int i = 0; i < dexpect.length; i++) {
            assertEquals(dexpect[i], evaluateDecimalAggOperator(ops[i], d).toString());
        }
        assertNull(evaluateDecimalAggOperator(57, N));
        // Time aggregates take epoch milliseconds: with the flag true, 57 gives a Timestamp of
        // 3000; with the flag false, 58 gives 1000 with its time removed.
        List<Long> t = Arrays.asList(3000L, 1000L);
        assertEquals(new Timestamp(3000L), evaluateTimeAggregateOperator(57, t, true));
        assertEquals(removeTimeComponent(1000L), evaluateTimeAggregateOperator(58, t, false));
    }
}
