// Stand-in for Minecraft's BlockState (no game here): its block, whether it is air, its fluid.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;
    private final boolean air;
    private final class_3610 fluid;

    class_2680(class_2248 block, boolean air, boolean holdsFluid) {
        this.block = block;
        this.air = air;
        this.fluid = new class_3610(!holdsFluid);
    }

    public boolean method_26215() {
        return air;
    }

    public class_3610 method_26227() {
        return fluid;
    }

    public class_2248 method_26204() {
        return block;
    }
}
