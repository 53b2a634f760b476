/*
 * Runs the shared loader tests with the host started as Forge.
 */
package com.torlalor;

class ForgeTest extends LoaderTest {
    @Override
    String loader() {
        return "forge";
    }
}
