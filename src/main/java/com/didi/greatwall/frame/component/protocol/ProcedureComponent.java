/*
 * Holds an immutable procedure, its server result and the component that runs it. Instances are
 * built only through create, because the constructor is private.
 */
package com.didi.greatwall.frame.component.protocol;

import com.didi.greatwall.frame.component.procedure.IProcedure;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.protocol.Component;

/** A procedure of the flow with the server's result for it and the component that runs it. */
public class ProcedureComponent {
    private final IProcedure procedure;
    private final ProcedureResult procedureResult;
    private final Component component;

    private ProcedureComponent(IProcedure procedure, ProcedureResult procedureResult, Component component) {
        this.procedure = procedure;
        this.procedureResult = procedureResult;
        this.component = component;
    }

    /**
     * Nothing is checked, so any of the three may be null.
     */
    public static ProcedureComponent create(IProcedure procedure, ProcedureResult procedureResult, Component component) {
        return new ProcedureComponent(procedure, procedureResult, component);
    }

    /**
     * The procedure gives the component alias and the result key for the server result held here.
     */
    public IProcedure getProcedure() {
        return procedure;
    }

    public ProcedureResult getProcedureResult() {
        return procedureResult;
    }

    public Component getComponent() {
        return component;
    }
}
