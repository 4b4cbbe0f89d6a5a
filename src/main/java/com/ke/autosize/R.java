package com.ke.autosize;

public final class R {
    private R() {
    }
}
