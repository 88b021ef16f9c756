package com.obvavo.core.net;

// Base class of the backend's parsed responses; the HTTP client tags each with its request's tag.
public class Result {
    private transient Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
