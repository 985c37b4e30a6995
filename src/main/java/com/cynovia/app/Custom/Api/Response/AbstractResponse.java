/*
 * Serializable base class that the response types in this package extend.
 */
package com.cynovia.app.Custom.Api.Response;

import java.io.Serializable;

public class AbstractResponse implements Serializable {

    public AbstractResponse() {
    }

}
