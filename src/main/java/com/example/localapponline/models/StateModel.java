/*
 * Plain value object holding an id, a state id and a state name, all set once by the constructor.
 */
package com.example.localapponline.models;

public class StateModel {
    private int id;
    private int state_id;
    private String state;

    public StateModel(int id, int state_id, String state) {
        this.id = id;
        this.state_id = state_id;
        this.state = state;
    }
}
