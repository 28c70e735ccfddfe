/*
 * The three states a Resource can carry: success, error or still loading.
 */
package com.example.chemai.widget.im.rongim.model;

public enum Status {
    SUCCESS,

    ERROR,

    LOADING
}
