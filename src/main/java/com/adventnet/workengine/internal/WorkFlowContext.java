/*
 * Holds one run's WorkFlowMessage, from which variable lookups read the caller's hash and the
 * template variables; the message is null until setMessage is called.
 */
package com.adventnet.workengine.internal;

import com.adventnet.workengine.message.WorkFlowMessage;

/**
 * The state of one workflow run.
 */
public class WorkFlowContext {

    private WorkFlowMessage message;
    private long templateID;

    public void setMessage(WorkFlowMessage message) {
        this.message = message;
    }

    public WorkFlowMessage getMessage() {
        return message;
    }

    public long getTemplateID() {
        return templateID;
    }
}
