package com.cyrivia.support.pikachu.dataloader;

public final class R {
    private R() {}
}
