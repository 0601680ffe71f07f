package com.example.localapponline.models;

/**
 * Reply of insert_user. status is a string; "200" means the user was stored.
 */
public class InserrUserModle {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
