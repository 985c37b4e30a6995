package com.cynovia.app;

/**
 * Every response body passes through here before it is parsed.
 */
public class ConfigReader {

    /**
     * No response needs changing yet, so the body is handed on as it came.
     */
    public static String modifyConfig(String body) {
        return body;
    }
}
