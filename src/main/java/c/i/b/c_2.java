/*
 * A mutable static int; CallTest expects permission requests to use code 1.
 */
package c.i.b;

/**
 * The permission request code.
 */
public class c_2 {
    public static int b = 1;
}
