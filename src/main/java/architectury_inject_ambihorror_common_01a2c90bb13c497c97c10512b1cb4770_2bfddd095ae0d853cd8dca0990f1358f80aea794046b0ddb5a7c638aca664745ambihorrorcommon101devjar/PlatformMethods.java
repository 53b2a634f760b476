/*
 * Returns the fixed platform target string "fabric" and has no other behaviour.
 */
package architectury_inject_ambihorror_common_01a2c90bb13c497c97c10512b1cb4770_2bfddd095ae0d853cd8dca0990f1358f80aea794046b0ddb5a7c638aca664745ambihorrorcommon101devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }

}
