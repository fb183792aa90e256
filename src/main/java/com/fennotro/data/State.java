package com.fennotro.data;

/**
 * One state of the state list; toString gives the name that the drop-downs show.
 */
public class State {

    private String state_id, state_name;

    public State(String state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    @Override
    public String toString() {
        // Drop-down adapters call toString, so changing it changes what users see.
        return state_name;
    }
}
