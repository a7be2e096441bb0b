package com.zentarel.it.wespocket;

/**
 * Data-binding ids (normally generated): _all for "every property", vm for LoginActivity's model.
 */
public class BR {
    public static final int _all = 0;

    public static final int vm = 1;
}
