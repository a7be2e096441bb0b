/*
 * Transport modes, each pairing a string resource for its title with a fixed long identifier that
 * getTransMode returns. No lookup from an identifier back to a constant is defined here.
 */
package com.zentarel.it.wespocket.constant;

import com.zentarel.it.wespocket.R;

/**
 * 运输方式
 *
 */

public enum TransMode {
    NORMAL(R.string.title_activity_receiving_normal, 1310822545695576065L),
    AIR(R.string.title_activity_receiving_air, 1310822417362456577L),
    OCEAN(R.string.title_activity_receiving_ocean, 1310822486048378882L),
    EXPRESS(R.string.title_activity_receiving_express, 1310822596564094977L);

    private final int textResource;
    private final long transMode;

    public int getTextResource() {
        return textResource;
    }

    public long getTransMode() {
        return transMode;
    }

    TransMode(int text, long transMode) {
        this.textResource = text;
        this.transMode = transMode;
    }
}
