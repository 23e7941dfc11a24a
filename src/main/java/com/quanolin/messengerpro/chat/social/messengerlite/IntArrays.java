/*
 * Holds one shared zero-length int array for code that needs an empty one.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

public final class IntArrays {
    public static final int[] empty = new int[0];
}
