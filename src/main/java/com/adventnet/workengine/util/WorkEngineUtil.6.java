package com.adventnet.workengine.util;
import com.adventnet.cache.CacheFactory;
import com.adventnet.cache.exception.CacheException;
import com.adventnet.cache.memcache.MemCacheWrapper;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.service.ServiceUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.service.WorkEngineService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers for work-flow expressions, aggregates, engine lookup and table paths. Operators
 * and time units arrive as int codes, and each method's switch lists the codes it accepts.
 */
public class WorkEngineUtil
    {

        private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());

        /**
         * Stays null until initializeWorkEngineService succeeds, and getWorkEngine reads it
         * without a check.
         */
        private static WorkEngineService weService;

        /**
         * This method evaluates the date expression
         *
         * @param baseDate Base date of this date expression
         * @param operator Operator type for this date expression, may be plus, minus or equals
         * @param timeUnit hour/day/month/week etc
         * @param deltaTime the offset for timeunit (+3:days)
         * @param leftOpndInfo List containing information about left operand
         * @param rightOpndInfo List containing information about right operand
         * @throws WorkFlowExecException if any exception occurs while evaluating the element
         * @throws WorkEngineSystemException
         * @return java.util.Date: Calculated date
         */
        public static Date evaluateDateExpression(Date baseDate, int operator, int timeUnit, int deltaTime, List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException
            {

                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                try
                    {

                        Calendar cal = Calendar.getInstance();
                        //return null if evaluation is not possible (invalid operand present)
                        if (!isValidOperand(baseDate, leftOpndInfo, operator))
                            {
                                return null;
                            }

                        cal.setTimeInMillis(baseDate.getTime());

                        switch (operator)
                            {

                            // Codes 1 (add), 2 (subtract) and 51 (equals) are handled. Every
                            // branch returns or throws, so no case falls into the next.
                            case 1 : // add
                                {
                                    //return null if right operand is invalid
                                    if ((isValidOperand(baseDate, leftOpndInfo, operator)) && (isValidOperand(deltaTime, rightOpndInfo, operator)))
                                        {

                                            switch (timeUnit)
                                                {
                                                case 3: // millisecond
                                                    {
                                                        int millDate = cal.get(Calendar.MILLISECOND);
                                                        millDate = millDate + deltaTime;
                                                        cal.set(Calendar.MILLISECOND, millDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 4: // second
                                                    {
                                                        int secDate = cal.get(Calendar.SECOND);
                                                        secDate += deltaTime;
                                                        cal.set(Calendar.SECOND, secDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }

                                                case 5: // minute
                                                    {
                                                        // Calendar.getInstance() is lenient, so an
                                                        // out-of-range minute rolls into the hour. 50
                                                        // minutes plus 20 sets 70, which becomes 10 minutes
                                                        // past the next hour.
                                                        int minDate = cal.get(Calendar.MINUTE);
                                                        minDate += deltaTime;
                                                        cal.set(Calendar.MINUTE, minDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 6: // hour
                                                    {
                                                        // HOUR is the 12-hour field, and a lenient calendar
                                                        // carries the overflow through AM_PM. 11 AM plus 3
                                                        // gives 2 PM, and 11 PM plus 3 gives 2 AM on the
                                                        // next day.
                                                        int hourDate = cal.get(Calendar.HOUR);
                                                        hourDate += deltaTime;
                                                        cal.set(Calendar.HOUR, hourDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 7: // day
                                                    {
                                                        // DATE is the day of month, and overflow rolls into
                                                        // later months. 30 January plus 5 sets 35, which
                                                        // becomes 4 February.
                                                        int dayDate = cal.get(Calendar.DATE);
                                                        dayDate += deltaTime;
                                                        cal.set(Calendar.DATE, dayDate);
                                                        // Day, week and month steps keep the kind of the
                                                        // base: a Timestamp base keeps its time of day, and
                                                        // a plain Date base goes through
                                                        // removeTimeComponent. Millisecond to hour steps
                                                        // always return a Timestamp.
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 8: // week
                                                    {
                                                        // Setting WEEK_OF_MONTH makes the calendar resolve
                                                        // the date from week and weekday, so the weekday is
                                                        // kept and the date moves seven days per unit,
                                                        // crossing month ends when needed.
                                                        int weekDate = cal.get(Calendar.WEEK_OF_MONTH);
                                                        weekDate += deltaTime;
                                                        cal.set(Calendar.WEEK_OF_MONTH, weekDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 9: // month
                                                    {
                                                        int monthDate = cal.get(Calendar.MONTH);
                                                        monthDate += deltaTime;
                                                        // MONTH is zero-based and the calendar is lenient,
                                                        // so the day of month carries over. 31 January plus
                                                        // one month sets February 31, which resolves to 3
                                                        // March (2 March in a leap year).
                                                        cal.set(Calendar.MONTH, monthDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                default:
                                                    {
                                                        out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                                    }
                                                }
                                        }
                                    else
                                        {
                                            return null;
                                        }
                                }

                            case 2 : // subtract
                                {
                                    //return null if right operand is invalid
                                    if ((isValidOperand(baseDate, leftOpndInfo, operator)) && (isValidOperand(deltaTime, rightOpndInfo, operator)))
                                        {

                                            switch (timeUnit)
                                                {
                                                case 3: // millisecond
                                                    {
                                                        int millDate = cal.get(Calendar.MILLISECOND);
                                                        millDate = millDate - deltaTime;
                                                        cal.set(Calendar.MILLISECOND, millDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 4: // second
                                                    {
                                                        int secDate = cal.get(Calendar.SECOND);
                                                        secDate -= deltaTime;
                                                        cal.set(Calendar.SECOND, secDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 5: // minute
                                                    {
                                                        int minDate = cal.get(Calendar.MINUTE);
                                                        // A negative result rolls back the same way. Minute
                                                        // 10 minus 20 sets -10, which becomes minute 50 of
                                                        // the previous hour.
                                                        minDate -= deltaTime;
                                                        cal.set(Calendar.MINUTE, minDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 6: // hour
                                                    {
                                                        int hourDate = cal.get(Calendar.HOUR);
                                                        hourDate -= deltaTime;
                                                        cal.set(Calendar.HOUR, hourDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 7: // day
                                                    {
                                                        int dayDate = cal.get(Calendar.DATE);
                                                        dayDate -= deltaTime;
                                                        cal.set(Calendar.DATE, dayDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 8: // week
                                                    {
                                                        int weekDate = cal.get(Calendar.WEEK_OF_MONTH);
                                                        weekDate -= deltaTime;
                                                        cal.set(Calendar.WEEK_OF_MONTH, weekDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 9: // month
                                                    {
                                                        int monthDate = cal.get(Calendar.MONTH);
                                                        monthDate -= deltaTime;
                                                        // Subtracting months carries over the same way. 31
                                                        // March minus one month asks for February 31 and
                                                        // lands on 3 March in a non-leap year.
                                                        cal.set(Calendar.MONTH, monthDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                default:
                                                    {
                                                        out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                                    }
                                                }
                                        }
                                    else
                                        {
                                            return null;
                                        }
                                }
                             case 51 : // equals
                                {
                                        //return null if left operand is invalid
                                        if ((isValidOperand(baseDate, leftOpndInfo, operator)))
                                        {
                                            return baseDate;
                                        }
                                        else
                                        {
                                            return null;
                                        }
                                 }  
                            default:
                                {
                                    out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                }
                            }
                    }
                catch (Exception e)
                    {
                         throw ErrorUtil.getWorkFlowExecException(e,  new OperationEvalError(operator, errorCode, params));
                    }
            }
        
        
      /**
         * This method evaluates the numeric expression
         *
         * @param leftVal Left operand, coming from originating column
         * @param operator Operator type for this expression
         * @param rightVal Right operand of this expression
         * @param leftOpndInfo information about left operand
         * @param rightOpndInfo information about right operand
         * @throws WorkFlowExecException
         * @throws WorkEngineSystemException
         * @return Long Result of the numeric expression
         */
        public static Long evaluateNumericExpressionFromString(String leftVal, int operator, String rightVal, List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException
            {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                try
                    {

                        // The buffer is built before the validity check, so a null leftVal throws
                        // here and is wrapped by the catch below instead of giving null.
                        StringBuffer buff = new StringBuffer(leftVal);
                        int startIndex      = -1;
                        int endIndex        = -1;
                        int count           = 0;
                        int localStartIndex = -1;
                        int localEndIndex   = -1;

                        //return null if evaluation is not possible (invalid left or right operand)
                        if ((isValidOperand(leftVal, leftOpndInfo, operator)) && (isValidOperand(rightVal, rightOpndInfo, operator)))
                            {

                                switch (operator)
                                    {
                                    
                                    case 43 : // length
                                        {
                                            // String.length counts UTF-16 code units, so a
                                            // character outside the basic plane counts as 2.
                                            return new Long(leftVal.length());
                                        }
                                    case 44 : // count of occurrences
                                        {
                                            // With an empty right operand, the position case below
                                            // returns "".indexOf semantics, which is 0.
                                            if (!"".equals(rightVal))
                                                {
                                                    // The while condition never ends this loop; it only
                                                    // exits through the return when no match is left.
                                                    do
                                                        {
                                                            // Each match is deleted and the search restarts from
                                                            // the start of the shortened buffer, so matches
                                                            // formed by joining the remains are counted too.
                                                            // "aabb" with "ab" counts 2, because deleting the
                                                            // first match leaves "ab"; "aaa" with "aa" counts 1.
                                                            localStartIndex = buff.indexOf(rightVal);
                                                            if (localStartIndex < 0)
                                                            {
                                                                    return new Long(count);
                                                            }

                                                            localEndIndex = localStartIndex + rightVal.length();

                                                            buff = buff.delete(localStartIndex, localEndIndex);
                                                            count++;
                                                        }

                                                    while (localStartIndex >= 0);

                                                }
                                            //an empty right operand falls through to the position case
                                        }
                                    case 45 : // position
                                        {
                                            // Returns -1 when rightVal does not occur.
                                            startIndex = leftVal.indexOf(rightVal);
                                            return new Long(startIndex);
                                        }
                                    case 46 : // characters left after the first occurrence
                                        {
                                            startIndex = leftVal.indexOf(rightVal);
                                            // When rightVal is absent, startIndex is -1 and the
                                            // result is length(left) - length(right) + 1. "hello"
                                            // with "ll" gives 1, but "hello" with "xy" gives 4
                                            // rather than a not-found marker.
                                            endIndex = startIndex + rightVal.length();
                                            return new Long(leftVal.length() - endIndex);
                                        }
                                    case 47 : // last position
                                        {
                                            startIndex = leftVal.lastIndexOf(rightVal);
                                            return new Long(startIndex);
                                        }
                                    case 48 : // characters left after the last occurrence
                                        {
                                            // The same arithmetic is applied to the last match.
                                            // "hello" with "l" gives 1, and an absent rightVal
                                            // gives length(left) - length(right) + 1.
                                            startIndex = leftVal.lastIndexOf(rightVal);
                                            endIndex = startIndex + rightVal.length();
                                            return new Long(leftVal.length() - endIndex);
                                        }
                                    default :
                                        {
                                            out.log(Level.INFO,"Invalid Operator. Need to specify a Valid Operator for this Numeric Expression");
                                            throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                        }
                                    }
                            }

                        //not a valid operation
                        else
                            {
                                return null;
                            }
                    }
                catch (Exception ex)
                    {    
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(operator, errorCode, params));
                    }

            }
        
       
      
        /**
         * Method to compute the AggregateOperator Numeric Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the Index values
         */

        public static Long evaluateIntegralAggOperator(int aggOperator, List value) throws WorkFlowExecException, WorkEngineSystemException
        {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                long sum    = 0;
                long sumd   = 0;
                long avg    = 0;
                long avgSum = 0;
                long avgCount = 0;
                long count    = 0;
                long countd   = 0;
                
            try{
                switch(aggOperator)
                {
                    case 55: // sum
                        // An empty list gives 0 for sum, count and count of distinct values. Sum
                        // of distinct values, average, max and min give null instead.
                        Iterator aggIt = value.iterator();
                        while (aggIt.hasNext())
                        {
                                    // Each element is read through toString and parsed as a long.
                                    // A null element, or text like "1.5", throws, and the catch
                                    // wraps it.
                                    Long val = new Long(aggIt.next().toString());
                                    sum += val;
                        }
                        return new Long(sum);

                    case 61: // sum of distinct values
                        // Duplicates are found by the elements' compareTo before conversion. The
                        // Strings "5" and "05" stay distinct and both add 5, a null element
                        // throws, and mixed element types throw ClassCastException.
                        SortedSet duplicateSum=Collections.synchronizedSortedSet(new TreeSet());
                        Iterator sumdIt = value.iterator();
                        if(value.size()>0)
                        {
                                while(sumdIt.hasNext())
                                { 
                                    Object nextSum= sumdIt.next();
                                    if(!duplicateSum.contains(nextSum)) {
                                        duplicateSum.add(nextSum);
                                            }
                                }
                                Iterator sumIt = duplicateSum.iterator();
                                while(sumIt.hasNext())
                                {
                                        Long toSum = new Long(sumIt.next().toString());
                                        sumd += toSum;
                                }
                                return new Long(sumd);
                        }
                        return null;

                    case 56: // average
                        if(value.size()>0)
                        {
                        Iterator avgIt = value.iterator();
                        while (avgIt.hasNext())
                        {
                                    Long nextAvgVal = new Long(avgIt.next().toString());
                                    avgSum += nextAvgVal;
                                    avgCount++;
                        }
                        if(avgCount>0)
                        {
                            // Long division truncates toward zero. A sum of 7 over 2 values gives
                            // 3, and -7 over 2 gives -3.
                            avg = avgSum / avgCount;
                            return new Long(avg);
                        }
                        else
                        {
                            return null;
                        }
                        }
                        else
                        {
                            return null;
                        }

                    case 57: // max
                        SortedSet duplicateMax=Collections.synchronizedSortedSet(new TreeSet());
                        if(value.size()>0)
                        {
                            Iterator maxIt = value.iterator();
                             while (maxIt.hasNext())
                             {
                                 Object nextSum = maxIt.next();
                                    if (!duplicateMax.contains(nextSum)) {
                                        duplicateMax.add(nextSum);
                                    }
                             } 
                            if(duplicateMax.size()>0)
                            {
                                 // Order is the natural order of the list elements, not their
                                 // numeric value. For String elements "9" sorts after "10", so the
                                 // max is 9.
                                 Long maxVal = new Long(duplicateMax.last().toString());
                                return maxVal; 
                            }
                            return null;
                         }
                        else
                        {
                         return null;
                            }   
                    case 58: // min
                        SortedSet duplicateMin=Collections.synchronizedSortedSet(new TreeSet());
                        if(value.size()>0)
                        {
                            Iterator minIt = value.iterator();
                            while (minIt.hasNext())
                            {
                                Object nextMin = minIt.next();
                                    if (!duplicateMin.contains(nextMin)) {
                                        duplicateMin.add(nextMin);
                                    }
                            }
                            if(duplicateMin.size()>0)
                            {
                                // The min likewise follows the elements' natural order, so String
                                // elements "10" and "9" give 10.
                                Long minVal = new Long(duplicateMin.first().toString());
                                return minVal; 
                            }
                            else
                            {
                                return null;
                            }
                          }
                        else
                        {
                          return null;
                        }
                    case 60: // count of distinct values
                        // Distinct means distinct by compareTo of the raw elements. A null element
                        // throws NullPointerException, which the catch wraps.
                        SortedSet duplicateValue=Collections.synchronizedSortedSet(new TreeSet());
                        Iterator cdAggIt = value.iterator();
                        while (cdAggIt.hasNext())
                        {
                                    Object nextVal = cdAggIt.next();

                                    if (!duplicateValue.contains(nextVal)) {
                                        duplicateValue.add(nextVal);
                                    }
                        }
                            countd = duplicateValue.size();

                                return new Long(countd);

                    // Counts every element, nulls included, without parsing them.
                    case 59: // count
                        Iterator caggIt = value.iterator();
                        while (caggIt.hasNext())
                        {
                                    caggIt.next();
                                    count++;
                        }
                        return new Long(count);

                    default:
                        out.log(Level.INFO,"Invalid Operator. No valid operator specified for this Aggregate operator ");
                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                }
                }

                    catch(Exception ex)
                    {   
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(aggOperator, errorCode, params));
                    }

        }



            /**
         * Method to compute the AggregateOperator Numeric Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the Index values
         */

        public static BigDecimal evaluateDecimalAggOperator(int aggOperator, List value) throws WorkEngineSystemException, WorkFlowExecException
            {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                // An empty list returns this zero for sum, while the other operators return null.
                BigDecimal sum = new BigDecimal(0);
                BigDecimal sumd = new BigDecimal(0);
                BigDecimal avg = new BigDecimal(0);
                BigDecimal avgSum = new BigDecimal(0);
                long avgCount = 0;
                try
                    {
                        // Only sum, sum of distinct values, average, max and min are handled.
                        // Count codes 59 and 60 reach the default and are wrapped as a
                        // WorkFlowExecException.
                        switch (aggOperator)
                            {
                            case 55: // sum
                                Iterator aggIt = value.iterator();
                                while (aggIt.hasNext())
                                    {
                                        // new BigDecimal keeps the text's scale, so "1.50" has
                                        // scale 2 and the sum keeps the largest scale seen.
                                        BigDecimal val = new BigDecimal(aggIt.next().toString());
                                        sum = sum.add(val);
                                    }
                                return sum;

                            case 61: // sum of distinct values
                                // For BigDecimal elements compareTo ignores scale, so 1.5 and 1.50
                                // count as one distinct value and are added once.
                                SortedSet duplicateSum = Collections.synchronizedSortedSet(new TreeSet());
                                Iterator sumdIt = value.iterator();
                                if (value.size() > 0)
                                    {
                                        while (sumdIt.hasNext())
                                            {
                                                Object nextSum = sumdIt.next();
                                                if (!duplicateSum.contains(nextSum))
                                                    {
                                                        duplicateSum.add(nextSum);
                                                    }
                                            }
                                        Iterator sumIt = duplicateSum.iterator();
                                        while (sumIt.hasNext())
                                            {
                                                BigDecimal toSum = new BigDecimal(sumIt.next().toString());
                                                sumd = sumd.add(toSum);
                                            }
                                        return sumd;
                                    }
                                return null;

                            case 56: // average
                                if (value.size() > 0)
                                    {
                                        Iterator avgIt = value.iterator();
                                        while (avgIt.hasNext())
                                            {
                                                BigDecimal nextAvgVal = new BigDecimal(avgIt.next().toString());
                                                avgSum = avgSum.add(nextAvgVal);
                                                avgCount++;
                                            }
                                        if (avgCount > 0)
                                            {
                                                try
                                                    {
                                                        // divide without a scale throws ArithmeticException
                                                        // when the quotient does not terminate. 10 over 4
                                                        // gives 2.5 exactly, but 10 over 3 falls to the
                                                        // catch.
                                                        avg = avgSum.divide(new BigDecimal(avgCount));
                                                        return avg;
                                                    }
                                                catch (ArithmeticException ae)
                                                    {
                                                        // Retries with 16 digits after the point, rounding
                                                        // half up. 10 over 3 gives 3.3333333333333333.
                                                        avg = avgSum.divide(new BigDecimal(avgCount), 16, RoundingMode.HALF_UP);
                                                        return avg;
                                                    }
                                            }
                                        return null;
                                    }
                                return null;

                            case 57: // max
                                SortedSet duplicateMax = Collections.synchronizedSortedSet(new TreeSet());
                                if (value.size() > 0)
                                    {
                                        Iterator maxIt = value.iterator();
                                        while (maxIt.hasNext())
                                            {
                                                Object nextSum = maxIt.next();
                                                if (!duplicateMax.contains(nextSum))
                                                    {
                                                        duplicateMax.add(nextSum);
                                                    }
                                            }
                                        if (duplicateMax.size() > 0)
                                            {
                                                return new BigDecimal(duplicateMax.last().toString());
                                            }
                                        return null;
                                    }
                                return null;


                            case 58: // min
                                SortedSet duplicateMin = Collections.synchronizedSortedSet(new TreeSet());
                                if (value.size() > 0)
                                    {

                                        Iterator minIt = value.iterator();
                                        while (minIt.hasNext())
                                            {
                                                Object nextMin = minIt.next();
                                                if (!duplicateMin.contains(nextMin))
                                                    {
                                                        duplicateMin.add(nextMin);
                                                    }
                                            }
                                        if (duplicateMin.size() > 0)
                                            {
                                                return new BigDecimal(duplicateMin.first().toString());
                                            }
                                        return null;
                                    }
                                return null;
                            default:
                                throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);

                            }
                    } 
                catch(Exception ex)
                    { 
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(aggOperator, errorCode, params));
                    }
            }
              /**
         * Method to compute the AggregateOperator Date Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the time values in milliseconds
         */

        public static Date evaluateTimeAggregateOperator(int aggOperator, List value, boolean isTimeStamp) throws WorkFlowExecException, WorkEngineSystemException
        {
                switch(aggOperator)
                {

                    case 57: // max


                        // Sorting the array from toArray leaves the caller's list in its own
                        // order. Elements must be Long, or the cast below throws
                        // ClassCastException.
                        Object[] objArr=value.toArray();
                        Arrays.sort(objArr);
                        List sortedList=Arrays.asList(objArr);
                        int size=sortedList.size();
                        // An empty list makes this get(-1) and throws an index exception. This
                        // method has no catch, so the exception is not wrapped as in the other
                        // evaluators.
                        Long maxVal =  (Long)sortedList.get(size-1);
                        // isTimeStamp picks the return kind the same way the date expression does:
                        // a Timestamp keeps the time, otherwise removeTimeComponent is applied.
                        if (isTimeStamp)
                        {
                                    return new java.sql.Timestamp(maxVal.longValue());
                        }
                        else
                        {
                            return removeTimeComponent(maxVal.longValue());
                        }

                    case 58: // min
                        Object[] objArray = value.toArray();
                        Arrays.sort(objArray);
                        List sortedVal = Arrays.asList(objArray);
                        // An empty list throws here on get(0), unwrapped.
                        Long minVal =  (Long)sortedVal.get(0);
                        if (isTimeStamp)
                        {
                            return new java.sql.Timestamp(minVal.longValue());
                        }
                        else
                        {
                            return removeTimeComponent(minVal.longValue());
                        }
                    default:
                        out.log(Level.INFO,"No valid operator specified for this Aggregate operator");

                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);

                }
        }
    
     
 
     /**
         * Initializes the work engine service
         */

        public static void initializeWorkEngineService() throws WorkEngineSystemException
        {
            try
            {

                // getWorkEngine depends on this assignment. Until this lookup succeeds, weService
                // is null.
                weService =(WorkEngineService) ServiceUtil.lookup("WorkEngineService");
                
            }
            catch(Exception ex)
            {
               // The failure is logged with its cause and rethrown with the cause attached, so
               // weService stays unset.
               out.log(Level.SEVERE,"Exception during Work Engine Service lookup",ex);
               throw new WorkEngineSystemException(ex,ErrorCode.SOMETHING_WENT_WRONG);
            }
        }

   /**
    * creates memcache object pool
    */

        public static void createMemCacheObject()
    {
        try
        {
            // The wrapper is initialized before any cache is created from the shared pool.
            MemCacheWrapper.initialize();
            // All three caches pass the same arguments apart from their names and share the pool
            // DelugeWorkFlowPool. If one creation fails, the ones after it are not attempted.
            CacheFactory.getInstance().createCache("DelugeWorkFlowCache", 2, "DelugeWorkFlowPool");
            CacheFactory.getInstance().createCache("DelugeBooleanExpCache", 2, "DelugeWorkFlowPool");
            CacheFactory.getInstance().createCache("DelugeMickeyCrCache", 2, "DelugeWorkFlowPool");
        }
        catch(CacheException ce)
        {
            // The CacheException is only logged, so the method returns normally even when some
            // caches were not created.
            out.log(Level.SEVERE,"Problem while Initializing MemCacheObject ",ce);
        }

    }

         /**
         * This method gets the WorkEngine from Work Engine Service
         * @param moduleName the module whose WorkEngine is returned
         * @return the WorkEngine object
         */
        public static WorkEngine getWorkEngine(String moduleName)throws WorkEngineSystemException{
          // Throws NullPointerException if initializeWorkEngineService has not completed.
          return weService.getWorkEngine(moduleName);
        }

        public static boolean doesPathExist(String originTable,String destinationTable) throws DataAccessException,RemoteException
         {
             
             //Fk_Paths dataObject....
             Column c = new Column("Fk_Paths","PATH_ORIGIN_TABLE");
             // Both the origin and destination columns must match. The result is true when at
             // least one Fk_Paths row matches.
             Criteria ct = new Criteria(c,originTable,0);
             Criteria ct2 = ct.and(new Column("Fk_Paths","PATH_DESTINATION_TABLE"),destinationTable,0);
             Persistence persistence = PersistenceUtil.getPersistence();
                DataObject path_PersDataObject = persistence.get("Fk_Paths",ct2);
                Iterator returnIterator = path_PersDataObject.getRows("Fk_Paths");
                return returnIterator.hasNext();
         }

//For each path, maps 1 (all pointers unique) or 0 to the tables along the path
         public static ArrayList getPathInfo(String originTable,String destinationTable) throws DataAccessException,RemoteException
         {
             Persistence persistence = PersistenceUtil.getPersistence();
             ArrayList toReturnList = new ArrayList();

             // Paths are processed in the order getPathBasedOnLength returns them, and the result
             // keeps that order, one map per path.
             ArrayList tempList = getPathBasedOnLength(originTable,destinationTable);
             Collections.synchronizedSortedMap(new TreeMap());

             for(int i=0;i<tempList.size();i++)
             {
                 Row pathRow = (Row)tempList.get(i);
                 //get all pointers present in this path by querying on Pointers_In_Path

                 SelectQuery query = new SelectQueryImpl(new Table("Pointers_In_Path"));
                 // Pointers of one path are read in PATH_INDEX order, so the table list follows
                 // the path from origin to destination.
                 Column cc = new Column("Pointers_In_Path","*");
                 query.addSelectColumn(cc);
                 Criteria ct = new Criteria(new Column("Pointers_In_Path","PATH_ID"),(Long)pathRow.get("PATH_ID"),0);
                 query.setCriteria(ct);
                 SortColumn sortColumn = new SortColumn(new Column("Pointers_In_Path","PATH_INDEX"),true);
                 query.addSortColumn(sortColumn);

                 DataObject daO = persistence.get(query);
                 HashMap tablesListHash = new HashMap();
                 ArrayList list = new ArrayList();
                 // The flag starts at 1 and only ever drops to 0. A path with no pointers keeps 1
                 // and lists only the destination table.
                 Integer intValue = new Integer(1);
                 Iterator itn = daO.getRows("Pointers_In_Path");
                 while(itn.hasNext())
                 {
                     Row pointerInPath = (Row)itn.next();
                     Long pointerID  = (Long)pointerInPath.get("POINTER_ID");

                     Row pk_PointerRow  = new Row("Fk_Pointers");
                     pk_PointerRow.set("POINTER_ID",pointerID);
                     // Each pointer costs one more lookup in Fk_Pointers by POINTER_ID.
                     DataObject daO2 = persistence.get("Fk_Pointers",pk_PointerRow);
                     Row fk_PointerRow = daO2.getRow("Fk_Pointers");
                     String tableName = (String)fk_PointerRow.get("POINTER_ORIGIN_TABLE");
                     list.add(tableName);

                     Boolean isOneToOne = (Boolean)fk_PointerRow.get("IS_POINTER_UNIQUE");
                     // The Boolean is unboxed here, so a null IS_POINTER_UNIQUE throws
                     // NullPointerException.
                     if(isOneToOne == false)
                     {
                         intValue = new Integer(0);
                     }
                 }
                 // The destination is appended after the pointer origins. Pointers from A and B
                 // where the second is not unique, with destination C, give {0=[A, B, C]}.
                 list.add(destinationTable);
                 // Each map holds exactly one entry, keyed by the path's flag.
                 tablesListHash.put(intValue,list);
                 toReturnList.add(tablesListHash);
             }
             return toReturnList;
         }
    
    }
