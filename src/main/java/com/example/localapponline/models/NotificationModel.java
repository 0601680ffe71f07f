package com.example.localapponline.models;

/**
 * Reply type of the four-field get_notific_by_district overload, which nothing calls.
 */
public class NotificationModel {
}
