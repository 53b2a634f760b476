package com.torlalor;

class NeoForgeTest extends LoaderTest {
    @Override
    String loader() {
        return "neoforge";
    }
}
