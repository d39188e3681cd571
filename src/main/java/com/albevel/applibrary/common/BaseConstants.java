package com.albevel.applibrary.common;

/**
 * Base of the app's Constants; holds no values of its own.
 */
public class BaseConstants {
}
