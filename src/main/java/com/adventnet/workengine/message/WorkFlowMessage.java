/*
 * Carries the two variable tables and the client that a run works with.
 * WorkEngineRuleEvaluator.getVariableValue checks wfSystemVarHash before templateVariables, so an
 * entry in the first hides one of the same name in the second. Each field is null until its setter
 * runs, and lookups skip a null table.
 */
package com.adventnet.workengine.message;

import java.util.Hashtable;

/**
 * The message a workflow runs on: the caller's variable hash, the template variables and the
 * client.
 */
public class WorkFlowMessage {

    private Hashtable wfSystemVarHash;
    private Hashtable templateVariables;
    private ClientInterface clientInterfaceObject;

    public void setWfSystemVarHash(Hashtable wfSystemVarHash) {
        this.wfSystemVarHash = wfSystemVarHash;
    }

    public Hashtable getWfSystemVarHash() {
        return wfSystemVarHash;
    }

    public void initializeTemplateVariables(Hashtable templateVariables) {
        this.templateVariables = templateVariables;
    }

    public Hashtable getTemplateVariables() {
        return templateVariables;
    }

    public void setClientInterfaceObject(ClientInterface clientInterfaceObject) {
        this.clientInterfaceObject = clientInterfaceObject;
    }

    public ClientInterface getClientInterfaceObject() {
        return clientInterfaceObject;
    }
}
