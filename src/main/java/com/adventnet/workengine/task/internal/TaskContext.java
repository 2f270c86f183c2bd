package com.adventnet.workengine.task.internal;

import com.adventnet.persistence.DataObject;

/**
 * The context a task runs in; the fourth argument is the live DataObject a rule is evaluated
 * against.
 */
public class TaskContext {

    private final DataObject liveDataObject;

    public TaskContext(Object first, Object second, Object third, DataObject liveDataObject, DataObject dataObject) {
        this.liveDataObject = liveDataObject;
    }

    public DataObject getLiveDataObject() {
        return liveDataObject;
    }
}
