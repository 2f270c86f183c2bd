package com.adventnet.workengine.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.task.internal.TaskContext;

/**
 * Forms query criteria from stored boolean expressions.
 */
public class CriteriaUtil {

    public static Criteria formCriteria(Row booleanExpRow, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext)
            throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }
}
