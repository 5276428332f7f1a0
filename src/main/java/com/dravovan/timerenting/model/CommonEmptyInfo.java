/*
 * Reply that carries only a status code and a message; the models treat status_code 0 as success.
 */
package com.dravovan.timerenting.model;

public class CommonEmptyInfo {
    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
