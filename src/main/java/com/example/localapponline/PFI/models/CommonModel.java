/*
 * Gson-mapped reply holding a status flag, a message and a nested Data with name, phone, state and
 * category; Gson fills the fields by reflection, which is why there are no setters, and the JSON
 * keys must match these field names.
 */
package com.example.localapponline.PFI.models;

/**
 * Reply of register, login and profile: a status, the server's message and, on success, the user.
 */
public class CommonModel {
    private boolean status;
    private String message;
    /**
     * Null when the reply has no data object.
     */
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String phone;
        private String state;
        private String category;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getState() {
            return state;
        }

        public String getCategory() {
            return category;
        }
    }
}
