package com.belrivex.tami.common.bean;

/**
 * How a list request ended: failed, or answered with no rows.
 */
public class HttpResponseState {

    private boolean listError;
    private boolean listEmpty;

    public HttpResponseState(boolean listError, boolean listEmpty) {
        this.listError = listError;
        this.listEmpty = listEmpty;
    }

    public boolean getListError() {
        return listError;
    }

    public boolean getListEmpty() {
        return listEmpty;
    }
}
