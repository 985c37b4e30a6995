package com.cynovia.app;

/**
 * Empty class with no fields or methods.
 */
public class DataBindingInfo {
}
