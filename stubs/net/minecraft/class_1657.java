// Stand-in for Minecraft's Player (no game here): a position the host sets; chat lines are printed.
package net.minecraft;

public class class_1657 {
    public double x;
    public double y = 64;
    public double z;

    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(new class_243(x, y, z));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * The action-bar flag is ignored; Minecraft shows such a message above the hotbar.
     */
    public void method_7353(class_2561 message, boolean actionBar) {
        class_310.method_1551().say("chat: " + message);
    }
}
