/*
 * Declares a public class with no members, so it has only Java's implicit no-argument constructor.
 */
package cytanix.accessories;

public class CommandHelper {

}
